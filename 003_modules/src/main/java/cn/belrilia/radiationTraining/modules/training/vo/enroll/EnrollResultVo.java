/*
 * Carries an enrollment result back to the caller: the order id and the training's name, start and
 * end times and price, set through chainable setters.
 */
package cn.belrilia.radiationTraining.modules.training.vo.enroll;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class EnrollResultVo implements Serializable {
    private Long orderId;
    private String trainName;
    private Date trainStarTime;
    private Date trainEndTime;
    private BigDecimal trainPrice;
}

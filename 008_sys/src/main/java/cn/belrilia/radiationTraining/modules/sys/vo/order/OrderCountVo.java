/*
 * Serializable Lombok holder pairing an order count with a payment state.
 */
package cn.belrilia.radiationTraining.modules.sys.vo.order;

import java.io.Serializable;

import lombok.Data;

@Data
public class OrderCountVo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Primitive int, so it reads 0 when unset, while payState can be null.
     */
    private int sum;
    private Integer payState;

}

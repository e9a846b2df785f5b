/*
 * Records one operation on an order in sys_order_log: the order, the operation's type code and
 * name, who performed it and when, and a free-text remark.
 */
package cn.belrilia.radiationTraining.modules.sys.entity.order;

import cn.belrilia.radiationTraining.core.framework.model.BaseBean;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

/**
 * 订单操作日志表
 */
@Data
@EqualsAndHashCode(callSuper = true)
@Accessors(chain = true)
@NoArgsConstructor
@TableName("sys_order_log")
public class SysOrderLog extends BaseBean {

    private static final long serialVersionUID = 1L;

    /**
     * ASSIGN_ID makes MyBatis-Plus generate the id on insert when it is null.
     */
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;

    /**
     * 订单id
     */
    private Long orderId;

    /**
     * 操作类型，见 OrderLogTypeEnum
     */
    private Integer operateType;

    /**
     * 操作名称
     */
    private String operateName;

    /**
     * 操作人id
     */
    private Long operatorId;

    /**
     * 操作人
     */
    private String operatorName;

    /**
     * 操作时间
     */
    private Date operateDate;

    /**
     * 备注
     */
    private String remark;

    /**
     * Sets every column but the id, which stays null so it is generated on insert. Because
     * declaring this constructor removes the implicit one, the no-argument constructor is restored
     * by annotation.
     */
    public SysOrderLog(Long orderId, Integer operateType, String operateName, Long operatorId, String operatorName, Date operateDate, String remark) {
        this.orderId = orderId;
        this.operateType = operateType;
        this.operateName = operateName;
        this.operatorId = operatorId;
        this.operatorName = operatorName;
        this.operateDate = operateDate;
        this.remark = remark;
    }
}

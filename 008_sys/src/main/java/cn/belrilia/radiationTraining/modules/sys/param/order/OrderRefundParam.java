/*
 * Refund review input: the refund record to decide, an auditType taken from OrderRefundStateEnum
 * values, and a remark recorded with the decision.
 */
package cn.belrilia.radiationTraining.modules.sys.param.order;

import cn.belrilia.radiationTraining.core.framework.model.UserEditParam;

import lombok.Data;

/**
 * 退款审核参数
 */
@Data
public class OrderRefundParam extends UserEditParam {

    private static final long serialVersionUID = 1L;

    /**
     * 退款记录id
     */
    private Long orderRefundId;

    /**
     * 审核结果，见 OrderRefundStateEnum
     */
    private Integer auditType;

    /**
     * 备注
     */
    private String remark;
}

/*
 * Order listing filters for one user; orderType and payState are lists, so several values, such as
 * pay states 2, 5 and 6, fit in one query.
 */
package cn.belrilia.radiationTraining.modules.sys.param.order;

import cn.belrilia.radiationTraining.core.framework.model.PageParam;

import java.util.List;

import lombok.Data;

/**
 * 用户订单查询条件
 */
@Data
public class UserQueryOrderParam extends PageParam {

    private static final long serialVersionUID = 1L;

    /**
     * 用户id
     */
    private Long userId;

    /**
     * 订单类型
     */
    private List<Integer> orderType;

    /**
     * 支付状态
     */
    private List<Integer> payState;
}

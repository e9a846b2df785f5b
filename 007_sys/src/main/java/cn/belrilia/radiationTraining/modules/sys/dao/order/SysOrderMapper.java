/*
 * Extends the generic MyBatis-Plus CRUD mapper for orders with list, count and detail queries that
 * return view models, plus one bulk update. Admin-side listing uses a query param. User-side
 * listing and counting share another param type, so both filter on the same fields.
 */
package cn.belrilia.radiationTraining.modules.sys.dao.order;

import cn.belrilia.radiationTraining.modules.sys.entity.order.SysOrder;
import cn.belrilia.radiationTraining.modules.sys.param.order.QueryOrderParam;
import cn.belrilia.radiationTraining.modules.sys.param.order.UserQueryOrderParam;
import cn.belrilia.radiationTraining.modules.sys.vo.order.OrderCountVo;
import cn.belrilia.radiationTraining.modules.sys.vo.order.SysOrderDetailModel;
import cn.belrilia.radiationTraining.modules.sys.vo.order.SysOrderModel;
import cn.belrilia.radiationTraining.modules.sys.vo.order.SysOrderRefundAuditVo;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 订单 Mapper 接口
 * </p>
 */
public interface SysOrderMapper extends BaseMapper<SysOrder> {

    List<SysOrderModel> getOrderList(QueryOrderParam model);

    List<SysOrderDetailModel> getUserOrderList(UserQueryOrderParam model);

    List<OrderCountVo> getOrderCount(UserQueryOrderParam model);

    void dealExpireOrder(@Param("userId") Long userId, @Param("orderExpireTime") int orderExpireTime);

    /**
     * Returns the detail model for one order id.
     */
    SysOrderDetailModel getOrderDetailsById(@Param("id") Long id);

    SysOrderRefundAuditVo getSysOrderRefundAuditVo(@Param("id") Long id);
}

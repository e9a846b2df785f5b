/*
 * Declares the order log contract: one call stores a SysOrderLog, and the other reads logs back
 * filtered by both an order ID and a sub-goods ID.
 */
package cn.belrilia.radiationTraining.modules.sys.provider.order;

import cn.belrilia.radiationTraining.modules.sys.entity.order.SysOrderLog;

import java.util.List;

public interface ISysOrderLogProviderService {

    void addOrderLog(SysOrderLog sysOrderLog);

    /**
     * 根据订单ID和子商品删通过其Id获取订单日志列表
     */
    List<SysOrderLog> getOrderLogList(Long orderId, Long subGoodsId);
}

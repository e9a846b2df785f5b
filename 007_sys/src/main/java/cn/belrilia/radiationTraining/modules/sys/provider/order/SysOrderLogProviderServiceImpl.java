/*
 * Exposes the order-log service over Dubbo. Each method passes its arguments straight to
 * ISysOrderLogService and returns that service's result unchanged: adding a log, and listing the
 * logs of one order and sub-goods id.
 */
package cn.belrilia.radiationTraining.modules.sys.provider.order;

import cn.belrilia.radiationTraining.modules.sys.entity.order.SysOrderLog;
import cn.belrilia.radiationTraining.modules.sys.service.order.ISysOrderLogService;

import java.util.List;

import lombok.AllArgsConstructor;

import org.apache.dubbo.config.annotation.DubboService;

/**
 * 订单日志Dubbo服务实现类
 */
@DubboService
@AllArgsConstructor
public class SysOrderLogProviderServiceImpl implements ISysOrderLogProviderService {

    /**
     * Does all the work here. This class adds no checks or changes of its own.
     */
    private final ISysOrderLogService sysOrderLogService;

    @Override
    public void addOrderLog(SysOrderLog sysOrderLog) {
        sysOrderLogService.addOrderLog(sysOrderLog);
    }

    @Override
    public List<SysOrderLog> getOrderLogList(Long orderId, Long subGoodsId) {
        return sysOrderLogService.getOrderLogList(orderId, subGoodsId);
    }
}

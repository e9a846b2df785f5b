package cn.belrilia.radiationTraining.modules.sys.service.order;

import cn.belrilia.radiationTraining.modules.sys.entity.order.SysOrderLog;

import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;

/**
 * description 订单金额变动记录日志服务
 */
public interface ISysOrderLogService extends IService<SysOrderLog> {
    /**
     * 新增Log记录
     *
     * @param entity
     */
    void addOrderLog(SysOrderLog entity);

    /**
     * 查询订单日志
     *
     * @param orderId
     * @return
     */
    List<SysOrderLog> getOrderLogList(Long orderId, Long userId);
}

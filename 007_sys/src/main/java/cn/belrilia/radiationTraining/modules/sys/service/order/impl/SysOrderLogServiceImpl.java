/*
 * Saves order log entries and lists the valid ones for a single order, newest operateDate first;
 * it is exposed as a Dubbo service.
 */
package cn.belrilia.radiationTraining.modules.sys.service.order.impl;

import cn.belrilia.radiationTraining.core.framework.Constant;
import cn.belrilia.radiationTraining.core.framework.model.BaseBean;
import cn.belrilia.radiationTraining.modules.sys.dao.order.SysOrderLogMapper;
import cn.belrilia.radiationTraining.modules.sys.entity.order.SysOrderLog;
import cn.belrilia.radiationTraining.modules.sys.service.order.ISysOrderLogService;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;

/**
 * <p>
 * 订单日志 服务实现类
 * </p>
 */
@DubboService
public class SysOrderLogServiceImpl extends ServiceImpl<SysOrderLogMapper, SysOrderLog> implements ISysOrderLogService {
    @Override
    public void addOrderLog(SysOrderLog log) {
        this.save(log);
    }

    public List<SysOrderLog> getOrderLogList(Long orderId, Long userId) {
        // Only entries flagged valid for the given orderId are returned, sorted by operateDate
        // descending.
        LambdaQueryWrapper<SysOrderLog> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(BaseBean::getIsValid, Constant.YES)
                .eq(SysOrderLog::getOrderId, orderId)
                .orderByDesc(SysOrderLog::getOperateDate);
        return this.list(queryWrapper);
    }
}

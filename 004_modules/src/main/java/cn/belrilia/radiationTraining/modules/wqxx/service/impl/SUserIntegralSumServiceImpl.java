/*
 * Rebuilds the point total data in one call: it clears the newest company-staff and point-sum
 * data, then refills the newest company-staff data and then the point sums, each step being a
 * mapper statement.
 */
package cn.belrilia.radiationTraining.modules.wqxx.service.impl;

import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.radiationTraining.modules.wqxx.dao.SUserIntegralSumMapper;
import cn.belrilia.radiationTraining.modules.wqxx.entity.SUserIntegralSum;
import cn.belrilia.radiationTraining.modules.wqxx.service.ISUserIntegralSumService;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 用户积分总值表 服务实现类
 * </p>
 */
@Service
public class SUserIntegralSumServiceImpl extends ServiceImpl<SUserIntegralSumMapper, SUserIntegralSum> implements ISUserIntegralSumService {

    @Override
    public void handleCompanyStaffNewestAndIntegralSum() {
        // Cleaning runs first so the two maintain steps fill empty data rather than adding to old
        // rows.
        baseMapper.cleanCompanyStaffNewestAndIntegralSum();
        baseMapper.maintainCompanyStaffNewest();
        baseMapper.maintainIntegralSum();
    }
}

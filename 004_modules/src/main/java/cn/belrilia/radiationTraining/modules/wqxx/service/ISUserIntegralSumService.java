package cn.belrilia.radiationTraining.modules.wqxx.service;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.radiationTraining.modules.wqxx.entity.SUserIntegralSum;

/**
 * <p>
 * 用户积分总和表 服务类
 * </p>
 *
 */
public interface ISUserIntegralSumService extends IService<SUserIntegralSum> {

    /**
     * 处理用户最新一期的积分 和 总积分
     */
    void handleCompanyStaffNewestAndIntegralSum();
}

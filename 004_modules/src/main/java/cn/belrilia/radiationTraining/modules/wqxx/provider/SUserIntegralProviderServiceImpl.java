/*
 * Dubbo-exposed facade for points and study-archive reports that forwards each call and its
 * parameter unchanged to ISUserIntegralLogService and returns that service's result. It holds no
 * state beyond the service reference and opens no transaction of its own. The LayuiGridData page
 * results are built by the service, not here.
 */
package cn.belrilia.radiationTraining.modules.wqxx.provider;

import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.modules.wqxx.model.vo.integraLog.StaffStudyArchivesVo;
import cn.belrilia.radiationTraining.modules.wqxx.model.vo.integraLog.StaffStudyIntegralVo;
import cn.belrilia.radiationTraining.modules.wqxx.model.vo.integraLog.StaffTodayIntegralVo;
import cn.belrilia.radiationTraining.modules.wqxx.model.vo.integraLog.UnitStudyArchivesVo;
import cn.belrilia.radiationTraining.modules.wqxx.param.integraLog.StudyArchivesSearchParam;
import cn.belrilia.radiationTraining.modules.wqxx.service.ISUserIntegralLogService;

import java.util.List;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboService;

@DubboService
@RequiredArgsConstructor
public class SUserIntegralProviderServiceImpl implements ISUserIntegralProviderService {
    private final ISUserIntegralLogService userIntegralLogService;


    @Override
    public LayuiGridData<StaffStudyArchivesVo> getStaffStudyArchivesPageData(StudyArchivesSearchParam param) {
        return userIntegralLogService.getStaffStudyArchivesPageData(param);
    }

    @Override
    public StaffStudyIntegralVo getStaffStudyIntegralVo(StudyArchivesSearchParam param) {
        return userIntegralLogService.getStaffStudyIntegralVo(param);
    }


    @Override
    public LayuiGridData<StaffStudyArchivesVo> getStaffStudyDetailsPageData(StudyArchivesSearchParam param) {
        return userIntegralLogService.getStaffStudyDetailsPageData(param);
    }

    @Override
    public LayuiGridData<UnitStudyArchivesVo> getUnitStudyArchivesPageData(StudyArchivesSearchParam param) {
        return userIntegralLogService.getUnitStudyArchivesPageData(param);
    }

    @Override
    public LayuiGridData<UnitStudyArchivesVo> getUnitStudyDetailsPageData(StudyArchivesSearchParam param) {
        return userIntegralLogService.getUnitStudyDetailsPageData(param);
    }

    /**
     * 描述：获取个人积分排行榜
     */
    @Override
    public List<StaffStudyArchivesVo> getStaffIntegralRankList(StudyArchivesSearchParam param) {
        // It returns a plain List rather than LayuiGridData, so no paging wrapper is produced for
        // this call.
        return userIntegralLogService.getStaffIntegralRankList(param);
    }

    /**
     * 描述:获取我的积分信息
     */
    @Override
    public StaffStudyIntegralVo getStaffIntegral(StudyArchivesSearchParam param) {
        return userIntegralLogService.getStaffIntegral(param);
    }

    @Override
    public StaffTodayIntegralVo getStaffTodayIntegral(StudyArchivesSearchParam param) {
        return userIntegralLogService.getStaffTodayIntegral(param);
    }

    /**
     * It passes the idCard string straight through; the service decides what a missing match
     * returns.
     */
    @Override
    public Long getSysUserIdByIdCard(String idCard) {
        return userIntegralLogService.getSysUserIdByIdCard(idCard);
    }
}

/*
 * Declares the study-archive and points queries: paged staff and unit archive lists with their
 * detail pages, a personal archive summary, a staff points ranking, total and today's points
 * statistics, and a lookup of the system user id by ID card number. Every query method except the
 * ID card lookup takes a StudyArchivesSearchParam, so which filters each one applies depends on
 * the implementation.
 */
package cn.belrilia.radiationTraining.modules.wqxx.provider;

import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.modules.wqxx.model.vo.integraLog.StaffStudyArchivesVo;
import cn.belrilia.radiationTraining.modules.wqxx.model.vo.integraLog.StaffStudyIntegralVo;
import cn.belrilia.radiationTraining.modules.wqxx.model.vo.integraLog.StaffTodayIntegralVo;
import cn.belrilia.radiationTraining.modules.wqxx.model.vo.integraLog.UnitStudyArchivesVo;
import cn.belrilia.radiationTraining.modules.wqxx.param.integraLog.StudyArchivesSearchParam;

import java.util.List;

/**
 * Paged methods return LayuiGridData for a Layui table, the ranking returns a plain list, and the
 * statistics methods return single value objects.
 */
public interface ISUserIntegralProviderService {

    /**
     * 获取员工学习档案分页信息
     * @param searchParam
     * @return
     */
    LayuiGridData<StaffStudyArchivesVo> getStaffStudyArchivesPageData(StudyArchivesSearchParam searchParam);

    /**
     * 获取个人页面学习档案
     * @param searchParam
     * @return
     */
    StaffStudyIntegralVo getStaffStudyIntegralVo(StudyArchivesSearchParam searchParam);

    /**
     * 获取员工学习档案详情分页信息
     * @param searchParam
     * @return
     */
    LayuiGridData<StaffStudyArchivesVo> getStaffStudyDetailsPageData(StudyArchivesSearchParam searchParam);


    /**
     * 获取单位学习档案分页信息
     * @param searchParam
     * @return
     */
    LayuiGridData<UnitStudyArchivesVo> getUnitStudyArchivesPageData(StudyArchivesSearchParam searchParam);

    /**
     * 获取单位学习档案详情分页信息
     * @param searchParam
     * @return
     */
    LayuiGridData<UnitStudyArchivesVo> getUnitStudyDetailsPageData(StudyArchivesSearchParam searchParam);

    /**
     * 获取员工积分排行榜数据
     *
     * @param rankParam
     * @return
     */
    List<StaffStudyArchivesVo> getStaffIntegralRankList(StudyArchivesSearchParam rankParam);

    /**
     * 获取员工获取的积分统计数据
     *
     * @param statisParam
     * @return
     */
    StaffStudyIntegralVo getStaffIntegral(StudyArchivesSearchParam statisParam);

    /**
     * 获取员工今日积分统计
     *
     * @param statisParam
     * @return
     */
    StaffTodayIntegralVo getStaffTodayIntegral(StudyArchivesSearchParam statisParam);

    /**
     * 通过身份证号获取系统用户id
     * @param idCard
     * @return
     */
    Long getSysUserIdByIdCard(String idCard);
}

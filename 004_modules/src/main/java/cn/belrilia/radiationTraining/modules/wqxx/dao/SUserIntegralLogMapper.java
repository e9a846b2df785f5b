/*
 * MyBatis mapper over the points log, serving study-archive, ranking and per-user points queries.
 * Report methods take a StudyArchivesSearchParam or a PageParam, whose properties the statements
 * read directly, while point lookups bind each argument with @Param. Results come back as staff or
 * unit view objects, raw SUserIntegralLog rows, or single totals and ids.
 */
package cn.belrilia.radiationTraining.modules.wqxx.dao;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.radiationTraining.core.framework.model.PageParam;
import cn.belrilia.radiationTraining.modules.wqxx.entity.SUserIntegralLog;
import cn.belrilia.radiationTraining.modules.wqxx.model.vo.integraLog.StaffStudyArchivesVo;
import cn.belrilia.radiationTraining.modules.wqxx.model.vo.integraLog.StaffStudyIntegralVo;
import cn.belrilia.radiationTraining.modules.wqxx.model.vo.integraLog.StaffTodayIntegralVo;
import cn.belrilia.radiationTraining.modules.wqxx.model.vo.integraLog.UnitStudyArchivesVo;
import cn.belrilia.radiationTraining.modules.wqxx.param.integraLog.StudyArchivesSearchParam;

import java.time.LocalDate;
import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SUserIntegralLogMapper extends BaseMapper<SUserIntegralLog> {
    List<StaffStudyArchivesVo> getStaffStudyArchives(StudyArchivesSearchParam studyArchivesSearchParamParam);

    List<StaffStudyArchivesVo> getStaffStudyDetailsProvinceRank(StudyArchivesSearchParam searchParam);

    List<StaffStudyArchivesVo> getStaffStudyDetailsPageData(StudyArchivesSearchParam studyArchivesSearchParamParam);

    /**
     * It takes a PageParam rather than a StudyArchivesSearchParam, so only the properties of
     * PageParam are available to its statement.
     */
    List<StaffStudyArchivesVo> getStaffProvinceRanking(PageParam studyArchivesSearchParam);

    List<StaffStudyArchivesVo> getStaffChallengeProvinceRanking(StudyArchivesSearchParam studyArchivesSearchParamParam);

    List<UnitStudyArchivesVo> getUnitStudyArchives(StudyArchivesSearchParam param);

    List<UnitStudyArchivesVo> getUnitStudyDetailsPageData(StudyArchivesSearchParam param);

    /**
     * This overload filters by userId, cid, type and businessId within a begin and end date
     * window.
     */
    List<SUserIntegralLog> searchAllByUserIdAndType(@Param("userId") Long userId,
                                                    @Param("cid") Long cid,
                                                    @Param("type") Integer type,
                                                    @Param("businessId") Long businessId,
                                                    @Param("beginDate") Date beginDate,
                                                    @Param("endDate") Date endDate);

    List<SUserIntegralLog> searchAllByUserIdAndType(@Param("userId") Long userId,
                                                    @Param("type") Integer type,
                                                    @Param("")LocalDate localDate);

    List<SUserIntegralLog> selectAllForStudy(@Param("userId") Long userId,
                                             @Param("type") Integer type,
                                             @Param("beginDate") Date beginDate,
                                             @Param("endDate") Date endDate);

    StaffStudyIntegralVo getStaffStudyIntegralVo(@Param("userId") Long userId,
                                                 @Param("cid") Long cid);

    /**
     * It has the same result type as getStaffStudyIntegralVo, but it is keyed only by userId,
     * without cid.
     */
    StaffStudyIntegralVo getStaffStudyIntegralVoWithoutRank(@Param("userId") Long userId);

    /**
     * It returns a boxed Integer, which MyBatis leaves null when the query yields no row, so
     * callers that unbox it must handle null.
     */
    Integer getStaffYearIntegralTotal(StudyArchivesSearchParam param);

    StaffTodayIntegralVo getStaffTodayIntegral(StudyArchivesSearchParam param);

    /**
     * This is also boxed and may be null when no row matches.
     */
    Integer getDailyLoginIntegral(@Param("userId") Long userId);

    /**
     * It maps an idCard string to a user id, and returns null when no row matches.
     */
    Long getSysUserIdByIdCard(@Param("idCard") String idCard);

    List<StaffStudyArchivesVo> getStaffStudyDetailsWithoutRankListData(StudyArchivesSearchParam param);
}

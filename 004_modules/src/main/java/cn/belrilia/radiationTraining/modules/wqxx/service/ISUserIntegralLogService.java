/*
 * Declares the service that records user points and reads them back for reports. Points come in
 * from study, through judgeObtainIntegralForStudy followed by addIntegralByStudy, and from exams,
 * through addIntegralByExam. Staff and unit archives are queried with one search param, either as
 * a LayuiGridData page or as a plain list. Totals, today's totals and a ranking are built from the
 * same logs, and a daily-login check reports whether today's login points are already recorded.
 */
package cn.belrilia.radiationTraining.modules.wqxx.service;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.modules.wqxx.entity.SUserExam;
import cn.belrilia.radiationTraining.modules.wqxx.entity.SUserIntegralLog;
import cn.belrilia.radiationTraining.modules.wqxx.model.vo.integraLog.StaffStudyArchivesVo;
import cn.belrilia.radiationTraining.modules.wqxx.model.vo.integraLog.StaffStudyIntegralVo;
import cn.belrilia.radiationTraining.modules.wqxx.model.vo.integraLog.StaffTodayIntegralVo;
import cn.belrilia.radiationTraining.modules.wqxx.model.vo.integraLog.UnitStudyArchivesVo;
import cn.belrilia.radiationTraining.modules.wqxx.param.answerExercise.SubmitAnswerQuestionParam;
import cn.belrilia.radiationTraining.modules.wqxx.param.integraLog.StudyArchivesSearchParam;

import java.util.List;

/**
 * <p>
 * 用户积分日志 服务类
 * </p>
 *
 */
public interface ISUserIntegralLogService extends IService<SUserIntegralLog> {

    /**
     * 分页获取员工学习档案
     *
     * @param param
     * @return 员工学习积分 vo
     */
    LayuiGridData<StaffStudyArchivesVo> getStaffStudyArchivesPageData(StudyArchivesSearchParam param);


    /**
     * 获取员工学习档案列表
     *
     * @param param
     * @return 员工学习积分 vo
     */
    List<StaffStudyArchivesVo> getStaffStudyArchivesListData(StudyArchivesSearchParam param);

    /**
     * 获取个人积分成绩
     * @param param
     * @return
     */
    StaffStudyIntegralVo getStaffStudyIntegralVo(StudyArchivesSearchParam param);

    /**
     * Paged staff study details, taking the same search param as the archive queries.
     */
    LayuiGridData<StaffStudyArchivesVo> getStaffStudyDetailsPageData(StudyArchivesSearchParam param);

    /**
     * The same staff study details as a plain list instead of a page.
     */
    List<StaffStudyArchivesVo> getStaffStudyDetailsListData(StudyArchivesSearchParam param);

    /**
     * Paged archive rows grouped by unit rather than by staff member.
     */
    LayuiGridData<UnitStudyArchivesVo> getUnitStudyArchivesPageData(StudyArchivesSearchParam param);


    /**
     * 判断用户是否已获得过该类学习积分，true即已获得
     * @param userId 用户id
     * @param type 学习类型， 1-文章，2-视频
     * @return
     */
    boolean judgeObtainIntegralForStudy(Long userId, Integer type);

    /**
     * 学习后获得积分
     * @param integralLog
     */
    void addIntegralByStudy(SUserIntegralLog integralLog);

    /**
     * 考试后获得积分
     * @param userExam
     * @param param
     * @return
     */
    Integer addIntegralByExam(SUserExam userExam, SubmitAnswerQuestionParam param);

    /**
     * Paged study details at the unit level.
     */
    LayuiGridData<UnitStudyArchivesVo> getUnitStudyDetailsPageData(StudyArchivesSearchParam param);

    /**
     * Staff rows ordered as a points ranking for the given search criteria.
     */
    List<StaffStudyArchivesVo> getStaffIntegralRankList(StudyArchivesSearchParam param);


    /**
     * 获取用户的各项积分之和
     * @param param
     * @return
     */
    StaffStudyIntegralVo getStaffIntegral(StudyArchivesSearchParam param);


    /**
     * 获取用户当天的各项积分之和
     * @param param
     * @return
     */
    StaffTodayIntegralVo getStaffTodayIntegral(StudyArchivesSearchParam param);

    /**
     * 判断用户当天是否已获得登录积分
     * @param userId
     * @return
     */
    boolean hasDailyLoginIntegral(Long userId);

    /**
     * Looks up a system user id from an ID card number string.
     */
    Long getSysUserIdByIdCard(String idCard);

}

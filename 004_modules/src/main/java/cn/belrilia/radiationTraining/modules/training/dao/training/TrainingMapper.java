/*
 * MyBatis mapper for Training plans. Beyond BaseMapper's generic operations, it declares paged
 * training lists for management, API, user and corporate views, counts keyed by a training id,
 * unit and person enrollment lists, home-page completion statistics for companies and users, and
 * score searches. It also declares reminder lookups driven by a day count, company lookups,
 * personal and corporate my-training lists with status counts, and enrollability checks. Each call
 * runs one mapped statement named after the method and shares no state, so no call order is
 * needed; names must stay unique because MyBatis cannot tell overloads apart.
 */
package cn.belrilia.radiationTraining.modules.training.dao.training;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.radiationTraining.core.framework.model.PageParam;
import cn.belrilia.radiationTraining.modules.training.entity.training.Training;
import cn.belrilia.radiationTraining.modules.training.param.training.AssoScoreListParam;
import cn.belrilia.radiationTraining.modules.training.param.training.CorpMyTrainSearchParam;
import cn.belrilia.radiationTraining.modules.training.param.training.CropTrainingListParam;
import cn.belrilia.radiationTraining.modules.training.param.training.RhoTrainHomeCropParam;
import cn.belrilia.radiationTraining.modules.training.param.training.RhoTrainHomeUserParam;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainHomeCetParam;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainHomeCropParam;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainHomeListParam;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainHomeUserParam;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainingEnrollDetailSearchParam;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainingEnrollSearchParam;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainingSearchParam;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainingStatusUpdateParam;
import cn.belrilia.radiationTraining.modules.training.param.training.UserMyTrainSearchParam;
import cn.belrilia.radiationTraining.modules.training.vo.training.ApiScoreSearchVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.AssoScoreListVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.CorpMyTrainListVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.CropTrainStatusNumVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.CropTrainingListVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.ExamAlertInfoVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.RhoTrainHomeCropVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.RhoTrainHomeUserVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainHomeCetVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainHomeCropVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainHomeUserExportVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainHomeUserVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainTestMsgVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingBaseInfoVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingHomeListVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingHomeVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingListVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingPersonEnrollVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingUnitEnrollCouldReturnVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingUnitEnrollVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.UserMyTrainListVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.UserTrainStatusNumVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.WxCompanyListVo;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 培训计划表 Mapper 接口
 *
 */
public interface TrainingMapper extends BaseMapper<Training> {

    /**
     * 培训界限列表
     *
     * @param trainingSearchParam 界限列表请求参数
     * @return 培训列表
     */
    List<TrainingListVo> listTrainingPage(TrainingSearchParam trainingSearchParam);

    /**
     * 根据培训编号统计企业从业人员培训项目的完成
     *
     * @param tid 培训编号
     * @return 企业从业人员培训项目完成数量
     */
    Integer countCompanyCetNumByTid(@Param("tid") Long tid);

    /**
     * 培训界限-培训计划详情-培训-机构参训列表
     *
     * @param trainingEnrollSearchParam 搜索请求参数
     * @return 机构参训列表
     */
    List<TrainingUnitEnrollVo> listTrainingUnitEnroll(
            TrainingEnrollSearchParam trainingEnrollSearchParam);

    /**
     * 根据参训培训ID获取学习信息，判断是否可退费
     *
     * @param enrollId 参训培训ID
     * @return 参训信息
     */
    TrainingUnitEnrollCouldReturnVo getStudyInfoByBatchId(@Param("enrollId") Long enrollId);

    /**
     * 培训界限-培训计划详情-培训-人员参训列表
     *
     * @param trainingEnrollDetailSearchParam 搜索请求参数
     * @return 人员参训列表
     */
    List<TrainingPersonEnrollVo> listTrainingPersonEnroll(
            TrainingEnrollDetailSearchParam trainingEnrollDetailSearchParam);

    /**
     * Boxed Integer: if the statement yields no value the caller gets null, so unbox or compare
     * only after a null check. The training id is bound as tid.
     */
    Integer sumCourseNumByTrainId(@Param("tid") Long tid);

    /**
     * A separate statement from countEnrollNumByTrainIdForCourse below, although both take only
     * tid; the caller picks one by name.
     */
    Integer countEnrollNumByTrainId(@Param("tid") Long tid);

    Integer countEnrollNumByTrainIdForCourse(@Param("tid") Long tid);

    /**
     * isSpecifiedUser is a boxed Boolean, so null can be passed and reaches the statement as null,
     * a third case besides true and false.
     */
    Integer countEnrollNumByTid(@Param("tid")Long tid, @Param("isSpecifiedUser")Boolean isSpecifiedUser);

    /**
     * The statement reads TrainingStatusUpdateParam properties by name, so renaming a field there
     * breaks the binding at run time, not at compile time.
     */
    Integer updateBatchTrainingStatus(TrainingStatusUpdateParam trainingStatusUpdateParam);

    /**
     * 某企业本月安全情况
     */
    List<TrainingHomeVo> getTrainingHomeList(TrainHomeListParam trainHomeListParam);

    /**
     * 某企业未参训列表
     */
    List<TrainingHomeListVo> getUntrainedList(TrainHomeListParam trainHomeListParam);

    /**
     * 查询企业从业人员培训完成情况
     */
    List<TrainHomeCropVo> getCropTrainList(TrainHomeCropParam trainHomeCropParam);

    /**
     * Counterpart of getCropTrainList with its own Rho parameter and result types, so the two can
     * change independently.
     */
    List<RhoTrainHomeCropVo> getCropTrainListForRho(
            RhoTrainHomeCropParam rhoTrainHomeCropParam);

    /**
     * 查询员工培训完成情况
     */
    List<TrainHomeUserVo> getUserTrainList(TrainHomeUserParam trainHomeUserParam);

    /**
     * 查询员工cet合格证书完成情况
     */
    List<TrainHomeCetVo> getUserCetList(TrainHomeCetParam trainHomeCetParam);

    /**
     * 导出培训与cet数据
     */
    List<TrainHomeUserExportVo> getUserTrainCetExportList(TrainHomeUserParam trainHomeUserParam);


    /**
     * Shares TrainHomeUserParam with getUserTrainList and getUserTrainCetExportList, so a field
     * change in that class affects all three statements at once.
     */
    List<TrainHomeUserExportVo> getUserCetByIdAndType(TrainHomeUserParam trainHomeUserParam);

    /**
     * Rho counterpart of getUserTrainList, with separate parameter and result types.
     */
    List<RhoTrainHomeUserVo> getUserTrainListForRho(
            RhoTrainHomeUserParam rhoTrainHomeUserParam);

    /**
     * Reads AssoScoreListParam properties by name and returns an empty list when nothing matches.
     */
    List<AssoScoreListVo> listScoreForAssociation(AssoScoreListParam assoScoreListParam);

    /**
     * Declared with the base type PageParam, but MyBatis reads properties reflectively from the
     * runtime object, so fields of a subclass passed here are visible to the statement.
     */
    List<ApiScoreSearchVo> searchScoreByUserForApi(PageParam trainingPageForUserParam);

    /**
     * Same PageParam rule as searchScoreByUserForApi, with its own mapped statement.
     */
    List<ApiScoreSearchVo> searchScoreByCompanyForApi(PageParam trainingPageForCompanyParam);

    /**
     * The day count is bound as day; since the parameter is a boxed Integer, null can be passed to
     * the statement.
     */
    List<Training> batchWillOverTrain(@Param("day") Integer day);

    /**
     * Same day binding as batchWillOverTrain, but returns TrainTestMsgVo rows.
     */
    List<TrainTestMsgVo> batchWillOverTest(@Param("day") Integer day);

    /**
     * Takes the same TrainingSearchParam as listTrainingPage, mapped to a separate statement.
     */
    List<TrainingListVo> listTrainingPageForApi(TrainingSearchParam trainingSearchParam);

    /**
     * 根据培训ID获取简要信息
     *
     * @param trainingSearchParam 培训ID
     * @return 培训简要信息
     */
    TrainingBaseInfoVo getTrainingBaseInfo(TrainingSearchParam trainingSearchParam);


    /**
     * 对于用户来说，获取指定机构培训列表
     *
     * @param trainingSearchParam 查询参数
     * @return 用户机构培训列表
     */
    List<TrainingListVo> listTrainingPageForUser(TrainingSearchParam trainingSearchParam);

    /**
     * 根据培训ID和用户ID来查询培训简要信息
     *
     * @param tid 培训编号
     * @param uid 用户编号
     * @Return 培训简要信息
     */
    UserMyTrainListVo selectTrainBaseInfoForUser(@Param("tid") Long tid, @Param("uid") Long uid);

    /**
     * Both Rho company searches take TrainingSearchParam and return WxCompanyListVo rows from
     * separate statements.
     */
    List<WxCompanyListVo> searchAssociatedCompanyListForRho(TrainingSearchParam trainingSearchParam);

    List<WxCompanyListVo> searchCompanyListForRho(TrainingSearchParam trainingSearchParam);

    CompanySuperviseModel getCompanyByIdForRho(Long departmentId);

    /**
     * The company id list is bound under the name idList, not companyIdList.
     */
    List<WxCompanyListVo> listCompanyInfoFromTest3BigData(
            @Param("idList") List<Long> companyIdList);

    /**
     * 用户（个人）针对参训计划（界限）进行参训
     *
     * @param trainingSearchParam 参训查询参数
     * @return 参训信息
     */
    List<TrainingListVo> listTrainIsEnrollForUser(TrainingSearchParam trainingSearchParam);

    /**
     * 获取个人（用户）指定培训信息
     *
     * @param tid 培训ID
     * @return 信息
     */
    TrainingListVo getTrainForUser(@Param("tid") Long tid);

    /**
     * 获取用户（个人）“我的培训”参训状态的个数
     *
     * @param uid 用户ID
     * @return 参训状态的个数
     */
    List<UserTrainStatusNumVo> listTrainStatusNumForUser(@Param("uid") Long uid);

    /**
     * 根据searchParam获取“我的”参训列表
     *
     * @param userMyTrainSearchParam 参数
     * @return “我的”参训列表
     */
    List<UserMyTrainListVo> listMyTrainPageForUser(
            UserMyTrainSearchParam userMyTrainSearchParam);

    /**
     * 我的培训-个人学习
     *
     * @param enrollDetailId 用户参训ID
     * @return “我的”参训信息
     */
    UserMyTrainListVo selectMyTrainBaseInfoForUser(@Param("enrollDetailId") Long enrollDetailId);

    /**
     * Returns void, so the affected-row count is discarded and callers cannot tell whether
     * anything matched.
     */
    void delTrainingForUser(@Param("tid") Long tid, @Param("uid") Long uid);

    /**
     * The argument is called id in Java, but the statement sees it as tid; returns null when no
     * row matches.
     */
    String getTrainWorkTypeByTid(@Param("tid") Long id);

    /**
     * 针对公司来说，获取指定机构培训列表
     *
     * @param trainingSearchParam 查询参数
     * @return 用户机构培训列表
     */
    List<TrainingListVo> listTrainingPageForCorp(TrainingSearchParam trainingSearchParam);

    /**
     *
     * 根据培训ID和用户ID来查询培训简要信息
     *
     * @param trainingSearchParam 查询参数
     * @return 培训简要信息
     */
    TrainingBaseInfoVo selectTrainBaseInfoForCorp(TrainingSearchParam trainingSearchParam);

    /**
     * Reads CorpMyTrainSearchParam properties by name and returns an empty list when nothing
     * matches.
     */
    List<CorpMyTrainListVo> listMyTrainPageForCorp(
            CorpMyTrainSearchParam corpMyTrainSearchParam);

    /**
     * 获取公司-从业人员“我的培训”参训状态的个数
     *
     * @param cid 公司从业人员编号
     * @param trainTargetType 培训对象类型
     * @return 参训状态的个数
     */
    List<CropTrainStatusNumVo> listTrainStatusNumForCrop(@Param("cid") Long cid, @Param("trainTargetType")Integer trainTargetType);

    /**
     * Takes the same UserMyTrainSearchParam as listMyTrainPageForUser, so both statements see the
     * same fields.
     */
    List<UserMyTrainListVo> getMyTrainingExamList(UserMyTrainSearchParam userMyTrainSearchParam);

    /**
     * Keyed by enrollDetailId like selectMyTrainBaseInfoForUser, but returns TrainingBaseInfoVo,
     * or null when no row matches.
     */
    TrainingBaseInfoVo selectTrainBaseInfoForWx(@Param("enrollDetailId") Long enrollDetailId);

    /**
     * 判断是否可以报名
     */
    Integer isCouldEnroll(TrainingSearchParam trainingEnrollDetailSearchParam);

    /**
     * 查询个人或企业可以报名的培训计划列表
     *
     * @param trainingSearchParam 查询参数
     * @return 可以报名的培训计划列表
     */
    List<TrainingListVo> listCouldEnrollTrain(TrainingSearchParam trainingSearchParam);

    /**
     * 查询指定培训信息
     *
     * @param trainingSearchParam 查询参数
     * @return 指定培训信息
     */
    TrainingListVo getCouldEnrollInfo(TrainingSearchParam trainingSearchParam);

    /**
     * 查询企业从业人员培训完成情况列表
     */
    List<CropTrainingListVo> getCropTrain(
            CropTrainingListParam cropTrainingListParam);

    /**
     * 获取模拟考试提醒信息
     *
     * @param userId 用户Id
     * @return 模拟考试提醒信息
     */
    ExamAlertInfoVo getExamAlertInfo(Long userId);

    /**
     * 获取精准培训所需的模拟考试安排信息
     *
     * @param userId 用户Id
     * @return 模拟考试提醒信息
     */
    ExamAlertInfoVo getExamAlertInfoForPrecise(Long userId);


    /**
     * 根据id查询培训计划，不逻辑删除
     */
    Training getByIdNoLogic(Long tid);

    /**
     * 获取用户参加培训最新一个证书的到期时间
     *
     * @param userId 用户ID
     * @return 用户参加培训证书到期时间
     */
    Date getCertInvalidDate(Long userId);
}

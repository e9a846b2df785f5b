package cn.belrilia.radiationTraining.modules.training.provider.training;

import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.radiationTraining.modules.training.param.enroll.PersonEnrollCourseParam;
import cn.belrilia.radiationTraining.modules.training.param.enroll.PersonEnrollSearchParam;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainingSearchParam;
import cn.belrilia.radiationTraining.modules.training.param.training.UserMyTrainSearchParam;
import cn.belrilia.radiationTraining.modules.training.vo.training.CourseGroupCatalogueVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.CourseItemCatalogueVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.ExamAlertInfoVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.SysUserTrainInfoVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainEnrollCourseVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingBaseInfoVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingCourseGroupVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingCourseItemVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingExamCountVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingListVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingPersonEnrollVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingWorkTypeVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TraningProgressVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.UserMyTrainCourseVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.UserMyTrainListVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.UserTrainStatusNumVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.WxCompanyListVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.WxTrainCourseGroupVo;

import java.util.List;

/**
 * <p>
 * C端人员-培训 服务类
 * </p>
 *
 */
public interface ITrainingProviderServiceForUser {

    /**
     * Looks up base info by the combination of training, company and user IDs. All three are boxed
     * and may be null.
     */
    TrainingBaseInfoVo getMyTrainingBaseInfoForWx(Long tid, Long corpId, Long userId);

    /**
     * Needs only the training ID, unlike getMyTrainingBaseInfoForWx, which also takes company and
     * user IDs.
     */
    TrainingBaseInfoVo getEnrollNeededInfo(Long tid);

    /**
     * 培训报名搜索企业列表
     * @param tid 培训ID
     * @param keyword 搜索企业名称关键字
     * @param pageNum  页码
     * @param pageSize  每页条数
     * @return
     */
    LayuiGridData<WxCompanyListVo> searchCompanyList(Long tid,String keyword,Integer pageNum,Integer pageSize);

    /**
     * Same parameters and result type as searchCompanyList above. pageNum and pageSize are boxed
     * Integers, so they may be null.
     */
    LayuiGridData<WxCompanyListVo> searchCompanyListForRho(Long tid,String keyword,Integer pageNum,Integer pageSize);

    /**
     * 判断用户是否可选，必须在培训状态为报名中且从当前时间进行判断
     * @param searchParam
     * @return
     */
    Boolean isCouldEnroll(TrainingSearchParam searchParam);

    /**
     * 返回当前可报名的培训列表信息
     * @param searchParam
     * @return
     */
    LayuiGridData<TrainingListVo> getCouldEnrollList(TrainingSearchParam searchParam);

    /**
     * 返回当前可报名的培训详情信息基本信息
     * @param searchParam
     * @return
     */
    TrainingListVo getCouldEnrollInfo(TrainingSearchParam searchParam);

    /**
     * 返回当前可报名的培训课件列表信息
     * @param tid 培训ID
     * @return
     */
    List<WxTrainCourseGroupVo> getTrainCourseListForWx(final Long tid);

    /**
     * C端人员-我的培训列表-获取分页列表
     *
     * @param searchParam 分页参数
     * @return 分页查询结果
     */
    LayuiGridData<TrainingListVo> getTrainingPageListForUser(final TrainingSearchParam searchParam);

    /**
     * C端人员-我的培训列表-根据tid获取培训基本信息
     *
     * @param tid 培训tid
     * @return 培训基本信息
     */
    UserMyTrainListVo getTrainingBaseInfoForUser(Long tid,Long userId);

    /**
     * 获取我的培训课件组
     * @param tid
     * @param userId
     * @return
     */
    List<TrainingCourseGroupVo> getTrainingCourseGroup(Long tid,Long userId);

    /**
     * 获取我的培训课件
     * @param tid
     * @param userId
     * @return
     */
    List<UserMyTrainCourseVo> getTrainingCourse(Long tid,Long courseGroupId,Long userId);

    /**
     * "根据用户ID获取培训状态列表"
     *
     * @param userId 用户ID
     * @return       返回指定用户的培训状态列表
     */
    List<UserTrainStatusNumVo> getTrainingStatusNumListForUser(Long userId);

    /**
     * 根据TID获取培训信息合计报名数,合格数,未合格数
     *
     * @param tid 培训ID
     * @return 获取培训信息
     */
    SysUserTrainInfoVo getMyTrainingBaseInfoForUser(Long tid, Long userId,Long corpId);

    /**
     * "用户根据条件获取当前与之关联的培训列表"
     *
     * @param searchParam   输入参数包含所需查询的条件
     * @return              RETURNS 列表
     */
    LayuiGridData<UserMyTrainListVo> getMyTrainPageListForUser(final UserMyTrainSearchParam searchParam);

    /**
     * 获取我的培训课件组
     * @param tid
     * @param userId
     * @return
     */
    List<TrainingCourseGroupVo> getMyTrainingCourseGroup(Long tid,Long userId);

    /**
     * 获取我的培训课件
     * @param tid
     * @param userId
     * @return
     */
    List<UserMyTrainCourseVo> getMyTrainingCourse(Long tid,Long courseGroupId,Long userId);

    /**
     * 删除我的培训
     *
     * @param tid
     */
    void delTrainingForUser(Long tid,Long trainId);

    /**
     * 查询我的培训业务类型列表
     * @param tid
     * @return
     */
    List<TrainingWorkTypeVo> getTrainingWorkType(Long tid);

    /**
     * Returns course item catalogue entries for one course group and user. The training ID is not
     * a parameter.
     */
    List<CourseItemCatalogueVo> getCourseCataSubLogue(Long courseGroupId,Long userId);

    /**
     * "用户根据条件获取当前与之关联的考核列表"
     *
     * @param searchParam   输入参数包含所需查询的条件
     * @return              RETURNS 考核列表
     */
    LayuiGridData<UserMyTrainListVo> getMyTrainingExamPageList(final UserMyTrainSearchParam searchParam);

    /**
     * 获取我的考核详情
     *
     * @param tid 培训ID
     * @return 获取培训信息
     */
    UserMyTrainListVo getTrainingBaseInfo(Long tid);

    /**
     * 我的课件详情
     * @param courseGroupId
     * @param courseCateItemId
     * @return 课件详情
     */
    ResponseData<TrainingCourseItemVo> getCourseItemDetailForMajor(Long courseGroupId, Long courseCateItemId);

    /**
     * 我的课件详情
     * @param courseCateItemId
     * @return 精准化课件详情
     */
    ResponseData<TrainingCourseItemVo> getCourseItemDetailForPrecise(Long courseCateItemId);

    /**
     * 获取培训完成进度
     * @param tid
     * @return
     */
    TraningProgressVo getTraningProgress(Long tid);

    /**
     * 获取培训考试次数
     * @param tid
     * @return
     */
    TrainingExamCountVo getTrainingExamCount(Long tid);
    /**
     * Returns one grid page of personal enrollments for the given search parameter.
     */
    LayuiGridData<TrainingPersonEnrollVo> listPersnoEnroll(PersonEnrollSearchParam searchParam);

    /**
     * 获取人员考试报名课件列表
     *
     * @param param 查询参数
     * @return
     */
    LayuiGridData<TrainEnrollCourseVo> listPersnoEnrollCourse(PersonEnrollCourseParam param);

    /**
     * 获取考试提醒信息
     * @param tid
     * @return
     */
    ExamAlertInfoVo getExamAlertInfo(Long tid);

    /**
     * Takes only the training ID and no user ID, unlike getCourseCataSubLogue, which is scoped to
     * a user.
     */
    List<CourseGroupCatalogueVo> getBaseCourseCataLogue(Long tid);

    /**
     * 查询培训课件组详情
     *
     * @param courseItemId
     * @return
     */
    ResponseData<TrainingCourseItemVo> getCourseItem(Long courseItemId);
}

package cn.belrilia.radiationTraining.modules.training.service.enroll;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.modules.training.entity.enroll.TuEnrollDetail;
import cn.belrilia.radiationTraining.modules.training.param.enroll.CropStaffEnrollSearchParam;
import cn.belrilia.radiationTraining.modules.training.param.enroll.MaintainBeforeExamParam;
import cn.belrilia.radiationTraining.modules.training.param.enroll.PersonEnrollCourseParam;
import cn.belrilia.radiationTraining.modules.training.param.enroll.PersonEnrollSearchParam;
import cn.belrilia.radiationTraining.modules.training.param.enroll.UpRedundancyInfoParam;
import cn.belrilia.radiationTraining.modules.training.vo.enroll.CountObtainedCertificateVo;
import cn.belrilia.radiationTraining.modules.training.vo.enroll.EnrollResultVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainEnrollCourseVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingDetailVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingPersonEnrollVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.UserMyTrainListVo;

import java.util.List;

/**
 * <p>
 * 培训报名-报名人员明细 服务类
 * </p>
 *
 */
public interface ITuEnrollDetailService extends IService<TuEnrollDetail> {

    /**
     * 通过用户ID和课程和培训ID查询对应的 TuEnrollDetail
     *
     * @param uid 用户ID
     * @param cId 课程ID
     * @param tId 培训ID
     * @return TuEnrollDetail
     */
    TuEnrollDetail getByUidAndCidAndTid(Long uid, Long cId, Long tId);

    /**
     * 通过用户ID和报名ID查询对于的TuEnrollDetail
     *
     * @param uid      用户ID
     * @param enrollId 报名ID
     * @return TuEnrollDetail
     */
    TuEnrollDetail getByUidAndEnrollId(Long uid, Long enrollId);

    /**
     * 更新相应detail中的已学进度
     */
    void updateStudiedProgress(Long id);

    /**
     * 更新相应detail中的已考进度
     *
     * @param id
     */
    void updateTestedProgress(Long id);

    /**
     * 更新课时完成进度
     *
     * @param userId 用户id
     */
    void updateClassHourProgress(Long userId);

    /**
     * 更新课时完成进度
     *
     * @param userId     用户id
     * @param enrollYear 报名年份
     */
    void updateClassHourProgress(Long userId, Long enrollYear);

    /**
     * 根据用户ID获取用户的已完成课时总数
     *
     * @param uid
     */
    Double getStudiedClassHour(Long uid);

    /**
     * 更新集中考试结果
     *
     * @param id
     * @param result
     */
    void updateCentralizedExamResult(Long id, Integer result);

    /**
     * 获取用户学习进度信息
     *
     * @param uid
     * @return
     */
    UserMyTrainListVo getTrainingBaseInfo(Long uid);

    /**
     * 管理员查询单位人员新版规则
     *
     * @param searchParam
     * @return
     */
    LayuiGridData<TrainingPersonEnrollVo> listUnitPersonEnroll(CropStaffEnrollSearchParam searchParam);

    /**
     * 根据单位id查询单位人员已删除的信息 - 新版规则
     *
     * @param searchParam
     * @return
     */
    LayuiGridData<TrainingPersonEnrollVo> listDelEnroll(CropStaffEnrollSearchParam searchParam);

    /**
     * 查询个人用户端报名信息列表的接口
     *
     * @param searchParam
     */
    LayuiGridData<TrainingPersonEnrollVo> listPersnoEnroll(PersonEnrollSearchParam searchParam);

    /**
     * 查询个人报名的detail中的课程信息
     *
     * @param personEnrollCourseParam
     */
    LayuiGridData<TrainEnrollCourseVo> listPersnoEnrollCourse(PersonEnrollCourseParam personEnrollCourseParam);

    /**
     * 查询单位人员的来源报名信息
     *
     * @param cropId
     * @param userId
     * @return
     */
    List<TuEnrollDetail> getCropPersonSourceCidAndTid(Long cropId, Long userId);

    /**
     * 根据报名id查询所有报名的个人
     *
     * @param enrollId
     * @return
     */
    List<TuEnrollDetail> getByEnrollId(Long enrollId);

    /**
     * 更新报名人员的报名状态
     */
    void updateAllState();

    /**
     * 根据报名ID查询报名人数
     *
     * @param enrollId
     * @return
     */
    Integer getEnrollNumber(Long enrollId);

    /**
     * 通过enroll的ID同步删除所有相关和来源对应的detail
     *
     * @param enrollId
     */
    void rmCropSourceByEnrollId(Long enrollId);

    /**
     * 根据clientId获取已获证数
     *
     * @param clientId
     * @return
     */
    int getHasCertificateNum(Long clientId);

    /**
     * 验证并覆盖用户在项目单位中的信息
     *
     * @param detail
     * @param trainingDetailVo
     * @param subId            项目类型id
     */
    void perTrainingInfoDeleteAndRecovery(TuEnrollDetail detail, TrainingDetailVo trainingDetailVo, Long subId);

    /**
     * 除单位直报人员以外的人员更新项目报名冗余信息
     *
     * @param upRedundancyInfoParam
     */
    void updateRedundancyExcludeUintInfo(UpRedundancyInfoParam upRedundancyInfoParam);

    /**
     * 单位直报人员指定更新项目信息
     *
     * @param upRedundancyInfoParam
     */
    void updateUnitRedundancyInfo(UpRedundancyInfoParam upRedundancyInfoParam);

    /**
     * 获取所有生效的报名人员信息
     *
     * @return
     */
    List<TuEnrollDetail> getEnrolledList();

    /**
     * 根据报名定时任务报名detailId获取已删除的数据
     *
     * @param detailId
     * @return
     */
    TuEnrollDetail getDeletedDataById(Long detailId);

    /**
     * 根据报名detailId设置是否解绑判断标准
     *
     * @param isValid
     * @param ids
     */
    void setIsValidById(Boolean isValid, List<Long> ids);

    /**
     * 判断（单位、项目、用户总人数限制）是否可以进行报名同步
     *
     * @param detail
     * @return
     */
    boolean ifCanSync(TuEnrollDetail detail);

    /**
     * 通过报名id统计实际已获证人数和已获证编码
     *
     * @param enrollIds
     * @return
     */
    List<CountObtainedCertificateVo> countObtainedCertificateNum(List<Long> enrollIds);

    /**
     * 通过报名明细Id获取项目Id
     *
     * @param detailId
     * @return
     */
    Long getTidByDetailId(Long detailId);

    /**
     * 自助报名-证书过期-维护人员信息
     *
     * @param param
     */
    void maintainBeforeExam(MaintainBeforeExamParam param);

    /**
     * 获取订单信息详情
     *
     * @param detailId
     * @param userId   下单用户id，非本人订单视为不存在
     * @return
     */
    EnrollResultVo getSignUpOrderDetails(Long detailId, Long userId);

    /**
     * 维护报名支付状态
     */
    void maintainEnrollPayState();
}

/*
 * Declares the contract for enrollment: individual and group sign-up, enrollment QR codes,
 * send-back and deletion of records by groups, staff and administrators, batch status operations,
 * redundancy-info updates, HSE company training status sync and sign-up orders. Records exist at
 * two levels, TuEnroll and TuEnrollDetail. Batch status operations come at both levels, and only
 * the detail-level one returns results, as a list of EnrollOptVo. Deletion and send-back also come
 * at both levels, for a single record and for a list of the same param type. Order lookups take an
 * order id, and getSignUpOrderDetails also takes a userId.
 */
package cn.belrilia.radiationTraining.modules.training.provider.enroll;

import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.modules.training.entity.enroll.TuEnroll;
import cn.belrilia.radiationTraining.modules.training.entity.enroll.TuEnrollDetail;
import cn.belrilia.radiationTraining.modules.training.param.enroll.AdminToRemoveStaffParam;
import cn.belrilia.radiationTraining.modules.training.param.enroll.AdminToRmCropEnrollParam;
import cn.belrilia.radiationTraining.modules.training.param.enroll.AdminToSendBackCropParam;
import cn.belrilia.radiationTraining.modules.training.param.enroll.AdminToSendBackParam;
import cn.belrilia.radiationTraining.modules.training.param.enroll.CropDeleteOneEnrollParam;
import cn.belrilia.radiationTraining.modules.training.param.enroll.CropSelectTraninglParam;
import cn.belrilia.radiationTraining.modules.training.param.enroll.GenerateEnrollQRCodeParam;
import cn.belrilia.radiationTraining.modules.training.param.enroll.MaintainBeforeExamParam;
import cn.belrilia.radiationTraining.modules.training.param.enroll.PersonalEnrollParam;
import cn.belrilia.radiationTraining.modules.training.param.enroll.RemoveEnrollInfoParam;
import cn.belrilia.radiationTraining.modules.training.param.enroll.RemoveStaffParam;
import cn.belrilia.radiationTraining.modules.training.param.enroll.ResurgenceEnrollDataParam;
import cn.belrilia.radiationTraining.modules.training.param.enroll.SearchRegListParam;
import cn.belrilia.radiationTraining.modules.training.param.enroll.SearchStaffTrainingDetailParam;
import cn.belrilia.radiationTraining.modules.training.param.enroll.SendBackParam;
import cn.belrilia.radiationTraining.modules.training.param.enroll.UpRedundancyInfoParam;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainEnrollDetailOptBatchParam;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainEnrollOptBatchParam;
import cn.belrilia.radiationTraining.modules.training.vo.course.EnrollInfoVo;
import cn.belrilia.radiationTraining.modules.training.vo.enroll.EnrollNumberVo;
import cn.belrilia.radiationTraining.modules.training.vo.enroll.EnrollOptVo;
import cn.belrilia.radiationTraining.modules.training.vo.enroll.EnrollQRCodeVo;
import cn.belrilia.radiationTraining.modules.training.vo.enroll.EnrollResultVo;
import cn.belrilia.radiationTraining.modules.training.vo.enroll.HSECompanyTrainStatusVo;
import cn.belrilia.radiationTraining.modules.training.vo.enroll.StaffTrainingDetailVo;

import java.util.List;

/**
 *  报名信息service
 */
public interface ITuEnrollProviderService {

    /**
     * 个户报名
     */
    EnrollResultVo personalSignUpByIndividual(PersonalEnrollParam param);

    /**
     * 组户报名及个户报名(个户点击首次报名)
     */
    TuEnroll enroll(CropSelectTraninglParam param);

    /**
     * 单个人的报名
     */
    TuEnroll enrollBySelfEverytime(CropSelectTraninglParam param);

    /**
     * 查询组户培训的人数
     */
    List<EnrollNumberVo> getEnrollCount(List<Long> tuCourseIds);

    /**
     * 个人申请二维码生成
     */
    EnrollQRCodeVo generateQRCodeContent(GenerateEnrollQRCodeParam param);

    /**
     * 查询个人申请二维码
     */
    EnrollQRCodeVo getQRCodeContent(GenerateEnrollQRCodeParam param);

    /**
     * 返回二维码文件方法
     */
    String parsingQRCode(String str);

    /**
     * 个人删除某条个人报名记录(必须是创建者)
     */
    void adminToDeletePersonalEnrollDetail(AdminToRemoveStaffParam param);

    /**
     * 后台删除某条组户报名记录与明细
     */
    void adminToDeleteEnroll(AdminToRmCropEnrollParam param);
    /**
     * 申报管理
     * 分页查询组户报名或者个户报名
     */
    LayuiGridData<EnrollInfoVo> searchEnrollList(SearchRegListParam param);

    /**
     * 组户批量退回
     */
    void cropToSendBackBatch(List<SendBackParam> param);


    /**
     * 驳回单个记录
     */
    void cropToSendBack(SendBackParam param);


    /**
     * 管理员通过前台
     * 后台申报管理对某条组户记录进行退回
     */
    void adminTosendBackCrop(AdminToSendBackCropParam param);

    /**
     * 管理员通过前台
     * 后台申报管理对某条组户记录的某条报记录进行退回
     */
    void adminToSendBack(AdminToSendBackParam param);

    /**
     * 根据enrollDetailIds与ops
     * 批量枚举状态
     */
    List<EnrollOptVo> enrollDetailOptBath(List<TrainEnrollDetailOptBatchParam> param);


    /**
     * 根据enrollIds与ops
     * 批量枚举状态
     */
    void enrollOptBath(List<TrainEnrollOptBatchParam> param);

    /**
     * 组户删除某一条报名记录
     */
    void cropToDeleteStaff(RemoveStaffParam param);

    /**
     * 批量删除某个组户下的某个人的多条报名记录
     */
    void cropToDeleteOneEnroll(CropDeleteOneEnrollParam param);


    /**
     * Paged query that returns StaffTrainingDetailVo rows in the same LayuiGridData wrapper that
     * searchEnrollList uses.
     */
    LayuiGridData<StaffTrainingDetailVo> getStaffTrainingDetail(SearchStaffTrainingDetailParam param);


    /**
     * Batch form of cropToDeleteStaff: takes a list of the same RemoveStaffParam that the single
     * call takes.
     */
    void cropTodeleteStaffBatch(List<RemoveStaffParam> param);

    /**
     * 主要针对组参与户报名有效期给去掉
     * 各个地方获取到二维码之后都要调用校验
     */
    void upateAllEnrollStatus();

    /**
     * Looks up by a detail id rather than an enroll id and returns the TuEnrollDetail itself, not
     * a view object.
     */
    TuEnrollDetail getEnrollDetailById(Long detailId);

    /**
     * Shares UpRedundancyInfoParam with updateUnitRedundancyInfo, so both updates are driven by
     * the same input type.
     */
    void updateRedundancyExcludeUintInfo(UpRedundancyInfoParam param);

    void updateUnitRedundancyInfo(UpRedundancyInfoParam param);

    /**
     * Takes no input and returns a String, while the per-company view comes from
     * analyseHSEComapnyTrain as a list of HSECompanyTrainStatusVo entries.
     */
    String syncHSECompanyTrainStatus();

    List<HSECompanyTrainStatusVo> analyseHSEComapnyTrain();

    /**
     * Keyed by an enrollment number string rather than the Long ids that other lookups here take.
     */
    void reBuildAllRelationship(String enrollNo);

    void resurgenceData(ResurgenceEnrollDataParam resurgenceEnrollDataParam);

    void staffToRmEnrollInfo(RemoveEnrollInfoParam param);

    /**
     * Takes a single Long id and returns nothing, as syncEnrollInfo in ITuCourseProviderService
     * does for a tuCourseId.
     */
    void syncSingleCropEnrollInfo(Long id);

    void maintainBeforeExam(MaintainBeforeExamParam param);

    /**
     * This returns the same EnrollResultVo type as personalSignUpByIndividual, looked up by a Long
     * id; an order of another user than userId is not found.
     */
    EnrollResultVo getSignUpOrderDetails(Long id, Long userId);

    /**
     * Takes only an order id, with no userId unlike getSignUpOrderDetails, and returns nothing.
     */
    void changePayStateAfterOrderChange(Long id);
}

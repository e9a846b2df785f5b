/*
 * Exposes enrollment operations as a Dubbo service: enrollment QR codes, individual and unit
 * sign-up, searches, deletions and send-backs by units or administrators, redundant-data
 * refreshes, status syncs and payment-state updates. Each method delegates to one of seven
 * injected enrollment services, mostly passing its arguments through unchanged. Only three methods
 * add logic here. The deprecated batch send-back loops over single send-backs, and the bulk status
 * refresh updates enrollments before their details inside one transaction. The single-enrollment
 * sync loads and null-checks the enrollment before handing the entity to the unit enrollment
 * service.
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
import cn.belrilia.radiationTraining.modules.training.service.enroll.IAdminEnrollService;
import cn.belrilia.radiationTraining.modules.training.service.enroll.ICropEnrollService;
import cn.belrilia.radiationTraining.modules.training.service.enroll.ITuEnrollDetailService;
import cn.belrilia.radiationTraining.modules.training.service.enroll.ITuEnrollService;
import cn.belrilia.radiationTraining.modules.training.service.enroll.IUserEnrollService;
import cn.belrilia.radiationTraining.modules.training.service.enroll.IUserEnrollServiceV3_2_2_1;
import cn.belrilia.radiationTraining.modules.training.service.enroll.IUserOrgEnrollService;
import cn.belrilia.radiationTraining.modules.training.vo.course.EnrollInfoVo;
import cn.belrilia.radiationTraining.modules.training.vo.enroll.EnrollNumberVo;
import cn.belrilia.radiationTraining.modules.training.vo.enroll.EnrollOptVo;
import cn.belrilia.radiationTraining.modules.training.vo.enroll.EnrollQRCodeVo;
import cn.belrilia.radiationTraining.modules.training.vo.enroll.EnrollResultVo;
import cn.belrilia.radiationTraining.modules.training.vo.enroll.HSECompanyTrainStatusVo;
import cn.belrilia.radiationTraining.modules.training.vo.enroll.StaffTrainingDetailVo;

import java.util.List;

import javax.smarthse.framework.exception.ServiceException;

import lombok.AllArgsConstructor;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 报名信息表 Service 实现类
 * </p>
 */
@DubboService
@AllArgsConstructor
public class TuEnrollProviderServiceImpl implements ITuEnrollProviderService {
    /**
     * All seven services are final and set by the Lombok-generated constructor, which takes them
     * in declaration order; as the class's only constructor, Spring uses it for injection, so
     * adding a field here adds a constructor argument.
     */
    private final ITuEnrollService enrollService;
    private final IUserEnrollService userEnrollService;
    /**
     * Used only by changePayStateAfterOrderChange; the plain user enrollment service above serves
     * staffToRmEnrollInfo.
     */
    private final IUserEnrollServiceV3_2_2_1 userEnrollServiceV3221;
    private final ITuEnrollDetailService enrollDetailService;
    /**
     * Receives every call whose method name starts with cropTo, plus the QR-code methods, enroll,
     * enrollBySelfEverytime and syncSingleCropEnrollInfo.
     */
    private final ICropEnrollService cropEnrollService;
    private final IUserOrgEnrollService userOrgEnrollService;
    /**
     * Handles the admin-side deletions, send-backs and batch operations; none of these wrappers
     * check the caller's role themselves.
     */
    private final IAdminEnrollService adminEnrollService;

    /**
     * 生成报名二维码
     *
     * @param enrollQRCodeParam
     * @return
     */
    @Override
    public EnrollQRCodeVo generateQRCodeContent(GenerateEnrollQRCodeParam enrollQRCodeParam) {
        // Generation and plain retrieval of QR content take the same parameter object and both go
        // to the unit enrollment service.
        return cropEnrollService.generateQRCodeContent(enrollQRCodeParam);
    }
    /**
     * 获取报名二维码内容
     *
     * @param enrollQRCodeParam
     * @return
     */
    @Override
    public EnrollQRCodeVo getQRCodeContent(GenerateEnrollQRCodeParam enrollQRCodeParam) {
        return cropEnrollService.getQRCodeContent(enrollQRCodeParam);
    }

    /**
     * 解析二维码
     *
     * @param qrcode
     * @return
     */
    @Override
    public String parsingQRCode(String qrcode) {
        return cropEnrollService.parsingQRCode(qrcode);
    }

    /**
     * 个人报名
     *
     * @param enrollParam
     * @return
     */
    @Override
    public EnrollResultVo personalSignUpByIndividual(PersonalEnrollParam enrollParam) {
        // Individual sign-up goes to the general enrollment service, while unit sign-up through
        // enroll and enrollBySelfEverytime goes to the unit enrollment service.
        return enrollService.personalSignUpByIndividual(enrollParam);
    }

    @Override
    public TuEnroll enroll(CropSelectTraninglParam param) {
        return cropEnrollService.enroll(param);
    }

    @Override
    public TuEnroll enrollBySelfEverytime(CropSelectTraninglParam param) {
        return cropEnrollService.enrollBySelfEverytime(param);
    }

    @Override
    public List<EnrollNumberVo> getEnrollCount(List<Long> cidList) {
        // The whole cidList is sent in one call, and the returned list comes straight from the
        // enrollment service.
        return enrollService.getEnrollCount(cidList);
    }

    /**
     * 管理员删除个人报名信息
     *
     * @param removeRegisterStaffsFromCropsScreenParam
     */
    @Override
    public void adminToDeletePersonalEnrollDetail(AdminToRemoveStaffParam removeRegisterStaffsFromCropsScreenParam) {
        adminEnrollService.adminToDeletePersonalEnrollDetail(removeRegisterStaffsFromCropsScreenParam);
    }


    /**
     * 管理员删除单位报名信息
     *
     * @param adminToRmCropEnrollParam
     */
    @Override
    public void adminToDeleteEnroll(AdminToRmCropEnrollParam adminToRmCropEnrollParam) {
        adminEnrollService.adminToDeleteEnroll(adminToRmCropEnrollParam);
    }

    /**
     * 搜索报名列表
     *
     * @param enrollParam
     * @return
     */
    @Override
    public LayuiGridData<EnrollInfoVo> searchEnrollList(SearchRegListParam enrollParam) {
        // Forwards to searchEnrollRegList; the grid data is returned exactly as the enrollment
        // service builds it.
        return enrollService.searchEnrollRegList(enrollParam);
    }

    /**
     * 批量重置单位培训信息
     *
     * @param sendBackParamList
     */
    @Override
    @Deprecated
    public void cropToSendBackBatch(List<SendBackParam> sendBackParamList) {
        // Send-backs run one at a time through cropToSendBack; the loop has no catch, so the first
        // failure stops it after earlier items were already handed over, and a null list throws
        // NullPointerException.
        for (SendBackParam sendBackParam : sendBackParamList) {
            cropToSendBack(sendBackParam);
        }
    }

    /**
     * 单位人员重置信息
     *
     * @param sendBackParam
     */
    @Override
    @Deprecated
    public void cropToSendBack(SendBackParam sendBackParam) {
        // Deprecated like the batch form, it remains a direct call into the unit enrollment
        // service.
        cropEnrollService.cropToSendBack(sendBackParam);
    }

    /**
     *  管理员退回单位培训信息
     *
     * @param sendBackParam
     */
    @Override
    public void adminTosendBackCrop(AdminToSendBackCropParam sendBackParam) {
        adminEnrollService.adminToSendBackCrop(sendBackParam);
    }

    /**
     * 管理员退回单位用户enroll detail信息
     * @param param
     */
    @Override
    public void adminToSendBack(AdminToSendBackParam param) {
        adminEnrollService.adminToSendBack(param);
    }


    /**
     * 管理员根据enroll detail 进行不同类型的批量信息处理
     *
     * @param trainEnrollDetailOptBatchParam
     * @return
     */
    @Override
    public List<EnrollOptVo> enrollDetailOptBath(List<TrainEnrollDetailOptBatchParam> trainEnrollDetailOptBatchParam) {
        // Returns the service's per-item results unchanged; enrollOptBath below takes
        // enrollment-level params and returns nothing.
        return adminEnrollService.enrollDetailOptBath(trainEnrollDetailOptBatchParam);
    }

    /**
     * 管理员根据enroll 进行批量信息处理
     *
     * @param trianEnrollOptBatchParam
     */
    @Override
    public void enrollOptBath(List<TrainEnrollOptBatchParam> trianEnrollOptBatchParam) {
        adminEnrollService.enrollOptBath(trianEnrollOptBatchParam);
    }

    @Override
    public void cropToDeleteStaff(RemoveStaffParam removeStaffParam) {
        cropEnrollService.cropToDeleteStaff(removeStaffParam);
    }

    @Override
    public void cropToDeleteOneEnroll(CropDeleteOneEnrollParam cropDeleteOneEnrollParam) {
        cropEnrollService.cropToDeleteOneEnroll(cropDeleteOneEnrollParam);
    }

    /**
     * 个人获取报名详情
     *
     * @param searchStaffTrainingDetailParam
     * @return
     */
    @Override
    public LayuiGridData<StaffTrainingDetailVo> getStaffTrainingDetail(SearchStaffTrainingDetailParam searchStaffTrainingDetailParam) {
        return enrollService.getStaffTrainingDetail(searchStaffTrainingDetailParam);
    }

    /**
     * 单位批量删除人员
     *
     * @param removeStaffParamList
     */
    @Override
    public void cropTodeleteStaffBatch(List<RemoveStaffParam> removeStaffParamList) {
        // The whole list is handed to the service in one call, unlike cropToSendBackBatch, which
        // loops here.
        cropEnrollService.cropTodeleteStaffBatch(removeStaffParamList);
    }

    /**
     * 更新全部报名及报名明细状态
     */
    @Transactional
    @Override
    public void upateAllEnrollStatus() {
        // Enrollments are updated before their details; @Transactional wraps both calls, so with
        // Spring's default propagation an unchecked exception from either marks the shared
        // transaction for rollback.
        enrollService.updateAllStatus();
        enrollDetailService.updateAllState();
    }

    @Override
    public TuEnrollDetail getEnrollDetailById(Long id) {
        // Returns the raw entity, or whatever getById yields for an unknown id; unlike
        // syncSingleCropEnrollInfo, there is no null check here.
        return enrollDetailService.getById(id);
    }

    @Override
    public void updateRedundancyExcludeUintInfo(UpRedundancyInfoParam upRedundancyInfoExcludeUintParam) {
        // Same parameter type as updateUnitRedundancyInfo; the two differ only in which
        // enrollment-service method receives it.
        enrollService.updateRedundancyExcludeUintInfo(upRedundancyInfoExcludeUintParam);
    }

    @Override
    public void updateUnitRedundancyInfo(UpRedundancyInfoParam enrollUpdateRedundancyInfoParam) {
        enrollService.updateUnitRedundancyInfo(enrollUpdateRedundancyInfoParam);
    }

    @Override
    public String syncHSECompanyTrainStatus() {
        // Returns the enrollment service's string result unchanged; this wrapper adds no
        // scheduling or locking of its own.
        return enrollService.syncHSECompanyTrainStatus();
    }

    @Override
    public List<HSECompanyTrainStatusVo> analyseHSEComapnyTrain() {
        return enrollService.analyseHSEComapnyTrain();
    }

    @Override
    public void reBuildAllRelationship(String psw) {
        // psw is not inspected here; it reaches enrollService as given.
        enrollService.reBuildAllRelationship(psw);
    }

    @Override
    public void resurgenceData(ResurgenceEnrollDataParam resurgenceEnrollDataParam) {
        enrollService.resurgenceData(resurgenceEnrollDataParam);
    }

    /**
     * 个人删除报名信息
     *
     * @param removeEnrollInfoParam
     */
    @Override
    public void staffToRmEnrollInfo(RemoveEnrollInfoParam removeEnrollInfoParam) {
        userEnrollService.rmEnrollInfo(removeEnrollInfoParam);
    }

    /**
     * 同步某一条报名信息
     * @param enrollId
     */
    @Override
    public void syncSingleCropEnrollInfo(Long enrollId) {
        // Loaded and checked here so that a missing id fails with a ServiceException instead of
        // passing null to the unit service.
        TuEnroll byId = enrollService.getById(enrollId);
        if (byId == null) {
            throw new ServiceException("报名信息为空");
        }
        // The sync receives the loaded entity rather than the id, so the unit service works from
        // the state read just above.
        cropEnrollService.syncCropEnrollInfo(byId);
    }

    @Override
    public void maintainBeforeExam(MaintainBeforeExamParam param) {
        enrollDetailService.maintainBeforeExam(param);
    }

    @Override
    public EnrollResultVo getSignUpOrderDetails(Long enrollDetailId, Long userId) {
        // Both the detail id and the user id are forwarded; no check that the detail belongs to
        // userId is made in this method.
        return enrollDetailService.getSignUpOrderDetails(enrollDetailId, userId);
    }

    @Override
    public void changePayStateAfterOrderChange(Long tuEnrollDetailId) {
        userEnrollServiceV3221.changePayStateAfterOrderChange(tuEnrollDetailId);
    }
}

/*
 * Dubbo provider for training management that validates and normalises input before handing work
 * to ITrainingService and ITrainingWorkTypeService. Create and update share the same rules:
 * general-training permission, clearing of certificate award units and the cap on sendBelong. The
 * paged list is enriched with area names through the remote IAreaProviderService. Publishing
 * (status 2) loads each training with getTrainingInfo(Long) and its course list through
 * ITrainingCourseProviderService, then checks required fields. It throws a ServiceException before
 * any status change if one is missing. All other methods forward their parameters directly.
 */
package cn.belrilia.radiationTraining.modules.training.provider.training;

import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.core.framework.model.PageParam;
import cn.belrilia.radiationTraining.core.framework.utils.FieldCheckUtils;
import cn.belrilia.radiationTraining.core.framework.utils.StringUtils;
import cn.belrilia.radiationTraining.modules.sys.provider.sys.IAreaProviderService;
import cn.belrilia.radiationTraining.modules.training.entity.training.TrainingChangeRecord;
import cn.belrilia.radiationTraining.modules.training.enums.TrainTargetEnum;
import cn.belrilia.radiationTraining.modules.training.param.training.AssoScoreListParam;
import cn.belrilia.radiationTraining.modules.training.param.training.RhoTrainHomeCropParam;
import cn.belrilia.radiationTraining.modules.training.param.training.RhoTrainHomeUserParam;
import cn.belrilia.radiationTraining.modules.training.param.training.TidParam;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainHomeCetParam;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainHomeCropParam;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainHomeListParam;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainHomeUserParam;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainingAddParam;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainingDelParam;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainingEnrollDetailSearchParam;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainingEnrollSearchParam;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainingSearchParam;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainingStatusUpdateParam;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainingUpdateParam;
import cn.belrilia.radiationTraining.modules.training.service.training.ITrainingService;
import cn.belrilia.radiationTraining.modules.training.service.training.ITrainingWorkTypeService;
import cn.belrilia.radiationTraining.modules.training.vo.training.ApiScoreSearchVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.AssoScoreListVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.RhoTrainHomeCropVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.RhoTrainHomeUserVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainHomeCetVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainHomeCropExportVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainHomeCropVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainHomeUserExportVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainHomeUserVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingBaseInfoVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingDetailVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingHomeListVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingHomeVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingListVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingNewCourseGroupVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingPersonEnrollVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingUnitEnrollVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingWorkTypeVo;

import java.util.List;
import java.util.Objects;

import javax.smarthse.framework.exception.ServiceException;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;

/**
 * <p>
 * 服务实现类
 * </p>
 */
@DubboService
@RequiredArgsConstructor
public class TrainingProviderServiceImpl implements ITrainingProviderService {

    /**
     * Final fields come in through the Lombok required-args constructor. areaProviderService is
     * not final and is injected separately as a Dubbo reference.
     */
    private final ITrainingService trainingService;

    private final ITrainingWorkTypeService trainingWorkTypeService;
    @DubboReference
    private IAreaProviderService areaProviderService;

    /**
     * Course provider used only during the publish check in changeTrainingStatus, to read a
     * training's course packages.
     */
    private final ITrainingCourseProviderService trainingCourseProviderService;

    @Override
    public LayuiGridData<TrainingListVo> getTrainingList(TrainingSearchParam param) {
        LayuiGridData<TrainingListVo> list = trainingService.getTrainingPageList(param);
        // Fills trainAreaName in place on each row of the returned page, with one remote lookup
        // per row whose trainArea is set. Rows without an area keep an empty name, and the same
        // grid object is returned.
        list.getData().stream().forEach(train->{
            if(null != train.getTrainArea()){
                train.setTrainAreaName(areaProviderService.getAreaNameById(train.getTrainArea()));
            }
        });
        return list;
    }

    /**
     * 根据培训id查找可编辑的培训信息
     * @param param
     * @return
     */
    @Override
    public TrainingDetailVo getTrainingInfo(TrainingSearchParam param) {

        // trainingId must be present; the lookup is then done from the search parameter.
        FieldCheckUtils.checkEmptyFields(param, "trainingId");

        return trainingService.getTrainingInfo(param);
    }

    @Override
    public TrainingDetailVo getTrainingInfo(Long tid) {
        // A null id is rejected here. changeTrainingStatus relies on this overload for every id it
        // validates.
        if(null == tid){
            throw new ServiceException("培训id不能为空");
        }
        return trainingService.getTrainingInfo(tid);
    }

    @Override
    public List<TrainingWorkTypeVo> getTrainingWorkType() {

        // -1:默认获取全部信息
        return trainingWorkTypeService.getTrainWorkTypeByStatus(-1);
    }

    @Override
    public List<TrainingWorkTypeVo> getTrainWorkTypeByStatus(Integer status) {

        // The status is passed through as given, unlike getTrainingWorkType which fixes it to -1.
        return trainingWorkTypeService.getTrainWorkTypeByStatus(status);
    }

    @Override
    public LayuiGridData<TrainingUnitEnrollVo> getTrainingUnitEnrollList(TrainingEnrollSearchParam param) {
        return trainingService.getTrainingUnitEnrollList(param);
    }

    @Override
    public LayuiGridData<TrainingPersonEnrollVo> getTrainingPersonEnrollList(TrainingEnrollDetailSearchParam param) {
        return trainingService.getTrainingPersonEnrollList(param);
    }

    @Override
    public Integer updateTrainingDetail(TrainingUpdateParam param) throws IllegalAccessException {

        // The fields checked here, including isCurrency and isSpecifiedUser, are unboxed in the
        // conditions that follow.
        FieldCheckUtils.checkEmptyFields(param, "trainingId", "isCurrency", "isSpecifiedUser");

        // A general training (isCurrency 1) may only be set by an account whose isSpecifiedUser is
        // true. Otherwise the update is refused.
        if(param.getIsCurrency() == 1 && !param.getIsSpecifiedUser()){
            throw new ServiceException("当前账号无法设置培训为‘通用培训’！");
        }

        // For an allowed general training, every person-type certificate has its awardUnit
        // cleared. The publish check therefore does not require an award unit when isCurrency is
        // not 0.
        if(param.getIsCurrency() == 1 && param.getIsSpecifiedUser()){
            param.getPersonTypeCertificateList().stream().forEach(personType->{
                personType.setAwardUnit(null);
            });

        }

        // 当前账号所属区域大于三级区域，发证单位只能是当前区域
        if(param.getUserAreaLevel() >= 3 && param.getSendBelong() != null && (param.getSendBelong() != 0 && param.getSendBelong() != 3)){
            param.setSendBelong(0);
        }

        return trainingService.updateTrainingDetail(param);
    }

    @Override
    public LayuiGridData<TrainingChangeRecord> listTrainChangeRecord(TidParam param) {
        // The change record page is keyed by training id tid, which must be set.
        FieldCheckUtils.checkEmptyFields(param, "tid");
        return trainingService.listTrainChangeRecord(param);
    }

    @Override
    public Integer changeTrainingStatus(TrainingStatusUpdateParam param) {

        // Both the id list and the target status are required.
        FieldCheckUtils.checkEmptyFields(param, "trainIdList", "status");

        // An empty id list is rejected explicitly here, so at least one training is always
        // processed.
        if(param.getTrainIdList().size() == 0){
            throw new ServiceException("培训id不能为空");
        }

        List<Long> trainIdList = param.getTrainIdList();

        // 发布状态时，检查必填项信息是否填写
        if(param.getStatus() == 2){
            trainIdList.stream().forEach(It-> {

                // Goes through this class's getTrainingInfo(Long), which rejects a null id before
                // loading.
                TrainingDetailVo info = this.getTrainingInfo(It);

                FieldCheckUtils.checkEmptyFields(info, "trainName"
                        ,"trainArea","trainType" , "signEndTime" ,
                        "trainStarTime" ,"trainEndTime","coverUrl", "isTestOnline","isCharge"
                ,"personCertificateList","trainIndustryVoList","isCurrency");

                // 是否在线考核
                if(info.getIsTestOnline() == 1){
                    FieldCheckUtils.checkEmptyFields(info, "retestLimit" , "retestSetting" ,
                            "testMode" , "testPaperUsage" , "isFaceRecognition");
                }

                // The search param is built from the single training id, so the course list
                // belongs to that training only.
                List<TrainingNewCourseGroupVo> trainCourseList = trainingCourseProviderService.getNewTrainCourseList(new TrainingSearchParam(It));

                if(trainCourseList == null){
                    throw new ServiceException("培训课程不能为空");
                }

                // 按用人单位发布培训时校验证书有效期、背景等信息（非通用培训还需发证单位）；否则只校验发证单位
                if(Objects.equals(info.getTrainTarget(), TrainTargetEnum.UNIT.getValue())){
                    // isCurrency 0 also needs awardUnit, while general trainings skip it, matching
                    // the clearing of awardUnit done in add and update.
                    if(info.getIsCurrency() == 0){
                        info.getPersonCertificateList().stream().forEach(person->{
                            FieldCheckUtils.checkEmptyFields(person,  "validityDate","awardUnit","backgroundId");
                        });
                    }else{
                        info.getPersonCertificateList().stream().forEach(person->{
                            FieldCheckUtils.checkEmptyFields(person,  "validityDate","backgroundId");
                        });
                    }
                }else {
                    // When the target is not a unit, only the award unit of each person
                    // certificate is checked.
                    info.getPersonCertificateList().stream().forEach(person->{
                        FieldCheckUtils.checkEmptyFields(person,  "awardUnit");
                    });
                }


            });

        }

        // Reached only when no validation failed, with the original param including the full id
        // list.
        return trainingService.changeTrainingStatus(param);
    }

    @Override
    public LayuiGridData<TrainingHomeVo> getTrainingHomeList(TrainHomeListParam param) {
        // The home and dashboard queries from here down forward their parameters unchanged to
        // ITrainingService.
        return trainingService.getTrainingHomeList(param);
    }

    @Override
    public LayuiGridData<TrainingHomeListVo> getUntrainedList(TrainHomeListParam param) {
        return trainingService.getUntrainedList(param);
    }

    @Override
    public LayuiGridData<TrainHomeCropVo> getCropTrainList(TrainHomeCropParam param) {
        return trainingService.getCropTrainList(param);
    }

    @Override
    public List<TrainHomeCropExportVo> getCropTrainExportList(TrainHomeCropParam param) {
        // Unpaged counterpart of getCropTrainList, returning export rows.
        return trainingService.getCropTrainExportList(param);
    }

    /**
     * RHO平台单位培训看板
     * @param param
     * @return
     */
    @Override
    public LayuiGridData<RhoTrainHomeCropVo> getCropTrainListForRho(RhoTrainHomeCropParam param) {
        // Separate service query with its own parameter type for the RHO platform unit board.
        return trainingService.getCropTrainListForRho(param);
    }

    @Override
    public LayuiGridData<TrainHomeUserVo> getUserTrainList(TrainHomeUserParam param) {
        return trainingService.getUserTrainList(param);
    }


    @Override
    public List<TrainHomeCetVo> getUserCetList(TrainHomeCetParam param) {
        return trainingService.getUserCetList(param);
    }

    @Override
    public List<TrainHomeUserExportVo> getUserTrainCetExportList(TrainHomeUserParam param) {
        // Export rows for the user training and certificate view, built from the same parameter
        // type as getUserTrainList.
        return trainingService.getUserTrainCetExportList(param);
    }

    @Override
    public Long addTrainingDetail(TrainingAddParam param) {

        if(param.getTrainArea() != null){
            // The area level is derived from the area code by StringUtils.getAreaLevel. A training
            // whose level is lower than the user's is refused; for example, a level-3 user cannot
            // create a level-2 training, but level 3 or 4 is accepted.
            int trainAreaLevel = StringUtils.getAreaLevel(param.getTrainArea());
            if(trainAreaLevel < param.getUserAreaLevel()){
                throw new ServiceException("培训区域不能大于当前账号区域范围！");
            }
        }

        // Same general-training permission rule as updateTrainingDetail, applied at creation.
        if(param.getIsCurrency() == 1 && !param.getIsSpecifiedUser()){
            throw new ServiceException("当前账号无法创建通用培训！");
        }

        // As on update, award units are cleared for an allowed general training.
        if(param.getIsCurrency() == 1 && param.getIsSpecifiedUser()){
            param.getPersonTypeCertificateList().stream().forEach(personType->{
                personType.setAwardUnit(null);
            });

        }

        // 当前账号所属区域大于三级区域，发证单位只能是当前区域
        if(param.getUserAreaLevel() >= 3 && param.getSendBelong() != null && (param.getSendBelong() != 0 &&  param.getSendBelong() != 3)){
            param.setSendBelong(0);
        }

        // Returns the id produced by the service for the new training.
        return trainingService.addTrainingDetail(param);
    }

    /**
     *  根据Id批量删除培训信息
     * @param param
     * @return
     */
    @Override
    public Integer removeBatchTrainingInfo(TrainingDelParam param) {

        // Only presence of the id list is checked here, and the deletion itself is left to the
        // service.
        FieldCheckUtils.checkEmptyFields(param, "trainIdList");

        return trainingService.removeBatchTrainingInfo(param);
    }

    @Override
    public Long cloneTrainByTid(Long tid,Long userId,Boolean isSpecifiedUser ,String version) {
        // Only tid is validated; userId, isSpecifiedUser and version are passed to the clone
        // unchecked.
        if(tid == null){
            throw new ServiceException("参数有误！操作失败");
        }
        return trainingService.cloneTrainByTid(tid,userId,isSpecifiedUser,version);
    }

    @Override
    public LayuiGridData<TrainingListVo> getTrainingPageListForApi(TrainingSearchParam param) {
        // API list variant; unlike getTrainingList it does not fill area names.
        return trainingService.getTrainingPageListForApi(param);
    }

    @Override
    public TrainingBaseInfoVo getTrainingBaseInfo(TrainingSearchParam param) {

        // Returns base info from the search param without a field check.
        return trainingService.getTrainingBaseInfo(param);

    }

    /**
     *
     * 更新培训的数据区域
     * @return
     */
    @Override
    public Integer updateHseTrainArea() {
        // Takes no parameters, and the service decides which trainings get their area updated.
        return trainingService.updateHseTrainArea();
    }

    @Override
    public void manuallySyncTrainInfo(Long tid) {

        // A null id is ignored silently instead of raising an error, so no sync is attempted.
        if(tid == null){
            return;
        }

        trainingService.manuallySyncTrainInfo(tid);
    }

    @Override
    public LayuiGridData<RhoTrainHomeUserVo> getUserTrainListForRho(RhoTrainHomeUserParam param) {
        // RHO platform user board, forwarded unchanged.
        return trainingService.getUserTrainListForRho(param);
    }

    @Override
    public LayuiGridData<AssoScoreListVo> listScoreForAssociation(AssoScoreListParam param) {
        // Score list for the association view, forwarded unchanged.
        return trainingService.listScoreForAssociation(param);
    }

    /**
     * 根据持证人查询考试成绩
     * @param param
     * @return
     */
    @Override
    public LayuiGridData<ApiScoreSearchVo> searchScoreByUserForApi(PageParam param) {

        // Spring's hasLength rejects a null or empty keyword, so the search needs a name or phone
        // number. A whitespace-only keyword still passes.
        if(!org.springframework.util.StringUtils.hasLength(param.getKeyword())){
            throw new ServiceException("请输入姓名或手机号！");
        }

        return trainingService.searchScoreByUserForApi(param);
    }

    /**
     * 根据用人单位查询最新考试成绩
     * @param param
     * @return
     */
    @Override
    public LayuiGridData<ApiScoreSearchVo> searchScoreByCompanyForApi(PageParam param) {

        // Same keyword rule as the user search, here meant for the employer name.
        if(!org.springframework.util.StringUtils.hasLength(param.getKeyword())){
            throw new ServiceException("请输入用人单位名称！");
        }

        return trainingService.searchScoreByCompanyForApi(param);
    }

}

/*
 * Pushes local training data to the remote online-training service and returns the remote
 * service's result string. Most public methods first check their input and convert local objects,
 * such as the training context, certificate, enrollment detail or company status views, into the
 * remote models. When an input check fails, the method logs a warning and returns that same text
 * instead of throwing. The private toggle methods do the field mapping, and the operation type
 * decides whether certificate data or a unit change is sent.
 */
package cn.belrilia.radiationTraining.modules.training.provider.toT;

import cn.belrilia.modules.health.supervise.entity.trainPlan.PerTrainingInfoModel;
import cn.belrilia.modules.health.supervise.entity.trainPlan.SyncCertInfoModel;
import cn.belrilia.modules.health.supervise.entity.trainPlan.TrainAttendModel;
import cn.belrilia.modules.health.supervise.entity.trainPlan.TrainPlanUpdateModel;
import cn.belrilia.modules.health.supervise.service.trainPlan.ISyncTrainInfoService;
import cn.belrilia.radiationTraining.core.framework.utils.StringUtils;
import cn.belrilia.radiationTraining.modules.training.dto.TrainingContext;
import cn.belrilia.radiationTraining.modules.training.entity.certificate.TuCertificate;
import cn.belrilia.radiationTraining.modules.training.entity.enroll.TuEnrollDetail;
import cn.belrilia.radiationTraining.modules.training.entity.training.Training;
import cn.belrilia.radiationTraining.modules.training.enums.TrainingPersonTypeEnum;
import cn.belrilia.radiationTraining.modules.training.vo.enroll.HSECompanyTrainStatusVo;

import java.util.ArrayList;
import java.util.List;

import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Service;

/**
 * @Description: 培训远程同步服务
 */

@Slf4j
@Service
public class TrainingSynService<SynE> {

    /**
     * 注入 ISyncTrainInfoService 远程操作在线培训培训信息服务
     */
    @DubboReference(registry = "public_nacos")
    private ISyncTrainInfoService syncTrainInfoService;


    /**
     * 同步远程在线培训，培训基础数据
     *
     * @param trainingContext
     */
    public void synTrainingBaseInfo(TrainingContext trainingContext) {
        // The context must not be null, because getTraining is called on it directly.
        if (trainingContext.getTraining() == null) {
            log.warn("同步培训数据，数据为空！");
            return;
        }
    }

    /**
     * 同步远程在线培训，企业培训动态情况
     *
     * @param voList 同步数据可能是多个
     */
    public String syncComapnyTrainStatus(List<HSECompanyTrainStatusVo> voList) {
        // voList must not be null, since the conversion iterates it directly. An empty list
        // produces an empty batch, which is still sent to the remote service.
        List<TrainPlanUpdateModel> trainPlanUpdateModels = toggleSyncTrainPlan(voList);
        return syncTrainInfoService.batchUpdateTrainPlan(trainPlanUpdateModels);
    }

    /**
     * 同步远程在线培训，用户培训（证书）结果信息
     *
     * @param trainingContext
     * @param opType
     */
    public String syncTrainAttendAndCertInfo(TrainingContext trainingContext, byte opType) {
        // Only the context itself is checked here. If it lacks a training, certificate or
        // enrollment detail, the conversion below throws NullPointerException in either branch.
        if (trainingContext == null) {
            log.warn("同步用户培训结果数据，数据为空！");
            return "同步用户培训结果数据，数据为空！";
        }
        TrainAttendModel trainAttendModel = toggleSyncTrainAttendAndCertInfo(trainingContext, opType);
        // The certificate id is logged before and after the remote call so that request and reply
        // lines can be matched in the log.
        log.info("同步用户证书信息tu_certificate.id：{}, optType：{}, trainAttendModel：{}", trainingContext.getTuCertId(), opType, trainAttendModel);
        String result = syncTrainInfoService.addOrUpdateTrainAttendAndCertInfo(trainAttendModel);
        log.info("同步用户证书信息tu_certificate.id：{} msg:{}", trainingContext.getTuCertId(), result);
        return result;
    }

    /**
     * 同步远程在线培训，培训信息删除或者恢复
     *
     * @param perTrainingInfo
     * @return
     */
    public String perTrainingInfoDeleteAndRecovery(PerTrainingInfoModel perTrainingInfo) {
        // The model is forwarded with no check or conversion, and the remote reply is returned as
        // is.
        return syncTrainInfoService.perTrainingInfoDeleteAndRecovery(perTrainingInfo);
    }

    /**
     * 同步远程在线培训，单位报名培训信息
     *
     * @param cid
     * @param trainId
     * @param opStatus
     * @return
     */
    public String addTrainInfoByCid(Long cid, Long trainId, Byte opStatus, Integer enrollSource) {
        // A missing cid or training id returns the warning text instead of calling the remote
        // service. opStatus and enrollSource may still be null past this point.
        if (cid == null || trainId == null) {
            log.warn("同步单位报名的培训信息，数据为空！");
            return "同步单位报名的培训信息，数据为空！";
        }
        //报名来源为4时传4，否则传3
        byte trainingSource = 3;
        byte otherSource = 4;
        // The remote side receives source 4 only when enrollSource is exactly 4. Null or any other
        // value, for example 1, maps to 3. The null test must come first, because comparing a null
        // Integer with 4 would unbox it and throw.
        return syncTrainInfoService.addTrainInfoByCid(cid, trainId, opStatus, enrollSource != null && enrollSource == 4 ? otherSource : trainingSource);
    }

    /**
     * 同步远程在线培训，单位已获取证书人数信息
     *
     * @param trainId
     * @param num
     * @return
     */
    public String syncObtainedCertificateNum(Long trainId, Integer num) {
        if (trainId == null || num == null) {
            log.warn("同步的已全部取证企业数相关数据为空！");
            return "同步的已全部取证企业数相关数据为空！";
        }
        // A non-empty reply is logged at warn level. Every reply, including an empty or null one,
        // is returned to the caller.
        String res = syncTrainInfoService.getCompanyTrainNumber(trainId, num);
        if (!StringUtils.isEmpty(res)) {
            log.warn(res);
        }
        return res;
    }

    /**
     * 转化为同步证书远程需要数据模板
     *
     * @param trainingContext
     * @return
     */
    private SyncCertInfoModel toggleSyncCertInfoModel(TrainingContext trainingContext) {
        // Copies certificate fields into the remote model, taking cid from the context's token and
        // mapping the certificate type through TrainingPersonTypeEnum.getTcode. The context must
        // hold a certificate, or the first getter call on it throws.
        SyncCertInfoModel synData = new SyncCertInfoModel();
        TuCertificate cert = trainingContext.getTuCertificate();

        synData.setTrainId(trainingContext.getTrainingId());
        synData.setStaffName(cert.getUname());
        synData.setIdCard(cert.getIdCard());
        synData.setCid(trainingContext.getTokenLong());
        synData.setCertType(TrainingPersonTypeEnum.getTcode(cert.getCertType()));
        synData.setCertNo(cert.getCertificateNo());
        synData.setCertCreateDate(cert.getIssueTime());
        synData.setValidityDate(cert.getInvalidDate());
        synData.setRepeatData(cert.getReviewDate());
        // The certificate's PDF URL is sent as the file id.
        synData.setFileId(cert.getPdfUrl());
        synData.setTrainUserId(cert.getUid());

        return synData;
    }

    /**
     * 转化为培训考试结果需要数据模板
     *
     * @param trainingContext
     * @param optType         操作类型，为1时同步证书信息，否则同步单位变更
     * @return
     */
    private TrainAttendModel toggleSyncTrainAttendAndCertInfo(TrainingContext trainingContext, byte optType) {
        TuCertificate cert = trainingContext.getTuCertificate();
        TuEnrollDetail tuEnrollDetail = trainingContext.getTuEnrollDetail();
        TrainAttendModel trainAttendModel = new TrainAttendModel();

        //区分操作类型
        if (optType == 1) {
            Training training = trainingContext.getTraining();
            //培训id
            trainAttendModel.setOnlineTrainId(training.getId());
            //cid
            trainAttendModel.setCid(trainingContext.getTokenLong());
            trainAttendModel.setIdCard(trainingContext.getTuEnrollDetail().getIdCard());
            trainAttendModel.setStaffName(trainingContext.getTuCertificate().getUname());
            trainAttendModel.setOperationType(optType);
            //uid
            trainAttendModel.setTrainUserId(trainingContext.getTuEnrollDetail().getUid());
            //设置新cid
            trainAttendModel.setNewCid(trainingContext.getTokenLong());

            trainAttendModel.setCertType(TrainingPersonTypeEnum.getTcode(cert.getCertType()));
            trainAttendModel.setCertNo(cert.getCertificateNo());
            trainAttendModel.setCertCreateDate(cert.getIssueTime());
            trainAttendModel.setValidityDate(cert.getInvalidDate());
            trainAttendModel.setRepeatData(cert.getReviewDate());
            trainAttendModel.setValidityDate(cert.getInvalidDate());
            trainAttendModel.setFileId(cert.getPdfUrl());
            trainAttendModel.setMobile(tuEnrollDetail.getPhone());

            //报名来源为4时传4，否则传3
            byte trainingSource = 3;
            byte otherSource = 4;
            // This uses the same 4-or-3 source rule as addTrainInfoByCid, but reads the source
            // from the enrollment detail instead of a parameter.
            trainAttendModel.setEnrollSource(tuEnrollDetail.getEnrollSource() != null && tuEnrollDetail.getEnrollSource() == 4 ? otherSource : trainingSource);

        } else {
            // In this branch the cid comes from the old token through Long.valueOf, while the new
            // cid is the current token. No certificate, mobile or source data is sent.
            Training training = trainingContext.getTraining();
            //培训id
            trainAttendModel.setOnlineTrainId(training.getId());
            //原有cid
            trainAttendModel.setCid(Long.valueOf(trainingContext.getOldToken()));
            //设置新cid
            trainAttendModel.setNewCid(trainingContext.getTokenLong());
            trainAttendModel.setOperationType(optType);
            //uid
            trainAttendModel.setTrainUserId(trainingContext.getTuEnrollDetail().getUid());
            //用户身份证号
            trainAttendModel.setIdCard(trainingContext.getTuEnrollDetail().getIdCard());
            //证书姓名
            trainAttendModel.setStaffName(trainingContext.getTuCertificate().getUname());
        }

        return trainAttendModel;
    }

    /**
     * 转化为企业培训动态同步数据
     *
     * @param voList 同步数据可能是多个
     */
    private List<TrainPlanUpdateModel> toggleSyncTrainPlan(List<HSECompanyTrainStatusVo> voList) {
        List<TrainPlanUpdateModel> modelList = new ArrayList<>();
        TrainPlanUpdateModel model;
        // One model is built per view, in input order. The company token maps to cid and tid maps
        // to report id, while the two status fields are copied unchanged.
        for (HSECompanyTrainStatusVo vo : voList) {
            model = new TrainPlanUpdateModel();
            model.setCid(vo.getHseCompanyToken());
            model.setReportId(vo.getTid());
            //单位负责人培训状态
            model.setKeyPersonStatus(vo.getStatus1());
            //单位管理人员培训状态
            model.setManagePersonStatus(vo.getStatus2());
            modelList.add(model);
        }
        return modelList;
    }
}

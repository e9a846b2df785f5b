package cn.belrilia.modules.health.supervise.service.trainPlan;

import cn.belrilia.modules.health.supervise.entity.trainPlan.PerTrainingInfoModel;
import cn.belrilia.modules.health.supervise.entity.trainPlan.RaTuCertificateModel;
import cn.belrilia.modules.health.supervise.entity.trainPlan.SyncTrainInfoModel;
import cn.belrilia.modules.health.supervise.entity.trainPlan.TrainAttendModel;
import cn.belrilia.modules.health.supervise.entity.trainPlan.TrainPlanUpdateModel;
import cn.belrilia.modules.health.supervise.model.onlineTrain.IssuedModel;
import cn.belrilia.modules.health.supervise.model.onlineTrain.TrainStaffInfoModel;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the maker's health-platform service that the online training platform syncs its
 * trainings, enrolments and certificates to (no registry serves it). Unless said otherwise a
 * method returns null on success and the reason otherwise.
 */
public interface ISyncTrainInfoService {

    /**
     * 新增或修改培训信息
     *
     * @return 成功时含“同步成功”
     */
    String addOrUpdateTrainInfo(SyncTrainInfoModel model);

    /**
     * 全部有效培训的id
     */
    List<Long> getAllOnlineTrainId();

    /**
     * 单位报名、退回培训
     *
     * @param cid            企业id
     * @param trainId        培训id
     * @param opStatus       1：报名 2：退回
     * @param trainingSource 报名来源 3：在线培训 4：其他
     */
    String addTrainInfoByCid(Long cid, Long trainId, Byte opStatus, Byte trainingSource);

    /**
     * 批量更新企业培训动态
     */
    String batchUpdateTrainPlan(List<TrainPlanUpdateModel> list);

    /**
     * 新增或修改人员培训（证书）结果；操作类型1同步证书，其他为单位变更
     */
    String addOrUpdateTrainAttendAndCertInfo(TrainAttendModel model);

    /**
     * 删除或恢复人员培训信息
     */
    String perTrainingInfoDeleteAndRecovery(PerTrainingInfoModel model);

    /**
     * 同步培训的已取证企业数
     */
    String getCompanyTrainNumber(Long trainId, Integer num);

    /**
     * 同步专委会（线下）培训证书
     */
    String syncSpecialCommitteeTrainCertInfo(RaTuCertificateModel model);

    /**
     * 查询或覆盖人员信息：操作类型1按身份证查询，2覆盖姓名，3覆盖身份证和姓名
     */
    TrainStaffInfoModel getOrUpdateStaffInfo(TrainAttendModel model);

    /**
     * 各企业的发证单位
     *
     * @return 键为企业id；未知的企业不在其中
     */
    Map<Long, IssuedModel> issuedBy(List<Long> cidList);

    /**
     * 企业的监督单位（含发证单位），含键 id 和 name；未知的企业为null
     */
    Map<String, Object> issuedBy(Long cid);
}

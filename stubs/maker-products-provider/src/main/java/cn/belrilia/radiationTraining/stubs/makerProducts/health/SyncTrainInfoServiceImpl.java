package cn.belrilia.radiationTraining.stubs.makerProducts.health;

import cn.belrilia.modules.health.supervise.entity.trainPlan.PerTrainingInfoModel;
import cn.belrilia.modules.health.supervise.entity.trainPlan.RaTuCertificateModel;
import cn.belrilia.modules.health.supervise.entity.trainPlan.SyncTrainInfoModel;
import cn.belrilia.modules.health.supervise.entity.trainPlan.TrainAttendModel;
import cn.belrilia.modules.health.supervise.entity.trainPlan.TrainPlanUpdateModel;
import cn.belrilia.modules.health.supervise.model.onlineTrain.IssuedModel;
import cn.belrilia.modules.health.supervise.model.onlineTrain.TrainStaffInfoModel;
import cn.belrilia.modules.health.supervise.service.trainPlan.ISyncTrainInfoService;
import cn.belrilia.radiationTraining.stubs.makerProducts.config.MakerProperties;
import cn.belrilia.radiationTraining.stubs.makerProducts.store.MakerStore;
import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.bean.copier.CopyOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import lombok.Data;
import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboService;

/**
 * Stand-in for the maker's health-platform service that the online training platform syncs to:
 * trainings, company enrolments, people's attendance and certificates are kept in memory and read
 * back through getAllOnlineTrainId, getOrUpdateStaffInfo and issuedBy. The issuing unit of a
 * company is the supervising unit stored with it (see IDcCompanyService).
 */
@RequiredArgsConstructor
@DubboService(registry = "public_nacos")
public class SyncTrainInfoServiceImpl implements ISyncTrainInfoService {

    private static final String NO_PERSON = "未查询到该人员信息";
    private static final String NO_ENROLL = "未查询到企业报名记录";

    private final MakerStore store;

    /**
     * 培训，键为培训id
     */
    private final Map<Long, SyncTrainInfoModel> trains = new ConcurrentHashMap<>();

    /**
     * 企业报名，键为 企业id-培训id
     */
    private final Map<String, CompanyEnroll> enrolls = new ConcurrentHashMap<>();

    /**
     * 人员培训（证书），键为 培训id-培训用户id
     */
    private final Map<String, Attend> attends = new ConcurrentHashMap<>();

    /**
     * 培训的已取证企业数，键为培训id
     */
    private final Map<Long, Integer> certificateNumbers = new ConcurrentHashMap<>();

    /**
     * 专委会（线下）证书，键为证书id
     */
    private final Map<Long, RaTuCertificateModel> specialCommitteeCerts = new ConcurrentHashMap<>();

    @Override
    public String addOrUpdateTrainInfo(SyncTrainInfoModel model) {
        if (model.getTrainId() == null) {
            return "培训id不能为空";
        }
        trains.merge(model.getTrainId(), model, (old, given) -> {
            BeanUtil.copyProperties(given, old, CopyOptions.create().ignoreNullValue());
            return old;
        });
        return "同步成功";
    }

    @Override
    public List<Long> getAllOnlineTrainId() {
        return trains.values().stream().filter(t -> !Boolean.FALSE.equals(t.getIsValid()))
                .map(SyncTrainInfoModel::getTrainId).sorted().collect(Collectors.toList());
    }

    @Override
    public String addTrainInfoByCid(Long cid, Long trainId, Byte opStatus, Byte trainingSource) {
        if (cid == null || trainId == null) {
            return "企业id和培训id不能为空";
        }
        CompanyEnroll enroll = enrolls.computeIfAbsent(cid + "-" + trainId, k -> new CompanyEnroll());
        enroll.setCid(cid);
        enroll.setTrainId(trainId);
        enroll.setStatus(opStatus);
        enroll.setSource(trainingSource);
        return null;
    }

    @Override
    public String batchUpdateTrainPlan(List<TrainPlanUpdateModel> list) {
        for (TrainPlanUpdateModel model : list) {
            CompanyEnroll enroll = enrolls.computeIfAbsent(model.getCid() + "-" + model.getReportId(), k -> new CompanyEnroll());
            enroll.setCid(model.getCid());
            enroll.setTrainId(model.getReportId());
            enroll.setKeyPersonStatus(model.getKeyPersonStatus());
            enroll.setManagePersonStatus(model.getManagePersonStatus());
        }
        return null;
    }

    @Override
    public String addOrUpdateTrainAttendAndCertInfo(TrainAttendModel model) {
        String key = model.getOnlineTrainId() + "-" + model.getTrainUserId();
        if (Objects.equals(model.getOperationType(), (byte) 1)) {
            Attend attend = attends.computeIfAbsent(key, k -> new Attend());
            BeanUtil.copyProperties(model, attend.getModel(), CopyOptions.create().ignoreNullValue());
            attend.setDeleted(false);
            return null;
        }
        // 单位变更
        Attend attend = attends.get(key);
        if (attend == null) {
            return NO_PERSON;
        }
        attend.getModel().setCid(model.getNewCid());
        if (model.getStaffName() != null) {
            attend.getModel().setStaffName(model.getStaffName());
        }
        return null;
    }

    @Override
    public String perTrainingInfoDeleteAndRecovery(PerTrainingInfoModel model) {
        if (!enrolls.containsKey(model.getCid() + "-" + model.getOnlineTrainId())) {
            return NO_ENROLL;
        }
        Attend attend = attends.get(model.getOnlineTrainId() + "-" + model.getTrainUserId());
        if (attend == null) {
            return NO_PERSON;
        }
        attend.setDeleted(Objects.equals(model.getOperationType(), (byte) 1));
        return null;
    }

    @Override
    public String getCompanyTrainNumber(Long trainId, Integer num) {
        certificateNumbers.put(trainId, num);
        return null;
    }

    @Override
    public String syncSpecialCommitteeTrainCertInfo(RaTuCertificateModel model) {
        if (model.getId() == null) {
            return "证书id不能为空";
        }
        specialCommitteeCerts.put(model.getId(), model);
        return null;
    }

    @Override
    public TrainStaffInfoModel getOrUpdateStaffInfo(TrainAttendModel model) {
        List<TrainAttendModel> found = new ArrayList<>();
        for (Attend attend : attends.values()) {
            boolean same = model.getIdCard() != null ? Objects.equals(attend.getModel().getIdCard(), model.getIdCard())
                    : Objects.equals(attend.getModel().getTrainUserId(), model.getTrainUserId());
            if (same && !attend.isDeleted()) {
                found.add(attend.getModel());
            }
        }
        TrainStaffInfoModel result = new TrainStaffInfoModel();
        if (found.isEmpty()) {
            result.setMessage(NO_PERSON);
            return result;
        }
        Byte op = model.getOperationType();
        for (TrainAttendModel attend : found) {
            if (Objects.equals(op, (byte) 2) || Objects.equals(op, (byte) 3)) {
                if (model.getStaffName() != null) {
                    attend.setStaffName(model.getStaffName());
                }
                if (Objects.equals(op, (byte) 3) && model.getNewIdCard() != null) {
                    attend.setIdCard(model.getNewIdCard());
                }
            }
        }
        TrainAttendModel first = found.get(0);
        result.setTrainUserId(first.getTrainUserId());
        result.setIdCard(first.getIdCard());
        result.setStaffName(first.getStaffName());
        result.setMobile(first.getMobile());
        return result;
    }

    @Override
    public Map<Long, IssuedModel> issuedBy(List<Long> cidList) {
        Map<Long, IssuedModel> map = new HashMap<>();
        for (Long cid : cidList) {
            MakerProperties.OrganizationSeed unit = issueUnit(cid);
            if (unit != null) {
                IssuedModel model = new IssuedModel();
                model.setCid(cid);
                model.setIssueUnitId(unit.getId());
                model.setIssueUnit(unit.getName());
                map.put(cid, model);
            }
        }
        return map;
    }

    @Override
    public Map<String, Object> issuedBy(Long cid) {
        MakerProperties.OrganizationSeed unit = issueUnit(cid);
        if (unit == null) {
            return null;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("id", unit.getId());
        map.put("name", unit.getName());
        return map;
    }

    private MakerProperties.OrganizationSeed issueUnit(Long cid) {
        MakerStore.Company company = store.liveCompany(cid);
        return company == null ? null : store.organization(company.getSupervisionUnit());
    }

    /**
     * 企业报名
     */
    @Data
    private static class CompanyEnroll {
        private Long cid;
        private Long trainId;
        /**
         * 1：报名 2：退回
         */
        private Byte status;
        private Byte source;
        private Byte keyPersonStatus;
        private Byte managePersonStatus;
    }

    /**
     * 人员培训（证书）
     */
    @Data
    private static class Attend {
        private final TrainAttendModel model = new TrainAttendModel();
        private boolean deleted;
    }
}

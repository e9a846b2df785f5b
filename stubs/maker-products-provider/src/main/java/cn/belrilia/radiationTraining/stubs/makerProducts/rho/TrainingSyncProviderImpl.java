package cn.belrilia.radiationTraining.stubs.makerProducts.rho;

import cn.belrilia.rho.modules.sys.model.c.param.TrainingCertSyncParam;
import cn.belrilia.rho.modules.sys.model.c.param.TrainingOfflineCertSyncParam;
import cn.belrilia.rho.modules.sys.provider.sync.ITrainingSyncProvider;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboService;

/**
 * Stand-in for the maker's radiation-health service that training certificates are synced to: the
 * certificates are kept in memory by their source certificate id, and removed by their source
 * enrolment id.
 */
@Slf4j
@DubboService
public class TrainingSyncProviderImpl implements ITrainingSyncProvider {

    private final Map<Long, TrainingCertSyncParam> certs = new ConcurrentHashMap<>();

    private final Map<Long, TrainingOfflineCertSyncParam> offlineCerts = new ConcurrentHashMap<>();

    @Override
    public String syncTrainingCert(TrainingCertSyncParam param) {
        if (param.getSourceCertId() == null) {
            return "来源证书id不能为空";
        }
        certs.put(param.getSourceCertId(), param);
        log.info("同步培训证书 {}，共 {} 张", param.getSourceCertId(), certs.size());
        return null;
    }

    @Override
    public String syncOfflineTrainingCert(TrainingOfflineCertSyncParam param) {
        if (param.getSourceCertId() == null) {
            return "来源证书id不能为空";
        }
        offlineCerts.put(param.getSourceCertId(), param);
        log.info("同步线下培训证书 {}，共 {} 张", param.getSourceCertId(), offlineCerts.size());
        return null;
    }

    @Override
    public String rmTrainingCert(TrainingCertSyncParam param) {
        certs.values().removeIf(c -> Objects.equals(c.getSourceEnrollId(), param.getSourceEnrollId()));
        return null;
    }
}

package cn.belrilia.rho.modules.sys.provider.sync;

import cn.belrilia.rho.modules.sys.model.c.param.TrainingCertSyncParam;
import cn.belrilia.rho.modules.sys.model.c.param.TrainingOfflineCertSyncParam;

/**
 * Stand-in for the maker's radiation-health service that training certificates are synced to (no
 * registry serves it). Each method returns null on success and the reason otherwise.
 */
public interface ITrainingSyncProvider {

    /**
     * 同步培训证书
     */
    String syncTrainingCert(TrainingCertSyncParam param);

    /**
     * 同步线下培训证书
     */
    String syncOfflineTrainingCert(TrainingOfflineCertSyncParam param);

    /**
     * 删除一次报名的培训证书（按来源报名id）
     */
    String rmTrainingCert(TrainingCertSyncParam param);
}

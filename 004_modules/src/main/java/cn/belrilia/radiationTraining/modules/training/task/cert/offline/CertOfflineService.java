/*
 * Generates and syncs offline certificates by sending each certificate record to a unit service
 * (main-in-charge and health-admin types) or a radiation-worker service, chosen by its cert type.
 * Batch generation loads the pending ids and logs each failure without stopping the loop. Sync by
 * tid gathers each certificate's error text and throws it all together at the end. Both
 * single-certificate paths throw ServiceException when the record is missing, its type is null or
 * its type matches none of the three values.
 */
package cn.belrilia.radiationTraining.modules.training.task.cert.offline;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;
import cn.belrilia.radiationTraining.modules.training.entity.certificate.RaTuCertificate;
import cn.belrilia.radiationTraining.modules.training.enums.TrainingPersonTypeEnum;
import cn.belrilia.radiationTraining.modules.training.service.certificate.IRaTuCertificateService;

import java.util.List;

import javax.smarthse.framework.exception.ServiceException;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Slf4j
@Service
@RequiredArgsConstructor
public class CertOfflineService {

    @Autowired
    private IRaTuCertificateService offlineCertificateService;
    @Autowired
    private CertOfflineUnitService certOfflineUnitService;
    @Autowired
    private CertOfflineRayService certOfflineRayService;

    /**
     * 生成离线证书
     */
    public void genCertFileBatch() {

        // Spring's CollectionUtils.isEmpty treats both null and an empty list as "nothing to do",
        // so the method just returns.
        List<Long> dataList = offlineCertificateService.listNeedGenCertForOffline();
        if (CollectionUtils.isEmpty(dataList)) {
            return;
        }

        for (int index = 0; index < dataList.size(); index++) {
            Long id = dataList.get(index);
            // Catching every Exception for each id keeps one bad certificate from blocking the
            // rest; the failure only reaches the log, with the id and the exception.
            try {
                genCertFile(id);
            } catch (Exception e) {
                log.error("【线下证书生成】【失败】 certId：{}，e：{}", id, e);
            }
        }
    }

    public void genCertFile(Long certId) {
        RaTuCertificate db = offlineCertificateService.getById(certId);
        if (db == null) {
            throw new ServiceException("数据不存在");
        }

        String certType = db.getCertType();
        // A null type gets its own message, while any non-null value that matches no enum value
        // falls through to the "wrong type" branch at the end.
        if (certType == null) {
            throw new ServiceException("证书类型不存在");
        }

        // 生成证书
        if (StrUtil.equals(certType, TrainingPersonTypeEnum.MAIN_IN_CHARGE.getValue())
         || StrUtil.equals(certType, TrainingPersonTypeEnum.HEALTH_ADMIN.getValue())) {

            // 主要负责人 安全管理人员
            certOfflineUnitService.genCert(db);


        } else if (StrUtil.equals(certType, TrainingPersonTypeEnum.RAY_WORK.getValue())) {

            // 放射工作人员
            certOfflineRayService.genCert(db);

        } else {
            throw new ServiceException("证书类型错误");
        }

    }

    /**
     * Loads the certificate ids tied to the tid and syncs them one by one; an empty or null id
     * list returns without error.
     */
    public void syncCertFileBytTid(Long tid) {
        List<Long> certIdList = offlineCertificateService.getListByTidForSyncCert(tid);
        if (CollUtil.isEmpty(certIdList)) {
            return;
        }

        // Each non-blank result is followed by ".", so failures for A and B give "A:x.B:y." in one
        // exception. A missing record or bad type thrown inside syncCertFile stops the loop at
        // once.
        StringBuilder sb = new StringBuilder();
        for (Long certId : certIdList) {
            String result = syncCertFile(certId);
            if (StrUtil.isNotBlank(result)) {
                sb.append(result).append(".");
            }
        }

        if (sb.length() > 0) {
            throw new ServiceException(sb.toString());
        }

    }

    /**
     * Returns null on success; sub-service errors come back as text, but a missing record or an
     * invalid type still throws.
     */
    public String syncCertFile(Long certId) {
        RaTuCertificate db = offlineCertificateService.getById(certId);
        if (db == null) {
            throw new ServiceException("数据不存在");
        }

        String certType = db.getCertType();
        if (certType == null) {
            throw new ServiceException("证书类型不存在");
        }

        String errResult = null;
        // 同步证书信息
        if (StrUtil.equals(certType, TrainingPersonTypeEnum.MAIN_IN_CHARGE.getValue())
                || StrUtil.equals(certType, TrainingPersonTypeEnum.HEALTH_ADMIN.getValue())) {

            // 主要负责人 安全管理人员
            errResult = certOfflineUnitService.syncCertInfo(db);


        } else if (StrUtil.equals(certType, TrainingPersonTypeEnum.RAY_WORK.getValue())) {

            // 放射工作人员
            errResult = certOfflineRayService.syncCertInfo(db);

        } else {
            throw new ServiceException("证书类型错误");
        }

        // Prefixes the user name so a combined message shows whose certificate failed, e.g.
        // "Zhang:timeout".
        if (StrUtil.isNotBlank(errResult)) {
            return  db.getUname() + ":" +  errResult;
        }
        return null;

    }
}

/*
 * Defines the certificate service: a paged listing returned as LayuiGridData of CertificateVo, an
 * unpaged list of entities, lookup by id, add and update, status changes for one id or a list of
 * ids, and batch deletion driven by an IdsParam.
 */
package cn.belrilia.radiationTraining.modules.training.provider.certificate;

import cn.belrilia.radiationTraining.core.framework.model.IdsParam;
import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.core.framework.model.PageParam;
import cn.belrilia.radiationTraining.modules.training.entity.certificate.Certificate;
import cn.belrilia.radiationTraining.modules.training.vo.certificate.CertificateVo;

import java.util.List;

/**
 * 说明: 证书 服务类
 */
public interface ICertificateProviderService {

    LayuiGridData<CertificateVo> getCertificateList(PageParam param);

    List<Certificate> getCertificateList();

    Certificate getCertificateDetailById(Long id);

    void addCertificate(Certificate certificate);

    void updateCertificate(Certificate certificate);

    /**
     * The boolean result reports the outcome of the status change.
     */
    boolean updateStatus(Long id, Integer status);

    boolean updateStatusBatch(List<Long> ids, Integer status);

    void deleteBatch(IdsParam param);
}

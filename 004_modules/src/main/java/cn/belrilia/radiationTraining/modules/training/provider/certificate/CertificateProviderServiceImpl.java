/*
 * Exposes certificate-template management over Dubbo, with each method passing straight to
 * ICertificateService: paged and full listing, lookup by id, create, update, status changes for
 * one or many templates, and batch delete. No method here adds checks or conversions, so
 * validation and transaction handling rest with ICertificateService.
 */
package cn.belrilia.radiationTraining.modules.training.provider.certificate;

import cn.belrilia.radiationTraining.core.framework.model.IdsParam;
import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.core.framework.model.PageParam;
import cn.belrilia.radiationTraining.modules.training.entity.certificate.Certificate;
import cn.belrilia.radiationTraining.modules.training.service.certificate.ICertificateService;
import cn.belrilia.radiationTraining.modules.training.vo.certificate.CertificateVo;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 证书模板 Dubbo 服务实现
 */
@DubboService
public class CertificateProviderServiceImpl implements ICertificateProviderService {

    @Autowired
    private ICertificateService certificateService;

    @Override
    public LayuiGridData<CertificateVo> getCertificateList(PageParam param) {
        return certificateService.getCertificatePageList(param);
    }

    /**
     * This no-argument overload returns every template without paging, unlike the PageParam
     * version above.
     */
    @Override
    public List<Certificate> getCertificateList() {
        return certificateService.getCertificateList();
    }

    @Override
    public Certificate getCertificateDetailById(Long id) {
        // Returns the entity itself, not a CertificateVo as the paged list does.
        return certificateService.getById(id);
    }

    @Override
    public void addCertificate(Certificate certificate) {
        certificateService.save(certificate);
    }

    @Override
    public void updateCertificate(Certificate certificate) {
        certificateService.updateById(certificate);
    }

    @Override
    public boolean updateStatus(Long id, Integer status) {
        return certificateService.updateStatus(id, status);
    }

    @Override
    public boolean updateStatusBatch(List<Long> ids, Integer status) {
        // Changes the status of all listed templates in one call; the boolean result comes from
        // the service.
        return certificateService.updateStatusBatch(ids, status);
    }

    @Override
    public void deleteBatch(IdsParam param) {
        // param must be non-null, since getIdList() is called on it directly before anything is
        // deleted.
        certificateService.removeByIds(param.getIdList());
    }
}

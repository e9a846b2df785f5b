/*
 * Declares the certificate-template service on top of the generic IService for Certificate. It
 * offers a paged listing that returns CertificateVo rows in a Layui grid, a lookup of templates,
 * and a status update for either one id or a list of ids.
 */
package cn.belrilia.radiationTraining.modules.training.service.certificate;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.core.framework.model.PageParam;
import cn.belrilia.radiationTraining.modules.training.entity.certificate.Certificate;
import cn.belrilia.radiationTraining.modules.training.vo.certificate.CertificateVo;

import java.util.List;

public interface ICertificateService extends IService<Certificate> {


    /**
     * 分页列表
     * @param param
     * @return
     */
    LayuiGridData<CertificateVo> getCertificatePageList(PageParam param);

    /**
     * 获取证书模板列表
     * @return
     */
    List<Certificate> getCertificateList();

    /**
     * 单个更新状态
     * @param id
     * @param status
     * @return
     */
    boolean updateStatus(Long id, Integer status);

    /**
     * 批量更新状态
     * @param ids
     * @param status
     * @return
     */
    boolean updateStatusBatch(List<Long> ids, Integer status);

}

/*
 * MyBatis mapper for Certificate rows. It inherits the generic operations of BaseMapper typed to
 * Certificate and adds one list query, driven by a PageParam, that returns CertificateVo rows.
 */
package cn.belrilia.radiationTraining.modules.training.dao.certificate;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.radiationTraining.core.framework.model.PageParam;
import cn.belrilia.radiationTraining.modules.training.entity.certificate.Certificate;
import cn.belrilia.radiationTraining.modules.training.vo.certificate.CertificateVo;

import java.util.List;

public interface CertificateMapper extends BaseMapper<Certificate> {

    /**
     * 获取证书包含培训信息
     *
     * @param pageParam 查询参数
     * @return List<CertificateVo>
     */
    List<CertificateVo> getCertificateVoList(PageParam pageParam);

}

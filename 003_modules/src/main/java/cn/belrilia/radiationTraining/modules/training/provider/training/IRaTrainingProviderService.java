package cn.belrilia.radiationTraining.modules.training.provider.training;

import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.modules.training.dto.ImportRaTuCertDto;
import cn.belrilia.radiationTraining.modules.training.entity.certificate.RaTuCertificate;
import cn.belrilia.radiationTraining.modules.training.entity.training.RaTraining;
import cn.belrilia.radiationTraining.modules.training.param.course.SyncRaCertParam;
import cn.belrilia.radiationTraining.modules.training.param.training.RaTuCertificateEditParam;
import cn.belrilia.radiationTraining.modules.training.param.training.RaTuCertificateParam;

import java.util.List;

/**
 * 放射专委会培训及其证书
 */
public interface IRaTrainingProviderService {

    /**
     * 培训列表
     */
    LayuiGridData<RaTraining> getTrainingList(RaTuCertificateParam param);

    /**
     * 培训的证书列表
     */
    LayuiGridData<RaTuCertificate> getCertList(RaTuCertificateParam param);

    /**
     * 新增培训
     */
    RaTraining addRaTraining(RaTraining training);

    /**
     * 提交培训（培训及其证书改为已提交）
     */
    void submit(RaTuCertificateParam param);

    /**
     * 清空培训的证书数据
     */
    void clearCertData(RaTuCertificateParam param);

    /**
     * 导入培训证书
     */
    void importTrainAboutCert(List<ImportRaTuCertDto> list, Long loginUserId);

    /**
     * 证书详情
     */
    RaTuCertificate getCertDetail(Long id);

    /**
     * 保存证书详情
     */
    void saveCertDetail(RaTuCertificateEditParam param);

    /**
     * 删除培训
     */
    void delTraining(Long id);

    /**
     * 培训详情
     */
    RaTraining getTrainingById(Long id);

    /**
     * 同步培训的证书数据
     */
    void syncCertData(SyncRaCertParam param);
}

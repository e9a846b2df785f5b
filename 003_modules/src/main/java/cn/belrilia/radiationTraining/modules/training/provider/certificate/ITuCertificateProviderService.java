/*
 * Handles per-trainee certificates (TuCertificate) for a user. It lists them paged or in full,
 * counts them and lists the trainings that have certificates. It also creates certificates for a
 * training, generates and stores certificate files, sends certificates, builds QR data and offers
 * a paged admin list. Finally it resyncs or clears certification info.
 */
package cn.belrilia.radiationTraining.modules.training.provider.certificate;

import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.modules.training.entity.certificate.TuCertificate;
import cn.belrilia.radiationTraining.modules.training.param.TuCertificatePageParam;
import cn.belrilia.radiationTraining.modules.training.param.UpdateCertificateParam;
import cn.belrilia.radiationTraining.modules.training.param.training.MyCertificateParam;
import cn.belrilia.radiationTraining.modules.training.vo.certificate.CertTrainVo;
import cn.belrilia.radiationTraining.modules.training.vo.certificate.MyCertificateVo;
import cn.belrilia.radiationTraining.modules.training.vo.certificate.TuCertListVo;
import cn.belrilia.radiationTraining.modules.training.vo.certificate.TuCertQrVo;
import cn.belrilia.radiationTraining.modules.training.vo.certificate.TuCertVo;

import java.util.List;

public interface ITuCertificateProviderService {

    /**
     * The paged form takes a MyCertificateParam, while the overload below returns every
     * certificate for a uid with no paging.
     */
    LayuiGridData<MyCertificateVo> getMyCertificateList(MyCertificateParam param);

    CertTrainVo getMyCertificateListCount(MyCertificateParam param);

    LayuiGridData<CertTrainVo> getHasCetTrainList(MyCertificateParam param);


    List<MyCertificateVo> getTrainCetList(MyCertificateParam param);

    List<MyCertificateVo> getMyCertificateList(Long uid);

    void addCertificate(Long tid);

    /**
     * Both the certificate id and the user id are passed to the detail lookup.
     */
    TuCertVo getMyCertificateDetailById(Long id, Long uid);

    /**
     * The stored file is keyed by exam id rather than by certificate id, with a separate domain
     * argument.
     */
    void saveCertificateFile(Long examId, String file, String domain);

    TuCertificate upDateCertificateFile(UpdateCertificateParam param);

    TuCertVo genCertFile(Long id);

    /**
     * Unlike the overload above, this form takes no certificate id and returns nothing.
     */
    void genCertFile();

    void SendCertificate(Long id);

    TuCertQrVo getTuCertQrVo(Long certId);

    LayuiGridData<TuCertListVo> getList(TuCertificatePageParam param);

    void reSynceAllExceptionInfo();

    /**
     * 同步单个
     *
     * @param id 证书ID
     */
    void syncSingleInfo(Long id);

    /**
     * 清除证书认证信息
     *
     * @param id 证书ID
     */
    void cleanCert(Long id);
}

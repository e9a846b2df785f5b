/*
 * Exposes learner-certificate operations over Dubbo, mostly by passing straight to the certificate
 * services and CertService. Two lookups do more: getMyCertificateDetailById returns null unless
 * the certificate belongs to the given user, and getTuCertQrVo falls back from the online
 * certificate service to the offline one. Both lookups replace the stored pdfUrl with what
 * ossClientBean.getUrl returns before handing the vo back.
 */
package cn.belrilia.radiationTraining.modules.training.provider.certificate;

import cn.belrilia.framework.oss.bean.OssClientBean;
import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.modules.training.converter.TuCertConverter;
import cn.belrilia.radiationTraining.modules.training.entity.certificate.TuCertificate;
import cn.belrilia.radiationTraining.modules.training.param.TuCertificatePageParam;
import cn.belrilia.radiationTraining.modules.training.param.UpdateCertificateParam;
import cn.belrilia.radiationTraining.modules.training.param.training.MyCertificateParam;
import cn.belrilia.radiationTraining.modules.training.service.certificate.IRaTuCertificateService;
import cn.belrilia.radiationTraining.modules.training.service.certificate.ITuCertificateService;
import cn.belrilia.radiationTraining.modules.training.task.CertService;
import cn.belrilia.radiationTraining.modules.training.vo.certificate.CertTrainVo;
import cn.belrilia.radiationTraining.modules.training.vo.certificate.MyCertificateVo;
import cn.belrilia.radiationTraining.modules.training.vo.certificate.TuCertListVo;
import cn.belrilia.radiationTraining.modules.training.vo.certificate.TuCertQrVo;
import cn.belrilia.radiationTraining.modules.training.vo.certificate.TuCertVo;

import java.util.List;
import java.util.Objects;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 学员证书 Dubbo 服务实现：证书查询、生成、发送与同步
 */
@DubboService
public class TuCertificateProviderServiceImpl implements ITuCertificateProviderService {

    @Autowired
    private ITuCertificateService tuCertificateService;

    /**
     * Read only by getTuCertQrVo's fallback lookup.
     */
    @Autowired
    private IRaTuCertificateService raTuCertificateService;

    /**
     * Generates and sends certificate files; the Dubbo methods below call it with no checks of
     * their own.
     */
    @Autowired
    private CertService certService;

    @Autowired
    private TuCertConverter tuCertConverter;

    /**
     * Turns stored PDF paths into the values returned to callers, and is used only by the two
     * detail lookups.
     */
    @Autowired
    private OssClientBean ossClientBean;

    @Override
    public LayuiGridData<MyCertificateVo> getMyCertificateList(MyCertificateParam param) {
        return tuCertificateService.getMyCertificateList(param);
    }

    @Override
    public CertTrainVo getMyCertificateListCount(MyCertificateParam param) {
        return tuCertificateService.getMyCertificateListCount(param);
    }

    @Override
    public LayuiGridData<CertTrainVo> getHasCetTrainList(MyCertificateParam param) {
        return tuCertificateService.getHasCetTrainList(param);
    }

    @Override
    public List<MyCertificateVo> getTrainCetList(MyCertificateParam param) {
        return tuCertificateService.getTrainCetList(param);
    }

    /**
     * This overload takes a bare uid and returns an unpaged list, unlike the paged
     * MyCertificateParam version.
     */
    @Override
    public List<MyCertificateVo> getMyCertificateList(Long uid) {
        return tuCertificateService.getMyCertificateList(uid);
    }

    @Override
    public void addCertificate(Long tid) {
        tuCertificateService.addCertificate(tid);
    }

    /**
     * 当前用户的证书详情，不是本人的证书返回 null
     */
    @Override
    public TuCertVo getMyCertificateDetailById(Long id, Long uid) {
        TuCertVo vo = tuCertificateService.getInfoById(id);
        // vo is checked first so getUid is never called on null; Objects.equals compares the Long
        // values, so ids above 127 still match where == on boxed Longs would not.
        if (vo == null || !Objects.equals(vo.getUid(), uid)) {
            return null;
        }
        // Overwrites the field in place, so the returned vo holds what getUrl gives rather than
        // the stored value.
        vo.setPdfUrl(ossClientBean.getUrl(vo.getPdfUrl()));
        return vo;
    }

    @Override
    public void saveCertificateFile(Long examId, String file, String domain) {
        tuCertificateService.saveCertificateFile(examId, file, domain);
    }

    @Override
    public TuCertificate upDateCertificateFile(UpdateCertificateParam param) {
        return tuCertificateService.upDateCertificateFile(param);
    }

    @Override
    public TuCertVo genCertFile(Long id) {
        // With an id, this overload asks CertService for that one certificate and returns its vo;
        // the no-argument overload below calls CertService.genCertFile without naming any
        // certificate.
        return certService.genCert(id);
    }

    @Override
    public void genCertFile() {
        certService.genCertFile();
    }

    @Override
    public void SendCertificate(Long id) {
        certService.sendCertificate(id);
    }

    /**
     * 证书二维码信息：先查线上证书，找不到再查线下（放射专委会）证书
     */
    @Override
    public TuCertQrVo getTuCertQrVo(Long certId) {
        // The fallback runs whenever the converter gives null for the online lookup's result.
        TuCertQrVo vo = tuCertConverter.tuCert2TuCertQrVo(tuCertificateService.getById(certId));
        if (vo == null) {
            vo = tuCertConverter.raCert2TuCertQrVo(raTuCertificateService.getById(certId));
        }
        // Needed because both lookups can come up empty; in that case null is returned and getUrl
        // is never called.
        if (vo != null) {
            vo.setPdfUrl(ossClientBean.getUrl(vo.getPdfUrl()));
        }
        return vo;
    }

    @Override
    public LayuiGridData<TuCertListVo> getList(TuCertificatePageParam param) {
        return tuCertificateService.getList(param);
    }

    @Override
    public void reSynceAllExceptionInfo() {
        tuCertificateService.reSynceAllExceptionInfo();
    }

    @Override
    public void syncSingleInfo(Long id) {
        TuCertificate tuCertificate = tuCertificateService.getById(id);
        // When getById returns null, nothing is synced and no error is raised.
        if (tuCertificate != null) {
            tuCertificateService.syncSingleInfo(tuCertificate);
        }
    }

    @Override
    public void cleanCert(Long id) {
        tuCertificateService.cleanCert(id);
    }
}

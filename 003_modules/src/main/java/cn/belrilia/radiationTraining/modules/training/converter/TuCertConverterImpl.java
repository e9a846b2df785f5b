/*
 * Builds a TuCertQrVo from a TuCertificate by copying the id, uname, certificate type and number,
 * unit and training unit names, issue time and PDF URL; no other certificate field reaches the
 * view.
 */
package cn.belrilia.radiationTraining.modules.training.converter;

import cn.belrilia.radiationTraining.modules.training.entity.certificate.TuCertificate;
import cn.belrilia.radiationTraining.modules.training.vo.certificate.TuCertQrVo;

import org.springframework.stereotype.Component;

@Component
public class TuCertConverterImpl implements TuCertConverter {
    @Override
    public TuCertQrVo tuCert2TuCertQrVo(TuCertificate tuCertificate) {
        // Null in gives null out, matching the other converters.
        if (tuCertificate == null) {
            return null;
        }

        // A fresh view per call, so any view field not set below keeps its default value.
        TuCertQrVo tuCertQrVo = new TuCertQrVo();

        tuCertQrVo.setId(tuCertificate.getId());
        tuCertQrVo.setUname(tuCertificate.getUname());
        tuCertQrVo.setCertType(tuCertificate.getCertType());
        tuCertQrVo.setCertificateNo(tuCertificate.getCertificateNo());
        tuCertQrVo.setUnitName(tuCertificate.getUnitName());
        tuCertQrVo.setTrainingUnitName(tuCertificate.getTrainingUnitName());
        tuCertQrVo.setIssueTime(tuCertificate.getIssueTime());
        tuCertQrVo.setPdfUrl(tuCertificate.getPdfUrl());

        return tuCertQrVo;
    }
}

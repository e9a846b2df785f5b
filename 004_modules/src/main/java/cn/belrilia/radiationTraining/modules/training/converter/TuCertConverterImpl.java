/*
 * Builds a TuCertQrVo from either of two certificate entities, TuCertificate or RaTuCertificate,
 * copying the same eight fields by name so both sources produce identical views. Each method
 * returns null for a null input and otherwise a new view object whose values, including the issue
 * time object, are passed by reference.
 */
package cn.belrilia.radiationTraining.modules.training.converter;

import cn.belrilia.radiationTraining.modules.training.entity.certificate.RaTuCertificate;
import cn.belrilia.radiationTraining.modules.training.entity.certificate.TuCertificate;
import cn.belrilia.radiationTraining.modules.training.vo.certificate.TuCertQrVo;

import org.springframework.stereotype.Component;

@Component
public class TuCertConverterImpl implements TuCertConverter {

    /**
     * Copies id, uname, certType, certificateNo, unitName, trainingUnitName, issueTime and pdfUrl;
     * any other field of the view stays at its default.
     */
    @Override
    public TuCertQrVo tuCert2TuCertQrVo(TuCertificate tuCertificate) {
        if ( tuCertificate == null ) {
            return null;
        }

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

    /**
     * Maps exactly the same field set as tuCert2TuCertQrVo, so a field added to the view has to be
     * mapped in both methods to keep the two certificate sources consistent.
     */
    @Override
    public TuCertQrVo raCert2TuCertQrVo(RaTuCertificate raTuCertificate) {
        if ( raTuCertificate == null ) {
            return null;
        }

        TuCertQrVo tuCertQrVo = new TuCertQrVo();

        tuCertQrVo.setId(raTuCertificate.getId());
        tuCertQrVo.setUname(raTuCertificate.getUname());
        tuCertQrVo.setCertType(raTuCertificate.getCertType());
        tuCertQrVo.setCertificateNo(raTuCertificate.getCertificateNo());
        tuCertQrVo.setUnitName(raTuCertificate.getUnitName());
        tuCertQrVo.setTrainingUnitName(raTuCertificate.getTrainingUnitName());
        tuCertQrVo.setIssueTime(raTuCertificate.getIssueTime());
        tuCertQrVo.setPdfUrl(raTuCertificate.getPdfUrl());

        return tuCertQrVo;
    }
}

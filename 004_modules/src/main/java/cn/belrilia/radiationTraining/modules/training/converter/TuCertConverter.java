/*
 * Declares two conversions from certificate entities to TuCertQrVo. componentModel "spring"
 * exposes the implementation as an injectable bean, and INSTANCE, obtained through
 * Mappers.getMapper, is a separate instance for code running outside Spring.
 */
package cn.belrilia.radiationTraining.modules.training.converter;

import cn.belrilia.radiationTraining.modules.training.entity.certificate.RaTuCertificate;
import cn.belrilia.radiationTraining.modules.training.entity.certificate.TuCertificate;
import cn.belrilia.radiationTraining.modules.training.vo.certificate.TuCertQrVo;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

@Mapper(componentModel = "spring")
public interface TuCertConverter {
    TuCertConverter INSTANCE = Mappers.getMapper(TuCertConverter.class);

    TuCertQrVo tuCert2TuCertQrVo(TuCertificate tuCertificate);

    TuCertQrVo raCert2TuCertQrVo(RaTuCertificate raTuCertificate);
}

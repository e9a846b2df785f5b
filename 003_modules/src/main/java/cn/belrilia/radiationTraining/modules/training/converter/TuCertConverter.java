/*
 * Declares the conversion from a certificate entity to its QR view, usable both as an injected
 * Spring bean and statically through INSTANCE.
 */
package cn.belrilia.radiationTraining.modules.training.converter;

import cn.belrilia.radiationTraining.modules.training.entity.certificate.TuCertificate;
import cn.belrilia.radiationTraining.modules.training.vo.certificate.TuCertQrVo;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

@Mapper(componentModel = "spring")
public interface TuCertConverter {

    /**
     * Mappers.getMapper builds this by reflection from the class named with an Impl suffix,
     * outside the Spring container.
     */
    TuCertConverter INSTANCE = Mappers.getMapper(TuCertConverter.class);

    TuCertQrVo tuCert2TuCertQrVo(TuCertificate tuCertificate);
}

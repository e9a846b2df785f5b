/*
 * Declares how imported certificate rows are turned into entities: a single row into a
 * TuCertificate, and a list of rows into RaTuCertificate entities.
 */
package cn.belrilia.radiationTraining.modules.training.converter;

import cn.belrilia.radiationTraining.modules.training.dto.ImportRaTuCertDto;
import cn.belrilia.radiationTraining.modules.training.entity.certificate.RaTuCertificate;
import cn.belrilia.radiationTraining.modules.training.entity.certificate.TuCertificate;

import java.util.List;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

@Mapper(componentModel = "spring")
public interface RaTuCertConverter {

    RaTuCertConverter INSTANCE = Mappers.getMapper(RaTuCertConverter.class);

    /**
     * The single-row method and the list method target different entity types.
     */
    TuCertificate dto2Entity(ImportRaTuCertDto tuCertificate);

    List<RaTuCertificate> dtos2EntityList(List<ImportRaTuCertDto> dto);
}

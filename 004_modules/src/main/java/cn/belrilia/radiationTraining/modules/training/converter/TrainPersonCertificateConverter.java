/*
 * Declares the MapStruct conversion from a person-type certificate add request to a
 * TrainingPersonCertificate entity, usable as an injected Spring bean or through INSTANCE.
 */
package cn.belrilia.radiationTraining.modules.training.converter;

import cn.belrilia.radiationTraining.modules.training.entity.training.TrainingPersonCertificate;
import cn.belrilia.radiationTraining.modules.training.param.training.PersonTypeCertificateAddParam;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

@Mapper(componentModel = "spring")
public interface TrainPersonCertificateConverter {

	/**
	 * Mappers.getMapper creates the class named after this interface plus Impl by reflection, so
	 * INSTANCE is a separate object from the Spring bean.
	 */
	TrainPersonCertificateConverter INSTANCE = Mappers.getMapper(TrainPersonCertificateConverter.class);

	/**
	 * 证书模板创建
	 *
	 * @param trainCertificateCreateParam
	 * @return
	 */
	TrainingPersonCertificate addParamToEntity(PersonTypeCertificateAddParam trainCertificateCreateParam);


}

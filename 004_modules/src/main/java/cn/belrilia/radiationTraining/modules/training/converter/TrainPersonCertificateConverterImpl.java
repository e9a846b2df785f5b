/*
 * Implements the certificate add-request conversion as a Spring component. Each property of
 * PersonTypeCertificateAddParam is read through its getter and written to the same-named setter of
 * a new TrainingPersonCertificate. The method keeps no state between calls, so one instance serves
 * every caller.
 */
package cn.belrilia.radiationTraining.modules.training.converter;

import cn.belrilia.radiationTraining.modules.training.entity.training.TrainingPersonCertificate;
import cn.belrilia.radiationTraining.modules.training.param.training.PersonTypeCertificateAddParam;

import org.springframework.stereotype.Component;

@Component
public class TrainPersonCertificateConverterImpl implements TrainPersonCertificateConverter {

    @Override
    public TrainingPersonCertificate addParamToEntity(PersonTypeCertificateAddParam addParam) {
        // A null request yields null rather than an empty entity, so callers must check the result
        // before using it.
        if ( addParam == null ) {
            return null;
        }

        TrainingPersonCertificate trainingPersonCertificate = new TrainingPersonCertificate();

        // id and tid pass through unchanged from the request, so a request that carries an id
        // produces an entity with that id; any entity property with no matching request getter is
        // left at its constructor value.
        trainingPersonCertificate.setId( addParam.getId() );
        trainingPersonCertificate.setTid( addParam.getTid() );
        trainingPersonCertificate.setPersonType( addParam.getPersonType() );
        trainingPersonCertificate.setPersonTypeName( addParam.getPersonTypeName() );
        trainingPersonCertificate.setBackgroundId( addParam.getBackgroundId() );
        trainingPersonCertificate.setBackgroundName( addParam.getBackgroundName() );
        trainingPersonCertificate.setName( addParam.getName() );
        trainingPersonCertificate.setSex( addParam.getSex() );
        trainingPersonCertificate.setCertificateNo( addParam.getCertificateNo() );
        trainingPersonCertificate.setAwardUnit( addParam.getAwardUnit() );
        trainingPersonCertificate.setValidityDate( addParam.getValidityDate() );
        trainingPersonCertificate.setIdCard( addParam.getIdCard() );
        trainingPersonCertificate.setWorkUnit( addParam.getWorkUnit() );
        trainingPersonCertificate.setTrainTime( addParam.getTrainTime() );
        trainingPersonCertificate.setQualificationCertNo( addParam.getQualificationCertNo() );
        trainingPersonCertificate.setTrainCourse( addParam.getTrainCourse() );
        trainingPersonCertificate.setScore( addParam.getScore() );
        trainingPersonCertificate.setReviewDate( addParam.getReviewDate() );
        trainingPersonCertificate.setElectronicSeal( addParam.getElectronicSeal() );
        trainingPersonCertificate.setTargetClassHour( addParam.getTargetClassHour() );
        trainingPersonCertificate.setGeneralClassHour( addParam.getGeneralClassHour() );
        trainingPersonCertificate.setPersonalizedClassHour( addParam.getPersonalizedClassHour() );
        // isSelectList is the last property copied; a new field on both types is only carried over
        // once a line is added here.
        trainingPersonCertificate.setIsSelectList( addParam.getIsSelectList() );

        return trainingPersonCertificate;
    }
}

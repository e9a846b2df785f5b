/*
 * Copies training data between view objects. entityCopyToEntity builds a fresh TrainingListVo from
 * another one, while the other three methods copy a TrainingDetailVo into a target the caller
 * already holds: a list row, a user's own training row or a base-info view. Copying is shallow,
 * except for the work-type and person-certificate lists, which are either copied into a new list
 * or refilled in place in an existing target list. Each method returns null or does nothing when
 * its source is null, and the three fill-in methods leave every target field they do not name
 * untouched.
 */
package cn.belrilia.radiationTraining.modules.training.converter;

import cn.belrilia.radiationTraining.modules.training.entity.training.TrainingPersonCertificate;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingBaseInfoVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingDetailVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingListVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingWorkTypeVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.UserMyTrainListVo;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class TrainingListVoConverterImpl implements TrainingListVoConverter {

    /**
     * Returns a new object holding the same values, and null in gives null out. Only
     * trainWorkTypeVoList is copied into a new ArrayList, so adding or removing entries on the
     * copy leaves the source list alone, though the element objects stay shared. The code and name
     * lists are passed by reference.
     */
    @Override
    public TrainingListVo entityCopyToEntity(TrainingListVo source) {
        if ( source == null ) {
            return null;
        }

        TrainingListVo trainingListVo = new TrainingListVo();

        trainingListVo.setIsEnroll( source.getIsEnroll() );
        trainingListVo.setId( source.getId() );
        trainingListVo.setTrainName( source.getTrainName() );
        trainingListVo.setTrainMode( source.getTrainMode() );
        trainingListVo.setTrainTarget( source.getTrainTarget() );
        trainingListVo.setTrainArea( source.getTrainArea() );
        trainingListVo.setTrainAreaName( source.getTrainAreaName() );
        trainingListVo.setSignStarTime( source.getSignStarTime() );
        trainingListVo.setSignEndTime( source.getSignEndTime() );
        trainingListVo.setTrainStarTime( source.getTrainStarTime() );
        trainingListVo.setTrainEndTime( source.getTrainEndTime() );
        trainingListVo.setIsCharge( source.getIsCharge() );
        trainingListVo.setPrice( source.getPrice() );
        // When the source has no work-type list the setter is skipped, so the copy keeps whatever
        // a new TrainingListVo starts with.
        List<TrainingWorkTypeVo> list = source.getTrainWorkTypeVoList();
        if ( list != null ) {
            trainingListVo.setTrainWorkTypeVoList( new ArrayList<TrainingWorkTypeVo>( list ) );
        }
        trainingListVo.setTrainWorkTypeCodeList( source.getTrainWorkTypeCodeList() );
        trainingListVo.setTrainWorkTypeNameList( source.getTrainWorkTypeNameList() );
        trainingListVo.setPersonTypeNameList( source.getPersonTypeNameList() );
        trainingListVo.setTrainIndustryNameList( source.getTrainIndustryNameList() );
        trainingListVo.setCourseNum( source.getCourseNum() );
        trainingListVo.setTargetClassHour( source.getTargetClassHour() );
        trainingListVo.setTrainType( source.getTrainType() );
        trainingListVo.setTargetCertificate( source.getTargetCertificate() );
        trainingListVo.setCertificateName( source.getCertificateName() );
        trainingListVo.setEnrollNum( source.getEnrollNum() );
        trainingListVo.setUntrainedNum( source.getUntrainedNum() );
        trainingListVo.setUntestedNum( source.getUntestedNum() );
        trainingListVo.setHasCertificateNum( source.getHasCertificateNum() );
        trainingListVo.setCompanyCetNum( source.getCompanyCetNum() );
        trainingListVo.setStatus( source.getStatus() );
        trainingListVo.setTrainStatus( source.getTrainStatus() );
        trainingListVo.setCoverUrl( source.getCoverUrl() );
        trainingListVo.setWeight( source.getWeight() );
        trainingListVo.setCouldModifyArea( source.getCouldModifyArea() );
        trainingListVo.setCreateBy( source.getCreateBy() );
        trainingListVo.setCreateName( source.getCreateName() );
        trainingListVo.setIsModify( source.getIsModify() );
        trainingListVo.setVersion( source.getVersion() );
        trainingListVo.setUnitName( source.getUnitName() );
        trainingListVo.setStudiedClassHour( source.getStudiedClassHour() );
        trainingListVo.setPassClassHour( source.getPassClassHour() );

        return trainingListVo;
    }
    /**
     * Overwrites the listed fields of an existing target from a detail view, and target is
     * dereferenced without a check once resource is non-null. Fields it never sets keep their
     * prior values, among them trainAreaName, enrollNum and the other count fields, isEnroll,
     * trainStatus, weight, unitName and trainWorkTypeCodeList.
     */
    @Override
    public void trainDetailToListVo(TrainingDetailVo resource, TrainingListVo target) {
        if ( resource == null ) {
            return;
        }

        target.setId( resource.getId() );
        target.setTrainName( resource.getTrainName() );
        target.setTrainMode( resource.getTrainMode() );
        target.setTrainTarget( resource.getTrainTarget() );
        target.setTrainArea( resource.getTrainArea() );
        target.setSignStarTime( resource.getSignStarTime() );
        target.setSignEndTime( resource.getSignEndTime() );
        target.setTrainStarTime( resource.getTrainStarTime() );
        target.setTrainEndTime( resource.getTrainEndTime() );
        target.setIsCharge( resource.getIsCharge() );
        target.setPrice( resource.getPrice() );
        // If the target already holds a work-type list, that list is refilled in place rather than
        // replaced, so anyone else holding it sees the change. For example, a target list [A, B]
        // and a resource list [C] leave the same list object holding [C]. A null resource list
        // instead sets the target reference to null.
        if ( target.getTrainWorkTypeVoList() != null ) {
            List<TrainingWorkTypeVo> list = resource.getTrainWorkTypeVoList();
            if ( list != null ) {
                target.getTrainWorkTypeVoList().clear();
                target.getTrainWorkTypeVoList().addAll( list );
            }
            else {
                target.setTrainWorkTypeVoList( null );
            }
        }
        else {
            // With no target list, a copy is made only when the resource has one; otherwise the
            // target stays without a list.
            List<TrainingWorkTypeVo> list = resource.getTrainWorkTypeVoList();
            if ( list != null ) {
                target.setTrainWorkTypeVoList( new ArrayList<TrainingWorkTypeVo>( list ) );
            }
        }
        target.setTrainWorkTypeNameList( resource.getTrainWorkTypeNameList() );
        target.setPersonTypeNameList( resource.getPersonTypeNameList() );
        target.setTrainIndustryNameList( resource.getTrainIndustryNameList() );
        target.setCourseNum( resource.getCourseNum() );
        target.setTargetClassHour( resource.getTargetClassHour() );
        target.setTrainType( resource.getTrainType() );
        target.setTargetCertificate( resource.getTargetCertificate() );
        target.setCertificateName( resource.getCertificateName() );
        target.setStatus( resource.getStatus() );
        target.setCoverUrl( resource.getCoverUrl() );
        target.setCouldModifyArea( resource.getCouldModifyArea() );
        target.setCreateBy( resource.getCreateBy() );
        target.setCreateName( resource.getCreateName() );
        target.setIsModify( resource.getIsModify() );
        target.setVersion( resource.getVersion() );
    }
    /**
     * Fills a user's own training row from the detail view, writing the training id into both tid
     * and id. Returns without touching target when trainInfo is null.
     */
    @Override
    public void baseToUserBase(TrainingDetailVo trainInfo, UserMyTrainListVo target) {
        if ( trainInfo == null ) {
            return;
        }

        target.setTid( trainInfo.getId() );
        target.setId( trainInfo.getId() );
        target.setTrainName( trainInfo.getTrainName() );
        target.setTrainTarget( trainInfo.getTrainTarget() );
        target.setTrainMode( trainInfo.getTrainMode() );
        target.setSignEndTime( trainInfo.getSignEndTime() );
        target.setTrainWorkTypeNameList( trainInfo.getTrainWorkTypeNameList() );
        target.setPersonTypeNameList( trainInfo.getPersonTypeNameList() );
        target.setTrainIndustryNameList( trainInfo.getTrainIndustryNameList() );
        target.setCourseNum( trainInfo.getCourseNum() );
        target.setTrainType( trainInfo.getTrainType() );
        // testMode is unboxed through intValue and boxed again for the target. The null branch
        // keeps a missing mode as null instead of throwing a NullPointerException.
        if ( trainInfo.getTestMode() != null ) {
            target.setTestMode( trainInfo.getTestMode().intValue() );
        }
        else {
            target.setTestMode( null );
        }
        target.setTrainStarTime( trainInfo.getTrainStarTime() );
        target.setTrainEndTime( trainInfo.getTrainEndTime() );
        target.setTestEndTime( trainInfo.getTestEndTime() );
        target.setCoverUrl( trainInfo.getCoverUrl() );
        // The target holds this value as text, so it goes through String.valueOf. The null check
        // matters because String.valueOf on a null object returns the text "null" rather than
        // null.
        if ( trainInfo.getTargetCertificate() != null ) {
            target.setTargetCertificate( String.valueOf( trainInfo.getTargetCertificate() ) );
        }
        else {
            target.setTargetCertificate( null );
        }
        target.setCertificateName( trainInfo.getCertificateName() );
        target.setIsFaceRecognition( trainInfo.getIsFaceRecognition() );
        target.setIsTestOnline( trainInfo.getIsTestOnline() );
        target.setRetestLimit( trainInfo.getRetestLimit() );
        target.setTestDuration( trainInfo.getTestDuration() );
        target.setVersion( trainInfo.getVersion() );
    }
    /**
     * Fills the base-info view from the detail view, mapping trainWorkTypeNameList onto workType
     * and copying the remaining fields under the same names. Returns without touching target when
     * trainInfo is null.
     */
    @Override
    public void baseToWxBase(TrainingDetailVo trainInfo, TrainingBaseInfoVo target) {
        if ( trainInfo == null ) {
            return;
        }

        target.setWorkType( trainInfo.getTrainWorkTypeNameList() );
        target.setId( trainInfo.getId() );
        target.setTrainName( trainInfo.getTrainName() );
        target.setTrainMode( trainInfo.getTrainMode() );
        target.setTrainTarget( trainInfo.getTrainTarget() );
        target.setSignStarTime( trainInfo.getSignStarTime() );
        target.setSignEndTime( trainInfo.getSignEndTime() );
        target.setTrainStarTime( trainInfo.getTrainStarTime() );
        target.setTrainEndTime( trainInfo.getTrainEndTime() );
        target.setTestEndTime( trainInfo.getTestEndTime() );
        target.setIsTestOnline( trainInfo.getIsTestOnline() );
        target.setTestMode( trainInfo.getTestMode() );
        target.setTrainIndustryNameList( trainInfo.getTrainIndustryNameList() );
        target.setPersonTypeNameList( trainInfo.getPersonTypeNameList() );
        // Follows the same in-place rule as the work-type list in trainDetailToListVo. An existing
        // target list is cleared and refilled, or set to null if the detail has none; a missing
        // target list is created as a copy only when the detail has one.
        if ( target.getPersonCertificateList() != null ) {
            List<TrainingPersonCertificate> list = trainInfo.getPersonCertificateList();
            if ( list != null ) {
                target.getPersonCertificateList().clear();
                target.getPersonCertificateList().addAll( list );
            }
            else {
                target.setPersonCertificateList( null );
            }
        }
        else {
            List<TrainingPersonCertificate> list = trainInfo.getPersonCertificateList();
            if ( list != null ) {
                target.setPersonCertificateList( new ArrayList<TrainingPersonCertificate>( list ) );
            }
        }
        target.setTrainType( trainInfo.getTrainType() );
        target.setIsCharge( trainInfo.getIsCharge() );
        target.setTargetCertificate( trainInfo.getTargetCertificate() );
        target.setCertificateName( trainInfo.getCertificateName() );
        target.setCoverUrl( trainInfo.getCoverUrl() );
        target.setCourseNum( trainInfo.getCourseNum() );
        target.setIsFaceRecognition( trainInfo.getIsFaceRecognition() );
        target.setTestDuration( trainInfo.getTestDuration() );
        target.setTotalScore( trainInfo.getTotalScore() );
        // status is converted through intValue with the same null guard used for testMode in
        // baseToUserBase.
        if ( trainInfo.getStatus() != null ) {
            target.setStatus( trainInfo.getStatus().intValue() );
        }
        else {
            target.setStatus( null );
        }
        target.setVersion( trainInfo.getVersion() );
        target.setTargetClassHour( trainInfo.getTargetClassHour() );
        target.setGeneralClassHour( trainInfo.getGeneralClassHour() );
        target.setClassHourNum( trainInfo.getClassHourNum() );
    }
}

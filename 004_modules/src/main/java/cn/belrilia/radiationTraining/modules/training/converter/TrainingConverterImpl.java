/*
 * Copies training data between the persisted Training entity, the TrainingDetailVo view, the add
 * and update request parameters, a text-only change record, and home-page export rows. Every
 * method returns null for a null input; otherwise it creates a fresh target and copies properties
 * through getters and setters. No method calls another, except that the export list method maps
 * each element through a protected per-row helper. The two attendee lists are copied into new
 * ArrayLists, so the target gets its own list holding the same element objects. The change record
 * turns dates into text with a default SimpleDateFormat and other values into text with
 * String.valueOf.
 */
package cn.belrilia.radiationTraining.modules.training.converter;

import cn.belrilia.radiationTraining.modules.training.entity.training.Training;
import cn.belrilia.radiationTraining.modules.training.param.training.PersonTypeCertificateAddParam;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainIndustryAddParam;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainingAddParam;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainingUpdateParam;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainChangeRecordVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainHomeCropExportVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainHomeCropVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingDetailVo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

/**
 * Registered as a Spring bean, so it can be injected wherever the TrainingConverter interface is
 * required. The class declares no fields, so concurrent calls on the single bean share no state.
 */
@Component
public class TrainingConverterImpl implements TrainingConverter {

    /**
     * Copies every listed entity property onto a new TrainingDetailVo under the same name, with no
     * conversion or defaulting. voToEntity copies the same set of properties back, so an entity
     * that goes to a VO and back keeps these values; a property added to one method must also be
     * added to the other.
     */
    @Override
    public TrainingDetailVo trainingToDetailVo(Training training) {
        if (training == null) {
            return null;
        }
        TrainingDetailVo trainingDetailVo = new TrainingDetailVo();

        // The identifier and import fields come first so the VO can still be tied to its stored
        // row and to the batch that imported it.
        trainingDetailVo.setId(training.getId());
        trainingDetailVo.setImportedId(training.getImportedId());
        trainingDetailVo.setImportedBatchCode(training.getImportedBatchCode());
        trainingDetailVo.setTrainName(training.getTrainName());
        trainingDetailVo.setTrainTarget(training.getTrainTarget());
        trainingDetailVo.setTrainType(training.getTrainType());
        trainingDetailVo.setVersion(training.getVersion());
        trainingDetailVo.setIsCurrency(training.getIsCurrency());
        trainingDetailVo.setTrainMode(training.getTrainMode());
        trainingDetailVo.setSendBelong(training.getSendBelong());
        trainingDetailVo.setSignStarTime(training.getSignStarTime());
        trainingDetailVo.setSignEndTime(training.getSignEndTime());
        trainingDetailVo.setTrainStarTime(training.getTrainStarTime());
        trainingDetailVo.setTrainEndTime(training.getTrainEndTime());
        trainingDetailVo.setCoverUrl(training.getCoverUrl());
        trainingDetailVo.setTrainArea(training.getTrainArea());
        trainingDetailVo.setIsCharge(training.getIsCharge());
        trainingDetailVo.setPrice(training.getPrice());
        trainingDetailVo.setIsTestOnline(training.getIsTestOnline());
        trainingDetailVo.setTargetCertificate(training.getTargetCertificate());
        trainingDetailVo.setTestMode(training.getTestMode());
        trainingDetailVo.setTestPaperUsage(training.getTestPaperUsage());
        trainingDetailVo.setTestEndTime(training.getTestEndTime());
        trainingDetailVo.setRetestLimit(training.getRetestLimit());
        trainingDetailVo.setRetestSetting(training.getRetestSetting());
        trainingDetailVo.setIsFaceRecognition(training.getIsFaceRecognition());
        trainingDetailVo.setPaperStructureId(training.getPaperStructureId());
        trainingDetailVo.setPaperStructureName(training.getPaperStructureName());
        trainingDetailVo.setTotalScore(training.getTotalScore());
        trainingDetailVo.setTestDuration(training.getTestDuration());
        trainingDetailVo.setPassingScore(training.getPassingScore());
        trainingDetailVo.setTargetClassHour(training.getTargetClassHour());
        trainingDetailVo.setGeneralClassHour(training.getGeneralClassHour());
        trainingDetailVo.setCouldModifyArea(training.getCouldModifyArea());
        // The audit fields (creator name, status, create and update times, creator and updater
        // ids, validity flag) are passed through unchanged, so the detail view shows exactly what
        // is stored.
        trainingDetailVo.setCreateName(training.getCreateName());
        trainingDetailVo.setStatus(training.getStatus());
        trainingDetailVo.setCreateTime(training.getCreateTime());
        trainingDetailVo.setUpdateTime(training.getUpdateTime());
        trainingDetailVo.setCreateBy(training.getCreateBy());
        trainingDetailVo.setUpdateBy(training.getUpdateBy());
        trainingDetailVo.setIsValid(training.getIsValid());
        // Question counts and per-type scores for single, multiple, completion and judge questions
        // are copied as given; totalScore is carried separately above and is not computed from
        // them here.
        trainingDetailVo.setWay(training.getWay());
        trainingDetailVo.setSingleNum(training.getSingleNum());
        trainingDetailVo.setMultipleNum(training.getMultipleNum());
        trainingDetailVo.setCompletionNum(training.getCompletionNum());
        trainingDetailVo.setJudgeNum(training.getJudgeNum());
        trainingDetailVo.setSingleScore(training.getSingleScore());
        trainingDetailVo.setMultipleScore(training.getMultipleScore());
        trainingDetailVo.setCompletionScore(training.getCompletionScore());
        trainingDetailVo.setJudgeScore(training.getJudgeScore());

        return trainingDetailVo;
    }

    /**
     * Reverse of trainingToDetailVo, using the same property set. Because it also copies id, audit
     * fields and import fields from the VO, the resulting entity carries whatever the caller put
     * in them, including create and update times.
     */
    @Override
    public Training voToEntity(TrainingDetailVo trainingDetailVo) {
        if (trainingDetailVo == null) {
            return null;
        }
        Training training = new Training();
        training.setId(trainingDetailVo.getId());
        training.setImportedId(trainingDetailVo.getImportedId());
        training.setImportedBatchCode(trainingDetailVo.getImportedBatchCode());
        training.setTrainName(trainingDetailVo.getTrainName());
        training.setTrainTarget(trainingDetailVo.getTrainTarget());
        training.setTrainType(trainingDetailVo.getTrainType());
        training.setVersion(trainingDetailVo.getVersion());
        training.setIsCurrency(trainingDetailVo.getIsCurrency());
        training.setTrainMode(trainingDetailVo.getTrainMode());
        training.setSendBelong(trainingDetailVo.getSendBelong());
        training.setSignStarTime(trainingDetailVo.getSignStarTime());
        training.setSignEndTime(trainingDetailVo.getSignEndTime());
        training.setTrainStarTime(trainingDetailVo.getTrainStarTime());
        training.setTrainEndTime(trainingDetailVo.getTrainEndTime());
        training.setCoverUrl(trainingDetailVo.getCoverUrl());
        training.setTrainArea(trainingDetailVo.getTrainArea());
        training.setIsCharge(trainingDetailVo.getIsCharge());
        training.setPrice(trainingDetailVo.getPrice());
        training.setIsTestOnline(trainingDetailVo.getIsTestOnline());
        training.setTargetCertificate(trainingDetailVo.getTargetCertificate());
        training.setTestMode(trainingDetailVo.getTestMode());
        training.setTestPaperUsage(trainingDetailVo.getTestPaperUsage());
        training.setTestEndTime(trainingDetailVo.getTestEndTime());
        training.setRetestLimit(trainingDetailVo.getRetestLimit());
        training.setRetestSetting(trainingDetailVo.getRetestSetting());
        training.setIsFaceRecognition(trainingDetailVo.getIsFaceRecognition());
        training.setPaperStructureId(trainingDetailVo.getPaperStructureId());
        training.setPaperStructureName(trainingDetailVo.getPaperStructureName());
        training.setTotalScore(trainingDetailVo.getTotalScore());
        training.setTestDuration(trainingDetailVo.getTestDuration());
        training.setPassingScore(trainingDetailVo.getPassingScore());
        training.setTargetClassHour(trainingDetailVo.getTargetClassHour());
        training.setGeneralClassHour(trainingDetailVo.getGeneralClassHour());
        training.setCouldModifyArea(trainingDetailVo.getCouldModifyArea());
        training.setCreateName(trainingDetailVo.getCreateName());
        training.setStatus(trainingDetailVo.getStatus());
        // Timestamps are taken from the VO as they are, so any value the entity should hold must
        // already be set on the VO before this call.
        training.setCreateTime(trainingDetailVo.getCreateTime());
        training.setUpdateTime(trainingDetailVo.getUpdateTime());
        training.setCreateBy(trainingDetailVo.getCreateBy());
        training.setUpdateBy(trainingDetailVo.getUpdateBy());
        training.setIsValid(trainingDetailVo.getIsValid());
        training.setWay(trainingDetailVo.getWay());
        training.setSingleNum(trainingDetailVo.getSingleNum());
        training.setMultipleNum(trainingDetailVo.getMultipleNum());
        training.setCompletionNum(trainingDetailVo.getCompletionNum());
        training.setJudgeNum(trainingDetailVo.getJudgeNum());
        training.setSingleScore(trainingDetailVo.getSingleScore());
        training.setMultipleScore(trainingDetailVo.getMultipleScore());
        training.setCompletionScore(trainingDetailVo.getCompletionScore());
        training.setJudgeScore(trainingDetailVo.getJudgeScore());

        return training;
    }

    /**
     * Builds an entity from an update request. It does not set importedId, importedBatchCode,
     * version, targetCertificate, couldModifyArea, createName, createTime, updateTime, createBy or
     * isValid, so those keep whatever a new Training starts with.
     */
    @Override
    public Training updateParamToTraining(TrainingUpdateParam updateParam) {
        if (updateParam == null) {
            return null;
        }

        Training training = new Training();

        // The entity id comes from the request's trainingId property; the names differ, so a
        // rename on either side must keep this mapping.
        training.setId(updateParam.getTrainingId());
        training.setTrainName(updateParam.getTrainName());
        training.setTrainTarget(updateParam.getTrainTarget());
        training.setTrainType(updateParam.getTrainType());
        training.setIsCurrency(updateParam.getIsCurrency());
        training.setTrainMode(updateParam.getTrainMode());
        training.setSendBelong(updateParam.getSendBelong());
        training.setSignStarTime(updateParam.getSignStarTime());
        training.setSignEndTime(updateParam.getSignEndTime());
        training.setTrainStarTime(updateParam.getTrainStarTime());
        training.setTrainEndTime(updateParam.getTrainEndTime());
        training.setCoverUrl(updateParam.getCoverUrl());
        training.setTrainArea(updateParam.getTrainArea());
        training.setIsCharge(updateParam.getIsCharge());
        training.setPrice(updateParam.getPrice());
        training.setIsTestOnline(updateParam.getIsTestOnline());
        training.setTestMode(updateParam.getTestMode());
        training.setTestPaperUsage(updateParam.getTestPaperUsage());
        training.setTestEndTime(updateParam.getTestEndTime());
        training.setRetestLimit(updateParam.getRetestLimit());
        training.setRetestSetting(updateParam.getRetestSetting());
        training.setIsFaceRecognition(updateParam.getIsFaceRecognition());
        training.setPaperStructureId(updateParam.getPaperStructureId());
        training.setPaperStructureName(updateParam.getPaperStructureName());
        training.setTotalScore(updateParam.getTotalScore());
        training.setTestDuration(updateParam.getTestDuration());
        training.setPassingScore(updateParam.getPassingScore());
        training.setTargetClassHour(updateParam.getTargetClassHour());
        training.setGeneralClassHour(updateParam.getGeneralClassHour());
        // Only the updater is recorded here; creator fields are left untouched on this path,
        // unlike in addParamToTraining.
        training.setStatus(updateParam.getStatus());
        training.setUpdateBy(updateParam.getUpdateBy());
        training.setWay(updateParam.getWay());
        training.setSingleNum(updateParam.getSingleNum());
        training.setMultipleNum(updateParam.getMultipleNum());
        training.setCompletionNum(updateParam.getCompletionNum());
        training.setJudgeNum(updateParam.getJudgeNum());
        training.setSingleScore(updateParam.getSingleScore());
        training.setMultipleScore(updateParam.getMultipleScore());
        training.setCompletionScore(updateParam.getCompletionScore());
        training.setJudgeScore(updateParam.getJudgeScore());

        return training;
    }

    /**
     * Builds an entity from an add request. Compared with updateParamToTraining it also sets
     * version, couldModifyArea, createName and createBy. It leaves out importedId,
     * importedBatchCode, targetCertificate, createTime, updateTime and isValid, and it does not
     * read the attendee-type or industry lists.
     */
    @Override
    public Training addParamToTraining(TrainingAddParam addParam) {
        if (addParam == null) {
            return null;
        }
        Training training = new Training();

        // As with updates, the entity id is filled from trainingId, so whatever the request
        // carries there ends up as the entity id.
        training.setId(addParam.getTrainingId());
        training.setTrainName(addParam.getTrainName());
        training.setTrainTarget(addParam.getTrainTarget());
        training.setTrainType(addParam.getTrainType());
        training.setVersion(addParam.getVersion());
        training.setIsCurrency(addParam.getIsCurrency());
        training.setTrainMode(addParam.getTrainMode());
        training.setSendBelong(addParam.getSendBelong());
        training.setSignStarTime(addParam.getSignStarTime());
        training.setSignEndTime(addParam.getSignEndTime());
        training.setTrainStarTime(addParam.getTrainStarTime());
        training.setTrainEndTime(addParam.getTrainEndTime());
        training.setCoverUrl(addParam.getCoverUrl());
        training.setTrainArea(addParam.getTrainArea());
        training.setIsCharge(addParam.getIsCharge());
        training.setPrice(addParam.getPrice());
        training.setIsTestOnline(addParam.getIsTestOnline());
        training.setTestMode(addParam.getTestMode());
        training.setTestPaperUsage(addParam.getTestPaperUsage());
        training.setTestEndTime(addParam.getTestEndTime());
        training.setRetestLimit(addParam.getRetestLimit());
        training.setRetestSetting(addParam.getRetestSetting());
        training.setIsFaceRecognition(addParam.getIsFaceRecognition());
        training.setPaperStructureId(addParam.getPaperStructureId());
        training.setPaperStructureName(addParam.getPaperStructureName());
        training.setTotalScore(addParam.getTotalScore());
        training.setTestDuration(addParam.getTestDuration());
        training.setPassingScore(addParam.getPassingScore());
        training.setTargetClassHour(addParam.getTargetClassHour());
        training.setGeneralClassHour(addParam.getGeneralClassHour());
        // The creation-side fields are taken from the request, so the caller must fill createName
        // and createBy before converting.
        training.setCouldModifyArea(addParam.getCouldModifyArea());
        training.setCreateName(addParam.getCreateName());
        training.setStatus(addParam.getStatus());
        training.setCreateBy(addParam.getCreateBy());
        training.setUpdateBy(addParam.getUpdateBy());
        training.setWay(addParam.getWay());
        training.setSingleNum(addParam.getSingleNum());
        training.setMultipleNum(addParam.getMultipleNum());
        training.setCompletionNum(addParam.getCompletionNum());
        training.setJudgeNum(addParam.getJudgeNum());
        training.setSingleScore(addParam.getSingleScore());
        training.setMultipleScore(addParam.getMultipleScore());
        training.setCompletionScore(addParam.getCompletionScore());
        training.setJudgeScore(addParam.getJudgeScore());

        return training;
    }

    /**
     * Builds a detail VO directly from an add request, using the same property set as
     * addParamToTraining. Import fields, targetCertificate, create and update times and isValid
     * stay unset on the VO.
     */
    @Override
    public TrainingDetailVo addParamToDetailVo(TrainingAddParam addParam) {
        if (addParam == null) {
            return null;
        }
        TrainingDetailVo trainingDetailVo = new TrainingDetailVo();

        trainingDetailVo.setId(addParam.getTrainingId());
        trainingDetailVo.setTrainName(addParam.getTrainName());
        trainingDetailVo.setTrainTarget(addParam.getTrainTarget());
        trainingDetailVo.setTrainType(addParam.getTrainType());
        trainingDetailVo.setVersion(addParam.getVersion());
        trainingDetailVo.setIsCurrency(addParam.getIsCurrency());
        trainingDetailVo.setTrainMode(addParam.getTrainMode());
        trainingDetailVo.setSendBelong(addParam.getSendBelong());
        trainingDetailVo.setSignStarTime(addParam.getSignStarTime());
        trainingDetailVo.setSignEndTime(addParam.getSignEndTime());
        trainingDetailVo.setTrainStarTime(addParam.getTrainStarTime());
        trainingDetailVo.setTrainEndTime(addParam.getTrainEndTime());
        trainingDetailVo.setCoverUrl(addParam.getCoverUrl());
        trainingDetailVo.setTrainArea(addParam.getTrainArea());
        trainingDetailVo.setIsCharge(addParam.getIsCharge());
        trainingDetailVo.setPrice(addParam.getPrice());
        trainingDetailVo.setIsTestOnline(addParam.getIsTestOnline());
        trainingDetailVo.setTestMode(addParam.getTestMode());
        trainingDetailVo.setTestPaperUsage(addParam.getTestPaperUsage());
        trainingDetailVo.setTestEndTime(addParam.getTestEndTime());
        trainingDetailVo.setRetestLimit(addParam.getRetestLimit());
        trainingDetailVo.setRetestSetting(addParam.getRetestSetting());
        trainingDetailVo.setIsFaceRecognition(addParam.getIsFaceRecognition());
        trainingDetailVo.setPaperStructureId(addParam.getPaperStructureId());
        trainingDetailVo.setPaperStructureName(addParam.getPaperStructureName());
        trainingDetailVo.setTotalScore(addParam.getTotalScore());
        trainingDetailVo.setTestDuration(addParam.getTestDuration());
        trainingDetailVo.setPassingScore(addParam.getPassingScore());
        trainingDetailVo.setTargetClassHour(addParam.getTargetClassHour());
        trainingDetailVo.setGeneralClassHour(addParam.getGeneralClassHour());
        trainingDetailVo.setCouldModifyArea(addParam.getCouldModifyArea());
        trainingDetailVo.setCreateName(addParam.getCreateName());
        trainingDetailVo.setStatus(addParam.getStatus());
        trainingDetailVo.setCreateBy(addParam.getCreateBy());
        trainingDetailVo.setUpdateBy(addParam.getUpdateBy());
        trainingDetailVo.setWay(addParam.getWay());
        trainingDetailVo.setSingleNum(addParam.getSingleNum());
        trainingDetailVo.setMultipleNum(addParam.getMultipleNum());
        trainingDetailVo.setCompletionNum(addParam.getCompletionNum());
        trainingDetailVo.setJudgeNum(addParam.getJudgeNum());
        trainingDetailVo.setSingleScore(addParam.getSingleScore());
        trainingDetailVo.setMultipleScore(addParam.getMultipleScore());
        trainingDetailVo.setCompletionScore(addParam.getCompletionScore());
        trainingDetailVo.setJudgeScore(addParam.getJudgeScore());

        return trainingDetailVo;
    }

    /**
     * Builds a change record from an update request in which every value is text. Only the name,
     * sign-up end, training start and end, type, charge flag, online test flag, area, retest limit
     * and setting, test mode, paper usage, status, face recognition flag, paper structure name,
     * total score, duration and passing score are recorded. signStarTime and the question counts
     * and scores are not included.
     */
    @Override
    public TrainChangeRecordVo addParamToChangeRecordVo(TrainingUpdateParam updateParam) {
        if (updateParam == null) {
            return null;
        }
        TrainChangeRecordVo trainChangeRecordVo = new TrainChangeRecordVo();

        // trainName, trainType and paperStructureName are assigned without a null check because
        // they are passed through as they are; a null request value stays null in the record.
        trainChangeRecordVo.setTrainName(updateParam.getTrainName());
        // SimpleDateFormat is not thread-safe, so a new instance is made for each value instead of
        // sharing one. With no pattern it uses the JVM default locale's short date and time style,
        // so the text depends on where the server runs.
        if ( updateParam.getSignEndTime() != null ) {
            trainChangeRecordVo.setSignEndTime( new SimpleDateFormat().format( updateParam.getSignEndTime() ) );
        }
        if (updateParam.getTrainStarTime() != null ){
            trainChangeRecordVo.setTrainStarTime( new SimpleDateFormat().format( updateParam.getTrainStarTime() ) );
        }
        if (updateParam.getTrainEndTime() != null ){
            trainChangeRecordVo.setTrainEndTime( new SimpleDateFormat().format( updateParam.getTrainEndTime() ) );
        }
        trainChangeRecordVo.setTrainType(updateParam.getTrainType());
        // Each value goes through String.valueOf only when it is non-null, because String.valueOf
        // of a null object returns the text "null". For example, if getIsCharge returns 1, the
        // record holds "1"; if it returns null, the record field is left unset.
        if (updateParam.getIsCharge() != null ){
            trainChangeRecordVo.setIsCharge(String.valueOf(updateParam.getIsCharge() ));
        }
        if (updateParam.getIsTestOnline() != null ){
            trainChangeRecordVo.setIsTestOnline(String.valueOf(updateParam.getIsTestOnline() ));
        }
        // trainArea is turned into text the same way, so whatever its type's toString gives is
        // what the record stores.
        if (updateParam.getTrainArea() != null ){
            trainChangeRecordVo.setTrainArea(String.valueOf(updateParam.getTrainArea() ));
        }
        if (updateParam.getRetestLimit() != null ){
            trainChangeRecordVo.setRetestLimit(String.valueOf(updateParam.getRetestLimit() ));
        }
        if (updateParam.getRetestSetting() != null ){
            trainChangeRecordVo.setRetestSetting(String.valueOf(updateParam.getRetestSetting() ));
        }
        if (updateParam.getTestMode() != null ){
            trainChangeRecordVo.setTestMode(String.valueOf(updateParam.getTestMode() ));
        }
        if (updateParam.getTestPaperUsage() != null ){
            trainChangeRecordVo.setTestPaperUsage(String.valueOf(updateParam.getTestPaperUsage()) );
        }
        if (updateParam.getStatus() != null ){
            trainChangeRecordVo.setStatus(String.valueOf(updateParam.getStatus()) );
        }
        if (updateParam.getIsFaceRecognition() != null ){
            trainChangeRecordVo.setIsFaceRecognition(String.valueOf(updateParam.getIsFaceRecognition() ));
        }
        trainChangeRecordVo.setPaperStructureName(updateParam.getPaperStructureName());
        // The scores and duration are stored as text in the same null-guarded way, so a record
        // compares their printed forms, not their numbers.
        if (updateParam.getTotalScore() != null ){
            trainChangeRecordVo.setTotalScore(String.valueOf(updateParam.getTotalScore()) );
        }
        if (updateParam.getTestDuration() != null ){
            trainChangeRecordVo.setTestDuration(String.valueOf(updateParam.getTestDuration() ));
        }
        if (updateParam.getPassingScore() != null ){
            trainChangeRecordVo.setPassingScore(String.valueOf(updateParam.getPassingScore()) );
        }
        return trainChangeRecordVo;
    }

    /**
     * Turns an update request into an add request so that code written for adds can run on an
     * update. It copies the login context, the training fields and both attendee lists. It does
     * not set version, couldModifyArea, createName or createBy, which an add request would
     * otherwise carry.
     */
    @Override
    public TrainingAddParam updateParamToAddParam(TrainingUpdateParam updateParam) {
        if (updateParam == null) {
            return null;
        }
        TrainingAddParam trainingAddParam = new TrainingAddParam();

        // The login user, names, uid, area, token and area level are carried over, so code that
        // reads the caller from the add request sees the same user as the update.
        trainingAddParam.setLoginUserId(updateParam.getLoginUserId());
        trainingAddParam.setLoginName(updateParam.getLoginName());
        trainingAddParam.setLoginUsername(updateParam.getLoginUsername());
        trainingAddParam.setUid(updateParam.getUid());
        trainingAddParam.setUserArea(updateParam.getUserArea());
        trainingAddParam.setToken(updateParam.getToken());
        trainingAddParam.setUserAreaLevel(updateParam.getUserAreaLevel());
        trainingAddParam.setUpdateBy(updateParam.getUpdateBy());
        // trainingId is kept, so the resulting add request still points at the existing training
        // rather than having no id.
        trainingAddParam.setTrainingId(updateParam.getTrainingId());
        trainingAddParam.setTrainName(updateParam.getTrainName());
        trainingAddParam.setTrainTarget(updateParam.getTrainTarget());
        trainingAddParam.setIsCurrency(updateParam.getIsCurrency());
        trainingAddParam.setTrainMode(updateParam.getTrainMode());
        trainingAddParam.setSendBelong(updateParam.getSendBelong());
        trainingAddParam.setSignStarTime(updateParam.getSignStarTime());
        trainingAddParam.setSignEndTime(updateParam.getSignEndTime());
        trainingAddParam.setTrainStarTime(updateParam.getTrainStarTime());
        trainingAddParam.setTrainEndTime(updateParam.getTrainEndTime());
        trainingAddParam.setTrainType(updateParam.getTrainType());
        trainingAddParam.setIsCharge(updateParam.getIsCharge());
        trainingAddParam.setPrice(updateParam.getPrice());
        trainingAddParam.setCoverUrl(updateParam.getCoverUrl());
        trainingAddParam.setIsTestOnline(updateParam.getIsTestOnline());
        trainingAddParam.setTrainArea(updateParam.getTrainArea());
        trainingAddParam.setRetestLimit(updateParam.getRetestLimit());
        trainingAddParam.setTestEndTime(updateParam.getTestEndTime());
        trainingAddParam.setRetestSetting(updateParam.getRetestSetting());
        trainingAddParam.setTestMode(updateParam.getTestMode());
        trainingAddParam.setTestPaperUsage(updateParam.getTestPaperUsage());
        trainingAddParam.setStatus(updateParam.getStatus());
        trainingAddParam.setIsFaceRecognition(updateParam.getIsFaceRecognition());
        trainingAddParam.setPaperStructureId(updateParam.getPaperStructureId());
        trainingAddParam.setPaperStructureName(updateParam.getPaperStructureName());
        trainingAddParam.setTotalScore(updateParam.getTotalScore());
        trainingAddParam.setTestDuration(updateParam.getTestDuration());
        trainingAddParam.setPassingScore(updateParam.getPassingScore());
        trainingAddParam.setWay(updateParam.getWay());
        trainingAddParam.setSingleNum(updateParam.getSingleNum());
        trainingAddParam.setMultipleNum(updateParam.getMultipleNum());
        trainingAddParam.setCompletionNum(updateParam.getCompletionNum());
        trainingAddParam.setJudgeNum(updateParam.getJudgeNum());
        trainingAddParam.setSingleScore(updateParam.getSingleScore());
        trainingAddParam.setMultipleScore(updateParam.getMultipleScore());
        trainingAddParam.setCompletionScore(updateParam.getCompletionScore());
        trainingAddParam.setJudgeScore(updateParam.getJudgeScore());

        // The list is copied into a new ArrayList only when present: adding or removing items on
        // one request's list does not change the other, but both lists hold the same element
        // objects. A null list leaves the target list unset instead of creating an empty one.
        List<PersonTypeCertificateAddParam> list = updateParam.getPersonTypeCertificateList();
        if ( list != null ) {
            trainingAddParam.setPersonTypeCertificateList( new ArrayList<PersonTypeCertificateAddParam>( list ) );
        }
        // The industry list follows the same rule as the attendee-type list: a shallow copy when
        // present, nothing set when null.
        List<TrainIndustryAddParam> list1 = updateParam.getTrainIndustryList();
        if ( list1 != null ) {
            trainingAddParam.setTrainIndustryList( new ArrayList<TrainIndustryAddParam>( list1 ) );
        }
        // The class-hour targets and the specified-user flag are copied last; the order of these
        // setters has no effect on the result.
        trainingAddParam.setTargetClassHour(updateParam.getTargetClassHour());
        trainingAddParam.setGeneralClassHour(updateParam.getGeneralClassHour());
        trainingAddParam.setIsSpecifiedUser(updateParam.getIsSpecifiedUser());

        return trainingAddParam;

    }


    /**
     * Maps home-page unit rows to export rows in input order. A null list gives null, an empty
     * list gives an empty list, and the output always has the same size as a non-null input.
     */
    @Override
    public List<TrainHomeCropExportVo> homeCropVoToExportVo(List<TrainHomeCropVo> homeCropVo) {
        if ( homeCropVo == null ) {
            return null;          }
        // The list is sized to the input, so the loop adds exactly one entry per row without the
        // list having to grow.
        List<TrainHomeCropExportVo> list = new ArrayList<TrainHomeCropExportVo>(homeCropVo.size());
        for ( TrainHomeCropVo trainHomeCropVo : homeCropVo ) {
            // Null rows are kept as null entries rather than skipped; for example [rowA, null,
            // rowB] becomes [exportA, null, exportB], so positions match between input and output.
            list.add( trainHomeCropVoToTrainHomeCropExportVo( trainHomeCropVo ) );
            
        }
        return list;
    }
    
    /**
     * Per-row mapping used by homeCropVoToExportVo. Being protected, a subclass can override it to
     * change how each row is mapped without rewriting the list loop. It returns null for a null
     * row.
     */
    protected TrainHomeCropExportVo trainHomeCropVoToTrainHomeCropExportVo(TrainHomeCropVo trainHomeCropVo) {
        if ( trainHomeCropVo == null ) {
            return null;
        }
        TrainHomeCropExportVo trainHomeCropExportVo = new TrainHomeCropExportVo();
        // Copies the unit name, credit code, area, industry and training count, followed by the
        // invalid-certificate and overdue counts for the major, manager and non-medical groups,
        // all one-to-one with no totals computed.
        trainHomeCropExportVo.setUnitName(trainHomeCropVo.getUnitName());
        trainHomeCropExportVo.setCreditCode(trainHomeCropVo.getCreditCode());
        trainHomeCropExportVo.setAreaName(trainHomeCropVo.getAreaName());
        trainHomeCropExportVo.setIndustryName(trainHomeCropVo.getIndustryName());
        trainHomeCropExportVo.setTrainNum(trainHomeCropVo.getTrainNum());
        trainHomeCropExportVo.setMajorInvalidCertNum(trainHomeCropVo.getMajorInvalidCertNum());
        trainHomeCropExportVo.setManagerInvalidCertNum(trainHomeCropVo.getManagerInvalidCertNum());
        trainHomeCropExportVo.setMajorOverDueNum(trainHomeCropVo.getMajorOverDueNum());
        trainHomeCropExportVo.setManagerOverDueNum(trainHomeCropVo.getManagerOverDueNum());
        trainHomeCropExportVo.setNonMedicalInvalidCertNum(trainHomeCropVo.getNonMedicalInvalidCertNum());
        trainHomeCropExportVo.setNonMedicalOverDueNum(trainHomeCropVo.getNonMedicalOverDueNum());
        return trainHomeCropExportVo;
    }
    

}

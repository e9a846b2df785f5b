/*
 * Exposes the exam paper service over Dubbo. Almost every method passes its arguments unchanged to
 * the injected ITuPaperService and returns that result, and the provider keeps no state of its
 * own. Only the two question-fetching methods do work first. They check required fields before
 * delegating. The first-exam path also chooses between two paper-building service methods based on
 * the training target.
 */
package cn.belrilia.radiationTraining.modules.question.provider;

import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.core.framework.utils.FieldCheckUtils;
import cn.belrilia.radiationTraining.modules.question.entity.TuPaper;
import cn.belrilia.radiationTraining.modules.question.param.ExamRecordsSearchParam;
import cn.belrilia.radiationTraining.modules.question.param.StartExamParam;
import cn.belrilia.radiationTraining.modules.question.param.SubmitExamParam;
import cn.belrilia.radiationTraining.modules.question.service.ITuPaperService;
import cn.belrilia.radiationTraining.modules.question.vo.ExamPaperDataVo;
import cn.belrilia.radiationTraining.modules.question.vo.ExamPaperResultVo;
import cn.belrilia.radiationTraining.modules.question.vo.ExamRecordVo;

import java.util.List;

import javax.smarthse.framework.exception.ServiceException;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.util.CollectionUtils;

/**
 * Registered as a Dubbo service so other modules can call these methods remotely; Lombok generates
 * the constructor that fills the final field.
 */
@DubboService
@RequiredArgsConstructor
public class TuPaperProviderServiceImpl implements ITuPaperProviderService {

    /**
     * The sole collaborator, set once through the generated constructor; every method here ends by
     * calling it.
     */
    private final ITuPaperService paperService;

    @Override
    public String getExamProgressByTrainingId(Long trainingId) {
        return paperService.getExamProgressByTrainingId(trainingId);
    }

    @Override
    public LayuiGridData<ExamRecordVo> getExamRecords(ExamRecordsSearchParam param) {
        return paperService.getExamRecords(param);
    }

    @Override
    public ExamPaperResultVo getCourseExamDetail(Long id) {
        return paperService.getCourseExamDetail(id);
    }

    @Override
    public ExamPaperDataVo getExamQuestions(StartExamParam param) {
        // The paper id and enrollment detail are checked as required fields before any
        // target-specific check runs.
        FieldCheckUtils.checkEmptyFields(param,"tid","enrollDetailId");
        // The null test comes first so that comparing the target with 0 never unboxes null. A
        // target of 0 requires industry codes. Any other target, including null, requires person
        // type codes instead.
        if (param.getTrainTarget() != null && param.getTrainTarget() == 0){
            if (CollectionUtils.isEmpty(param.getIndustryCodes())) {
                throw new ServiceException("必要参数[行业]缺失！");
            }
        }else {
            if (CollectionUtils.isEmpty(param.getPersonTypeCodes())) {
                throw new ServiceException("必要参数[人员类型]缺失！");
            }
        }
        // Routing is separate from validation. For example, target 21 is validated against person
        // type codes but still goes to getExamQuestions, as do targets 0 and 22. A null target or
        // any other value, such as 5, goes to getExamQuestionsForOrig.
        if(param.getTrainTarget() != null && (param.getTrainTarget() == 0 || param.getTrainTarget() == 21 || param.getTrainTarget() == 22)){
            return paperService.getExamQuestions(param);
        }else {
            return paperService.getExamQuestionsForOrig(param);
        }
    }

    @Override
    public long getExamCoursePassCount(Long tuCourseId) {
        return paperService.getExamCoursePassCount(tuCourseId);
    }

    @Override
    public long getExamCourseCount(Long tuCourseId) {
        return paperService.getExamCourseCount(tuCourseId);
    }

    @Override
    public ExamPaperDataVo getReExamQuestions(StartExamParam param) {
        // A retake also needs the paper structure id. It skips the industry and person-type checks
        // and the target-based routing, always calling getReExamQuestions.
        FieldCheckUtils.checkEmptyFields(param,"tid","enrollDetailId","paperStructureId");
        return paperService.getReExamQuestions(param);
    }

    @Override
    public ExamPaperResultVo submitExam(SubmitExamParam param) {
        return paperService.submitExam(param);
    }

    @Override
    public Integer getTrainingAverageScore(Long uid, Long enrollDetailId) {
        return paperService.getTrainingAverageScore(uid,enrollDetailId);
    }

    @Override
    public int getExamPassNumNoRepeat(Long enrollDetailId, Integer trainMode) {
        return paperService.getExamPassNumNoRepeat(enrollDetailId,trainMode);
    }

    @Override
    public Integer checkForAdequacy(List<String> workTypes, Long paperStructId) {

        return paperService.checkForAdequacy(workTypes,paperStructId);
    }

    @Override
    public void setResetByTuCourseId(List<Long> tuCourseIdList) {
        paperService.setResetByTuCourseId(tuCourseIdList);
    }

    @Override
    public void setResetByDetailId(List<Long> tuEnrollDetailIdList) {
        paperService.setResetByDetailId(tuEnrollDetailIdList);
    }

    @Override
    public void delTuPaperAndQuestion(Long tuEnrollDetailId) {
        paperService.delTuPaperAndQuestion(tuEnrollDetailId);
    }

    @Override
    public void delTuPaperAndQuestionBatch(List<Long> tuEnrollDetailIds) {
        paperService.delTuPaperAndQuestionBatch(tuEnrollDetailIds);
    }

    @Override
    public void setIsValidById(Boolean isValid,List<Long> ids) {
        paperService.setIsValidById(isValid,ids);
    }

    @Override
    public List<TuPaper> getDeletedDataByDetailId(Long enrollDetailId) {
        return paperService.getDeletedDataByDetailId(enrollDetailId);
    }
}

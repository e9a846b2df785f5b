/*
 * Drives a learner's exams in a training: it lists exam records, builds the paper request for
 * per-course and centralized exams, handles retakes and submits answers. Each entry point loads
 * the course record, training or enrollment detail from remote providers and fills a
 * StartExamParam or SubmitExamParam field by field. Question counts, per-type scores, paper
 * structure and filter codes must all be on the param before the paper provider is called.
 * Trainings whose target is UNIT, RAY_WORK or RAY_MANGER take the "ForUnit" helpers; every other
 * target takes the "ForOrig" helpers. After grading, results are written back either to the course
 * record or to the enrollment detail.
 */
package cn.belrilia.radiationTraining.modules.wx.service;

import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.core.framework.utils.FieldCheckUtils;
import cn.belrilia.radiationTraining.modules.question.param.ExamRecordsSearchParam;
import cn.belrilia.radiationTraining.modules.question.param.StartExamParam;
import cn.belrilia.radiationTraining.modules.question.param.SubmitExamParam;
import cn.belrilia.radiationTraining.modules.question.provider.IPaperStructureProviderService;
import cn.belrilia.radiationTraining.modules.question.provider.ITuPaperProviderService;
import cn.belrilia.radiationTraining.modules.question.vo.ExamPaperDataVo;
import cn.belrilia.radiationTraining.modules.question.vo.ExamPaperResultVo;
import cn.belrilia.radiationTraining.modules.question.vo.ExamRecordVo;
import cn.belrilia.radiationTraining.modules.training.entity.course.CourseItemWorkType;
import cn.belrilia.radiationTraining.modules.training.entity.course.TuCourse;
import cn.belrilia.radiationTraining.modules.training.entity.enroll.TuEnrollDetail;
import cn.belrilia.radiationTraining.modules.training.entity.training.Training;
import cn.belrilia.radiationTraining.modules.training.entity.training.TrainingCourse;
import cn.belrilia.radiationTraining.modules.training.enums.CourseTypeEnum;
import cn.belrilia.radiationTraining.modules.training.enums.TrainTargetEnum;
import cn.belrilia.radiationTraining.modules.training.enums.TrainingModeEnum;
import cn.belrilia.radiationTraining.modules.training.param.enroll.MaintainBeforeExamParam;
import cn.belrilia.radiationTraining.modules.training.provider.course.ICourseItemManagerProviderService;
import cn.belrilia.radiationTraining.modules.training.provider.course.ITuCourseProviderService;
import cn.belrilia.radiationTraining.modules.training.provider.enroll.ITuEnrollProviderService;
import cn.belrilia.radiationTraining.modules.training.provider.training.ITrainingCourseProviderService;
import cn.belrilia.radiationTraining.modules.training.provider.training.ITrainingProviderService;
import cn.belrilia.radiationTraining.modules.training.vo.course.CourseItemVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingDetailVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingIndustryVo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.smarthse.framework.exception.ServiceException;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * Holds no state of its own beyond the injected provider references, so each call reads fresh data
 * from the providers.
 */
@Service
public class ExamService {

    /**
     * The provider references are remote Dubbo proxies, so every call below is a remote call whose
     * failure surfaces as an exception from that call.
     */
    @DubboReference
    private ITrainingProviderService trainingProviderService;
    @DubboReference
    private ITuCourseProviderService tuCourseProviderService;
    @DubboReference
    private ITrainingCourseProviderService trainingCourseProviderService;
    @DubboReference
    private ICourseItemManagerProviderService courseItemManagerProviderService;
    @DubboReference
    private ITuPaperProviderService tuPaperProviderService;
    @DubboReference
    private IPaperStructureProviderService paperStructureProviderService;
    @DubboReference
    private ITuEnrollProviderService tuEnrollProviderService;

    /**
     * Copies the training's test mode onto the search param before querying, so the records
     * returned match that mode; if the training is not found or has no test mode, the caller's own
     * testMode is passed on unchanged.
     */
    public LayuiGridData<ExamRecordVo> getExamRecords(ExamRecordsSearchParam param) {
        Training training = trainingProviderService.getTrainingInfo(param.getTid());
        if (training!=null && training.getTestMode()!=null){
            param.setTestMode(training.getTestMode().intValue());
        }
        return tuPaperProviderService.getExamRecords(param);
    }

    /**
     * Starts a per-course exam: requires tuCourseId and tid, rejects a missing course record or a
     * training whose end time has passed, then fills the param from the training and, through one
     * of the two initializers, from the course. A course already marked passed gets a retake
     * paper; otherwise a new paper is fetched.
     */
    @Transactional
    public ExamPaperDataVo getExamQuestions(StartExamParam param) {
        FieldCheckUtils.checkEmptyFields(param, "tuCourseId", "tid");
        TuCourse tuCourse = tuCourseProviderService.getTuCourseInfoById(param.getTuCourseId());
        if (tuCourse == null)
            throw new ServiceException("未找到该学习课程！");
        Training training = trainingProviderService.getTrainingInfo(param.getTid());
        //培训是否已过截止时间
        if (training.getTrainEndTime().before(new Date())) {
            throw new ServiceException("培训截止时间已过！");
        }
        // Test mode 0 marks a per-course exam, unlike the centralized paths, which set 1; on
        // submit, a result with test mode 0 is written to the course record through
        // updateExamResult.
        param.setTestMode(0);
        param.setTrainMode(training.getTrainMode());
        param.setTrainTarget(training.getTrainTarget());
        param.setEnrollDetailId(tuCourse.getEnrollDetailId());
        // The single course item id is wrapped in an ArrayList because Collections.singletonList
        // is immutable and the list would otherwise reject additions.
        param.setCourseIdList(new ArrayList<>(Collections.singletonList(tuCourse.getCourseItemId().toString())));
        param.setTestPaperUsage(training.getTestPaperUsage().intValue());
        // Any target other than UNIT, RAY_WORK or RAY_MANGER reads its paper settings only from
        // the course record; those three targets may instead read them from the training course,
        // depending on train mode.
        if (!Objects.equals(training.getTrainTarget(),TrainTargetEnum.UNIT.getValue()) &&
                !Objects.equals(training.getTrainTarget(),TrainTargetEnum.RAY_WORK.getValue())&&
                !Objects.equals(training.getTrainTarget(),TrainTargetEnum.RAY_MANGER.getValue())){
            param = initializeExamParamForOrig(param,tuCourse);
        }else {
            param = initializeExamParamForUnit(param,tuCourse);
        }
        //是否考试过
        if (tuCourse.getIsPassed().intValue() == 1) {
            param.setRetestSetting(training.getRetestSetting().intValue());
            return tuPaperProviderService.getReExamQuestions(param);
        }
        ExamPaperDataVo examPaper = tuPaperProviderService.getExamQuestions(param);
        // Only a RAY_WORK training with a non-null new paper records the enrollment detail with
        // the current time; other targets and retakes leave it untouched.
        if (examPaper!=null && Objects.equals(training.getTrainTarget(),TrainTargetEnum.RAY_WORK.getValue())){
            tuEnrollProviderService.maintainBeforeExam(new MaintainBeforeExamParam(param.getEnrollDetailId(),new Date()));
        }
        return examPaper;
    }
    /**
     * The source of the paper settings depends on train mode: with 0, they come from the
     * TrainingCourse referenced by the course record; with 1, from the TuCourse itself. Any other
     * train mode leaves these fields as the caller set them. The passing score is converted
     * through its string form, so it must print as a plain integer such as "60" for
     * Integer.valueOf to parse it.
     */
    public StartExamParam initializeExamParamForUnit(StartExamParam param,TuCourse tuCourse){
        if ( param.getTrainMode() == 0){
            TrainingCourse trainingCourse = trainingCourseProviderService.getById(tuCourse.getTrainingCourseId());
            param.setPaperStructureId(trainingCourse.getPaperStructureId());
            param.setPassScore(Integer.valueOf(String.valueOf((trainingCourse.getPassingScore()))));
            param.setCourseId(trainingCourse.getCourseId());
            param.setWay(trainingCourse.getWay());

            param.setSingleNum(trainingCourse.getSingleNum());
            param.setMultipleNum(trainingCourse.getMultipleNum());
            param.setCompletionNum(trainingCourse.getCompletionNum());
            param.setJudgeNum(trainingCourse.getJudgeNum());

            param.setSingleScore(trainingCourse.getSingleScore());
            param.setMultipleScore(trainingCourse.getMultipleScore());
            param.setCompletionScore(trainingCourse.getCompletionScore());
            param.setJudgeScore(trainingCourse.getJudgeScore());

            param.setTotalScore(trainingCourse.getTotalScore());
            // The GENERAL course type uses fixed code lists in mutable ArrayLists. Other types
            // split comma-separated strings, so "A,B" becomes ["A","B"] in a fixed-size list
            // backed by the array.
            if (trainingCourse.getCourseType() == CourseTypeEnum.GENERAL.getValue()){
                param.setIndustryCodes(new ArrayList<>(Arrays.asList("0")));
                param.setRiskFactorCodes(new ArrayList<>(Arrays.asList("0")));
                param.setPersonTypeCodes(new ArrayList<>(Arrays.asList("200001","200002")));
            }else {
                param.setIndustryCodes(Arrays.asList(trainingCourse.getIndustry().split(",")));
                param.setRiskFactorCodes(Arrays.asList(trainingCourse.getRiskFactor().split(",")));
                param.setPersonTypeCodes(Arrays.asList(trainingCourse.getPersonTypeCode().split(",")));
            }
        }
        if ( param.getTrainMode() == 1){
            param.setPaperStructureId(tuCourse.getPaperStructureId());
            // The pass score is 60% of the total, truncated by the int cast: a total of 100 gives
            // 60, and a total of 99 gives 59.4, which becomes 59.
            param.setPassScore((int) (tuCourse.getTotalScore() * 0.6));
            param.setCourseId(tuCourse.getCourseItemId());
            param.setWay((long) tuCourse.getWay());

            param.setSingleNum(tuCourse.getSingleNum());
            param.setMultipleNum(tuCourse.getMultipleNum());
            param.setCompletionNum(tuCourse.getCompletionNum());
            param.setJudgeNum(tuCourse.getJudgeNum());

            param.setSingleScore(tuCourse.getSingleScore());
            param.setMultipleScore(tuCourse.getMultipleScore());
            param.setCompletionScore(tuCourse.getCompletionScore());
            param.setJudgeScore(tuCourse.getJudgeScore());

            param.setTotalScore(tuCourse.getTotalScore());
            if (tuCourse.getCourseType() == CourseTypeEnum.GENERAL.getValue()){
                param.setIndustryCodes(new ArrayList<>(Arrays.asList("0")));
                param.setRiskFactorCodes(new ArrayList<>(Arrays.asList("0")));
                param.setPersonTypeCodes(new ArrayList<>(Arrays.asList("200001","200002")));
            }else {
                param.setIndustryCodes(Arrays.asList(tuCourse.getIndustry().split(",")));
                param.setRiskFactorCodes(Arrays.asList(tuCourse.getRiskFactor().split(",")));
                param.setPersonTypeCodes(Arrays.asList(tuCourse.getPersonType().split(",")));
            }
        }
        return param;
    }
    /**
     * Always fills the param from the course record, whatever the train mode, with the same 60%
     * pass score and the same code-list rules as the mode 1 branch of initializeExamParamForUnit.
     */
    public StartExamParam initializeExamParamForOrig(StartExamParam param,TuCourse tuCourse){
        param.setPaperStructureId(tuCourse.getPaperStructureId());
        param.setPassScore((int) (tuCourse.getTotalScore() * 0.6));
        param.setCourseId(tuCourse.getCourseItemId());
        param.setWay((long) tuCourse.getWay());

        param.setSingleNum(tuCourse.getSingleNum());
        param.setMultipleNum(tuCourse.getMultipleNum());
        param.setCompletionNum(tuCourse.getCompletionNum());
        param.setJudgeNum(tuCourse.getJudgeNum());

        param.setSingleScore(tuCourse.getSingleScore());
        param.setMultipleScore(tuCourse.getMultipleScore());
        param.setCompletionScore(tuCourse.getCompletionScore());
        param.setJudgeScore(tuCourse.getJudgeScore());

        param.setTotalScore(tuCourse.getTotalScore());
        if (tuCourse.getCourseType() == CourseTypeEnum.GENERAL.getValue()){
            param.setIndustryCodes(new ArrayList<>(Arrays.asList("0")));
            param.setRiskFactorCodes(new ArrayList<>(Arrays.asList("0")));
            param.setPersonTypeCodes(new ArrayList<>(Arrays.asList("200001","200002")));
        }else {
            param.setIndustryCodes(Arrays.asList(tuCourse.getIndustry().split(",")));
            param.setRiskFactorCodes(Arrays.asList(tuCourse.getRiskFactor().split(",")));
            param.setPersonTypeCodes(Arrays.asList(tuCourse.getPersonType().split(",")));
        }
        return param;
    }

    /**
     * Starts a centralized exam for an enrollment: it copies target and mode from the training and
     * requires an existing enrollment detail. It then applies the study gate and hands off to the
     * helper for the UNIT, RAY_WORK and RAY_MANGER group or to the helper for every other target.
     */
    public ExamPaperDataVo getCentralizedExamQuestions(StartExamParam param) {
        TrainingDetailVo training = trainingProviderService.getTrainingInfo(param.getTid());
        param.setTrainTarget(training.getTrainTarget());
        param.setTrainMode(training.getTrainMode());
        TuEnrollDetail enrollDetail = tuEnrollProviderService.getEnrollDetailById(param.getEnrollDetailId());
        if (enrollDetail == null) {
            throw new ServiceException("未找到该报名信息！");
        }
        boolean forUnit = Objects.equals(training.getTrainTarget(),TrainTargetEnum.UNIT.getValue()) ||
                Objects.equals(training.getTrainTarget(),TrainTargetEnum.RAY_WORK.getValue()) ||
                Objects.equals(training.getTrainTarget(),TrainTargetEnum.RAY_MANGER.getValue());
        // Every case except the UNIT, RAY_WORK and RAY_MANGER group in PRECISE mode must have full
        // study progress here; for example, 8 of 10 is rejected. That PRECISE case is checked by
        // class hours inside centralizedExamQuestionsForUnit instead.
        if (!(forUnit && param.getTrainMode() == TrainingModeEnum.PRECISE.getValue())
                && enrollDetail.getStudiedProgress() < enrollDetail.getStudyProgressTotal()) {
            throw new ServiceException("未完成学习，无法考试！");
        }
        if (forUnit){
            return centralizedExamQuestionsForUnit(param,training,enrollDetail);
        }else {
            return centralizedExamQuestionsForOrig(param,training);
        }
    }
    /**
     * Gathers course ids and risk factors according to train mode. MARJOR takes them and the paper
     * settings from the training's course records by tid. PRECISE takes them from the learner's
     * own courses by tid and userId, with settings from the training. For any other mode both
     * lists stay null, and the risk factor check below then throws.
     */
    @Transactional
    public ExamPaperDataVo centralizedExamQuestionsForUnit(StartExamParam param,TrainingDetailVo training,TuEnrollDetail enrollDetail) {
        List<String> courseIdList = null;
        List<String> riskFactorList = null;

        if (param.getTrainMode() == TrainingModeEnum.MARJOR.getValue()) {
            courseIdList = trainingCourseProviderService.getCourseIdListByTid(param.getTid());
            riskFactorList = trainingCourseProviderService.getRiskFactorListByTid(param.getTid());
            TrainingCourse trainingCourse = trainingCourseProviderService.getPaperInfoByTid(param.getTid());
            param.setWay(trainingCourse.getWay());
            param.setSingleNum(trainingCourse.getSingleNum());
            param.setMultipleNum(trainingCourse.getMultipleNum());
            param.setCompletionNum(trainingCourse.getCompletionNum());
            param.setJudgeNum(trainingCourse.getJudgeNum());

            param.setSingleScore(trainingCourse.getSingleScore());
            param.setMultipleScore(trainingCourse.getMultipleScore());
            param.setCompletionScore(trainingCourse.getCompletionScore());
            param.setJudgeScore(trainingCourse.getJudgeScore());

            param.setTotalScore(trainingCourse.getTotalScore());
        }
        if (param.getTrainMode() == TrainingModeEnum.PRECISE.getValue()) {
            //未完成学习不可进入考试；未设合格学时时按总学时
            Double passClassHour = enrollDetail.getPassClassHour() != null ? enrollDetail.getPassClassHour() : enrollDetail.getClassHourTotal();
            // The learner is rejected only when all three shortfalls hold at once. Example:
            // progress 5 of 10, 3.0 hours studied, no pass hours set and 4.0 hours in total, so
            // passClassHour is 4.0; since 3.0 < 4.0 on both hour tests, the learner is rejected.
            // With 4.0 hours studied, the learner passes.
            if (enrollDetail == null || (enrollDetail.getStudiedProgress() < enrollDetail.getStudyProgressTotal()
                    && enrollDetail.getStudiedClassHour() < passClassHour
                    && enrollDetail.getStudiedClassHour() < enrollDetail.getClassHourTotal())) {
                throw new ServiceException("请完成学习后再进行考试！");
            }
            courseIdList = tuCourseProviderService.getCourseIdListByTAU(param.getTid(), param.getUserId());
            riskFactorList = tuCourseProviderService.getRiskFactorListByTAU(param.getTid(), param.getUserId());
            param.setWay(training.getWay());
            param.setSingleNum(training.getSingleNum());
            param.setMultipleNum(training.getMultipleNum());
            param.setCompletionNum(training.getCompletionNum());
            param.setJudgeNum(training.getJudgeNum());
            param.setSingleScore(training.getSingleScore());
            param.setMultipleScore(training.getMultipleScore());
            param.setCompletionScore(training.getCompletionScore());
            param.setJudgeScore(training.getJudgeScore());
            param.setTotalScore(training.getTotalScore());
        }
        // Industry codes come from the training's industry list; person types are turned into
        // strings by concatenating them with an empty string.
        List<String> industryCodeList = training.getTrainIndustryVoList()
                .stream().map(TrainingIndustryVo::getIndustryCode).collect(Collectors.toList());
        List<String> personTypeCodeList = training.getPersonCertificateList()
                .stream().map(v -> v.getPersonType() + "").collect(Collectors.toList());
        // This check runs after both mode branches, so it also catches the null list left by a
        // mode that matched neither branch.
        if (CollectionUtils.isEmpty(riskFactorList)) {
            throw new ServiceException("未找到该培训课程的危害因素！");
        }
        param.setCourseIdList(courseIdList);
        param.setPersonTypeCodes(personTypeCodeList);
        param.setRiskFactorCodes(riskFactorList);

        param.setIndustryCodes(industryCodeList);
        // Test mode 1 marks a centralized exam; on submit, it routes the result to
        // updateCentralizedExamResult on the enrollment detail.
        param.setTestMode(1);
        param.setRetestSetting(training.getRetestSetting().intValue());
        param.setPaperStructureId(training.getPaperStructureId());
        param.setTestPaperUsage(training.getTestPaperUsage().intValue());
        param.setPassScore(training.getPassingScore());
        //如果已经进行过集中考试 = > 为重考
        if (enrollDetail.getTestStatus() == 1) {
            return tuPaperProviderService.getReExamQuestions(param);
        }
        ExamPaperDataVo examPaper = tuPaperProviderService.getExamQuestions(param);
        if (examPaper!=null && Objects.equals(training.getTrainTarget(),TrainTargetEnum.RAY_WORK.getValue())){
            tuEnrollProviderService.maintainBeforeExam(new MaintainBeforeExamParam(param.getEnrollDetailId(),new Date()));
        }
        return examPaper;
    }

    /**
     * Builds a centralized exam for targets outside the unit group: a training with no person
     * types is rejected. Course ids come from the learner's own courses, and all paper settings
     * come from the training. No risk factor or industry codes are set on this path.
     */
    public ExamPaperDataVo centralizedExamQuestionsForOrig(StartExamParam param,TrainingDetailVo training) {
        List<String> personTypeCodeList = training.getPersonCertificateList()
                .stream().map(v -> v.getPersonType() + "").collect(Collectors.toList());
        if (CollectionUtils.isEmpty(personTypeCodeList)) {
            throw new ServiceException("未找到该培训课程的人员类型！");
        }
        List<String> courseIdList = tuCourseProviderService.getCourseIdListByTAU(param.getTid(), param.getUserId());
        param.setWay(training.getWay());
        param.setSingleNum(training.getSingleNum());
        param.setMultipleNum(training.getMultipleNum());
        param.setCompletionNum(training.getCompletionNum());
        param.setJudgeNum(training.getJudgeNum());
        param.setSingleScore(training.getSingleScore());
        param.setMultipleScore(training.getMultipleScore());
        param.setCompletionScore(training.getCompletionScore());
        param.setJudgeScore(training.getJudgeScore());
        param.setTotalScore(training.getTotalScore());
        param.setCourseIdList(courseIdList);
        param.setPersonTypeCodes(personTypeCodeList);
        param.setTestMode(1);
        param.setRetestSetting(training.getRetestSetting().intValue());
        param.setPaperStructureId(training.getPaperStructureId());
        param.setTestPaperUsage(training.getTestPaperUsage().intValue());
        param.setPassScore(training.getPassingScore());
        //如果已经进行过集中考试 = > 为重考
        if (param.getReTest()) {
            return tuPaperProviderService.getReExamQuestions(param);
        }
        return tuPaperProviderService.getExamQuestions(param);
    }

    /**
     * Starts an explicit retake of one course. It rejects a missing course record, a course whose
     * retestLimit is 0 and a training past its end time. Work types and paper structure come from
     * the course item linked to the training course; pass score, course id, counts and per-type
     * scores come from the TrainingCourse. This path does not set test mode, train target or any
     * filter codes.
     */
    public ExamPaperDataVo getReExamQuestions(StartExamParam param) {
        FieldCheckUtils.checkEmptyFields(param, "tuCourseId");
        TuCourse tuCourse = tuCourseProviderService.getTuCourseInfoById(param.getTuCourseId());
        if (tuCourse == null)
            throw new ServiceException("未找到该学习课程！");
        //剩余重考次数
        if (tuCourse.getRetestLimit() == 0)
            throw new ServiceException("重考次数已用尽！");
        Training training = trainingProviderService.getTrainingInfo(param.getTid());
        //培训是否已过截止时间
        if (training.getTrainEndTime().before(new Date())) {
            throw new ServiceException("培训截止时间已过！");
        }
        CourseItemVo courseItemVo = courseItemManagerProviderService.getByTrainCourseId(tuCourse.getTrainingCourseId());
        TrainingCourse trainingCourse = trainingCourseProviderService.getById(tuCourse.getTrainingCourseId());

        param.setTid(param.getTid());
        param.setEnrollDetailId(tuCourse.getEnrollDetailId());
        // The work type codes are collected from the course item's work type list, in the list's
        // own order.
        param.setWorkTypes(courseItemVo.getCourseItemWorkTypeList().stream()
                .map(CourseItemWorkType::getWorkTypeCode).collect(Collectors.toList()));
        param.setPaperStructureId(courseItemVo.getPaperStructureId());
        param.setTestPaperUsage(training.getTestPaperUsage().intValue());
        param.setRetestSetting(training.getRetestSetting().intValue());
        // As in initializeExamParamForUnit, the passing score must print as a plain integer to
        // survive the String.valueOf and Integer.valueOf round trip.
        param.setPassScore(Integer.valueOf(String.valueOf((trainingCourse.getPassingScore()))));
        param.setCourseId(trainingCourse.getCourseId());

        param.setWay(trainingCourse.getWay());
        param.setSingleNum(trainingCourse.getSingleNum());
        param.setMultipleNum(trainingCourse.getMultipleNum());
        param.setCompletionNum(trainingCourse.getCompletionNum());
        param.setJudgeNum(trainingCourse.getJudgeNum());

        param.setSingleScore(trainingCourse.getSingleScore());
        param.setMultipleScore(trainingCourse.getMultipleScore());
        param.setCompletionScore(trainingCourse.getCompletionScore());
        param.setJudgeScore(trainingCourse.getJudgeScore());

        param.setTotalScore(trainingCourse.getTotalScore());

        return tuPaperProviderService.getReExamQuestions(param);
    }

    /**
     * Submits answers after checking tuPaperId, timeCost and paperStructureId. It resolves the
     * enrollment detail and its training, then routes by the same target group as the start
     * methods, so a paper is graded with the per-type scores of the path that produced it.
     */
    public ExamPaperResultVo submitExam(SubmitExamParam param) {
        FieldCheckUtils.checkEmptyFields(param, "tuPaperId", "timeCost", "paperStructureId");
        // When no enrollment detail id is given, it is read from the course record found by
        // tuCourseId, so one of the two ids must be supplied.
        TuEnrollDetail enrollDetail = tuEnrollProviderService.getEnrollDetailById(param.getTuEnrollDetailId() != null
                ? param.getTuEnrollDetailId() : tuCourseProviderService.getById(param.getTuCourseId()).getEnrollDetailId());
        TrainingDetailVo trainInfo = trainingProviderService.getTrainingInfo(enrollDetail.getTid());
        if (trainInfo.getTrainTarget() == TrainTargetEnum.UNIT.getValue()
                || trainInfo.getTrainTarget() == TrainTargetEnum.RAY_MANGER.getValue()
                || trainInfo.getTrainTarget() == TrainTargetEnum.RAY_WORK.getValue()){
            return submitForUnit(param,trainInfo,enrollDetail);
        }else {
            return submitForOrig(param,trainInfo,enrollDetail);
        }
    }

    /**
     * Only the per-type scores are set before grading. In train mode 1 they come from the course
     * record for test mode 0, or from the training otherwise. In every other train mode they come
     * from a TrainingCourse: the one behind the course record for test mode 0, or the training's
     * paper info otherwise.
     */
    public ExamPaperResultVo submitForUnit(SubmitExamParam param,TrainingDetailVo trainInfo,TuEnrollDetail enrollDetail) {
        TrainingCourse paperInfo = new TrainingCourse();
        if (trainInfo.getTrainMode() == 1) {
            if(trainInfo.getTestMode() == 0){
                TuCourse tuCourse = tuCourseProviderService.getById(param.getTuCourseId());
                param.setSingleScore(tuCourse.getSingleScore());
                param.setMultipleScore(tuCourse.getMultipleScore());
                param.setCompletionScore(tuCourse.getCompletionScore());
                param.setJudgeScore(tuCourse.getJudgeScore());
            }else {
                param.setSingleScore(trainInfo.getSingleScore());
                param.setMultipleScore(trainInfo.getMultipleScore());
                param.setCompletionScore(trainInfo.getCompletionScore());
                param.setJudgeScore(trainInfo.getJudgeScore());
            }

        } else {
            if(trainInfo.getTestMode() == 0){
                TuCourse tuCourse = tuCourseProviderService.getById(param.getTuCourseId());
                paperInfo = trainingCourseProviderService.getById(tuCourse.getTrainingCourseId());
            }else {
                paperInfo = trainingCourseProviderService.getPaperInfoByTid(enrollDetail.getTid());
            }
            param.setSingleScore(paperInfo.getSingleScore());
            param.setMultipleScore(paperInfo.getMultipleScore());
            param.setCompletionScore(paperInfo.getCompletionScore());
            param.setJudgeScore(paperInfo.getJudgeScore());
        }
        // The provider grades the paper and returns its test mode, which decides where the result
        // is written: 1 goes to the enrollment detail, and 0 goes to the course record together
        // with pass times, score and train mode.
        ExamPaperResultVo resultVo = tuPaperProviderService.submitExam(param);
        if (resultVo.getTestMode().intValue() == 1) {
            // The enrollment detail id is required only on this path; it was optional at entry
            // because submitExam can derive the detail from the course record.
            FieldCheckUtils.checkEmptyFields(param, "tuEnrollDetailId");
            tuCourseProviderService.updateCentralizedExamResult(param.getTuEnrollDetailId(), resultVo.getResultValue());
        }
        if (resultVo.getTestMode().intValue() == 0) {
            tuCourseProviderService.updateExamResult(param.getTuCourseId(), resultVo.getResultValue(), resultVo.getPassTimes(), resultVo.getScore(), trainInfo.getTrainMode());
        }
        return resultVo;
    }
    /**
     * Chooses the per-type scores by test mode alone, from the course record for 0 or from the
     * training otherwise, whatever the train mode; grading and write-back then follow the same
     * rules as submitForUnit.
     */
    public ExamPaperResultVo submitForOrig(SubmitExamParam param,TrainingDetailVo trainInfo,TuEnrollDetail enrollDetail) {
        if(trainInfo.getTestMode() == 0){
            TuCourse tuCourse = tuCourseProviderService.getById(param.getTuCourseId());
            param.setSingleScore(tuCourse.getSingleScore());
            param.setMultipleScore(tuCourse.getMultipleScore());
            param.setCompletionScore(tuCourse.getCompletionScore());
            param.setJudgeScore(tuCourse.getJudgeScore());
        }else {
            param.setSingleScore(trainInfo.getSingleScore());
            param.setMultipleScore(trainInfo.getMultipleScore());
            param.setCompletionScore(trainInfo.getCompletionScore());
            param.setJudgeScore(trainInfo.getJudgeScore());
        }
        ExamPaperResultVo resultVo = tuPaperProviderService.submitExam(param);
        if (resultVo.getTestMode().intValue() == 1) {
            FieldCheckUtils.checkEmptyFields(param, "tuEnrollDetailId");
            tuCourseProviderService.updateCentralizedExamResult(param.getTuEnrollDetailId(), resultVo.getResultValue());
        }
        if (resultVo.getTestMode().intValue() == 0) {
            tuCourseProviderService.updateExamResult(param.getTuCourseId(), resultVo.getResultValue(), resultVo.getPassTimes(), resultVo.getScore(), trainInfo.getTrainMode());
        }
        return resultVo;
    }

    /**
     * Passes the id straight to the paper provider, with no checks or reshaping here.
     */
    public ExamPaperResultVo getCourseExamDetail(Long id) {
        return tuPaperProviderService.getCourseExamDetail(id);
    }
}

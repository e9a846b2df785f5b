/*
 * Serves the exam centre of the user-facing side: trainings and course exams open to the logged-in
 * user, exam records, question fetching, answer submission and exam instructions. Most handlers
 * first write the session user's id from ShiroUtil.getLoginUserId() onto the request parameter,
 * replacing any value the client sent. They then delegate either to remote Dubbo providers for
 * training, course and instruction data, or to the local ExamService for records, question
 * generation and grading. Question fetching and submission are throttled with RequestLimit, and
 * each call is otherwise stateless.
 */
package cn.belrilia.radiationTraining.modules.wx.controller.examCenter;

import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.framework.limit.annotaion.RequestLimit;
import cn.belrilia.framework.web.core.ControllerSupport;
import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.modules.question.entity.PaperInstructions;
import cn.belrilia.radiationTraining.modules.question.param.ExamRecordsSearchParam;
import cn.belrilia.radiationTraining.modules.question.param.StartExamParam;
import cn.belrilia.radiationTraining.modules.question.param.SubmitExamParam;
import cn.belrilia.radiationTraining.modules.question.provider.IPaperInstructionsProviderService;
import cn.belrilia.radiationTraining.modules.question.vo.ExamPaperDataVo;
import cn.belrilia.radiationTraining.modules.question.vo.ExamPaperResultVo;
import cn.belrilia.radiationTraining.modules.question.vo.ExamRecordVo;
import cn.belrilia.radiationTraining.modules.training.enums.TrainTargetEnum;
import cn.belrilia.radiationTraining.modules.training.param.course.TuCoursePageParam;
import cn.belrilia.radiationTraining.modules.training.param.training.UserMyTrainSearchParam;
import cn.belrilia.radiationTraining.modules.training.provider.course.ITuCourseProviderService;
import cn.belrilia.radiationTraining.modules.training.provider.training.ITrainingProviderServiceForUser;
import cn.belrilia.radiationTraining.modules.training.vo.course.TuCourseVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.UserMyTrainListVo;
import cn.belrilia.radiationTraining.modules.wx.bootstrap.security.service.ShiroUtil;
import cn.belrilia.radiationTraining.modules.wx.service.ExamService;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/examCenter")
public class ExamCenterController extends ControllerSupport {

    /**
     * Tag put in front of every debug line so this controller's log messages can be found
     * together.
     */
    final private String info_prefix = "[考试中心]";

    @DubboReference
    private ITuCourseProviderService tuCourseProviderService;

    @DubboReference
    private ITrainingProviderServiceForUser trainingProviderService;

    @DubboReference
    private IPaperInstructionsProviderService paperInstructionsProviderService;

    @Autowired
    private ExamService examService;

    @GetMapping("getTrainingExamList")
    public ResponseData<LayuiGridData<UserMyTrainListVo>> getTrainingExamList(UserMyTrainSearchParam param) {
        logger.debug("{}-查询培训考试列表...", info_prefix);
        // Any uid sent by the client is replaced by the session user, so the list is always built
        // for the caller.
        param.setUid(ShiroUtil.getLoginUserId());
        //未指定培训对象时取0；放射工作人员按登录来源区分培训类型
        if(param.getTrainTarget() == null){
            param.setTrainTarget(0);
        }else if(param.getTrainTarget().equals(TrainTargetEnum.RAY_WORK.getValue())){
            if(ShiroUtil.getUserLoginFrom()==1){
                param.setTrainType("初次培训");
            }
            if(ShiroUtil.getUserLoginFrom()==2){
                param.setTrainType("继续教育");
            }
        }
        return new ResponseData<>(trainingProviderService.getMyTrainingExamPageList(param));
    }


    //进入培训情况 设置一些顶部基本信息
    @GetMapping("getTrainingBaseInfo")
    public ResponseData<UserMyTrainListVo> getMyTrainingBaseInfo(Long id){
        // Looks up the training by the given id alone and returns the provider's result as is.
        logger.debug("{}-查看培训基本信息：id-{}", info_prefix, id);
        return new ResponseData<>(trainingProviderService.getTrainingBaseInfo(id));
    }

    /**
     * 学习中心》培训详情》考试 课程列表
     * @param pageParam tid 培训id；uid 用户id，筛选课程考试试卷
     */
    @GetMapping("getTuCourseExamPageList")
    public ResponseData<LayuiGridData<TuCourseVo>> getTuCourseExamPageList(TuCoursePageParam pageParam) {
        logger.debug("{}-查询课程考试列表：tid-{}", info_prefix, pageParam.getTid());
        // The provider filters course exam papers by this uid, so it is set from the session
        // before the call.
        pageParam.setUid(ShiroUtil.getLoginUserId());
        return new ResponseData<>(tuCourseProviderService.getTuCourseExamPageList(pageParam));
    }


    /**
     * 课程考试 考试记录列表
     */
    @GetMapping("getCourseExamList")
    public ResponseData<LayuiGridData<ExamRecordVo>> getCourseExamList(ExamRecordsSearchParam param){
        logger.debug("{}-查看课程考试记录：tuCourseId-{}", info_prefix, param.getTuCourseId());
        // Records are fetched for the session user; a userId in the request is overwritten.
        param.setUserId(ShiroUtil.getLoginUserId());
        return new ResponseData<>(examService.getExamRecords(param));
    }

    /**
     * 课程考试  考试记录详情
     * @param id 记录id
     */
    @GetMapping("getCourseExamDetail")
    public ResponseData<ExamPaperResultVo> getCourseExamDetail(Long id){
        logger.debug("{}-查看课程考试记录详情：tuPaperId-{}", info_prefix, id);
        return new ResponseData<>(examService.getCourseExamDetail(id));
    }

    /**
     * 考试页面 获取试题
     */
    @RequestLimit(second = 10, maxCount = 1,msg = "您的操作过于频繁，请稍后再试！")
    @PostMapping("/getExamQuestios")
    @ResponseBody
    public ResponseData<ExamPaperDataVo> getExamQuestions(@RequestBody StartExamParam param){
        logger.debug("{}-获取试题",info_prefix);
        // The session user is attached before either branch, so both question generators see the
        // same userId.
        param.setUserId(ShiroUtil.getLoginUserId());
        // testMode picks the paper: 0 builds questions for the given course through
        // getExamQuestions, and 1 builds a centralized exam with the course cleared. Any other
        // value skips ExamService and ends in the fail response below.
        if(param.getTestMode()==0){
            return ResponseData.success(examService.getExamQuestions(param));
        }else if (param.getTestMode()==1){
            //集中考试不按课程生成试题
            param.setTuCourseId(null);
            return ResponseData.success(examService.getCentralizedExamQuestions(param));

        }
        // Reached only when testMode is neither 0 nor 1, so no paper is generated.
        return ResponseData.fail("生成试题异常！");
    }


    /**
     * 考试结算：提交答案
     * @param param 提交的答案
     */
    @RequestLimit(second = 20, maxCount = 1)
    @PostMapping("/submitExam")
    @ResponseBody
    public ResponseData<ExamPaperResultVo> SubmitExam(@RequestBody SubmitExamParam param){
        logger.debug("{}-考试结算：答案提交",info_prefix);
        // Grading is left wholly to ExamService.submitExam, and the submitted param is passed on
        // as received.
        return ResponseData.success(examService.submitExam(param));
    }

    /**
     * 培训须知
     * @param trainTarget 培训对象，为空时取0
     */
    @GetMapping("getInstruction")
    public ResponseData<PaperInstructions> getAbout(Integer trainTarget){
        // The default of 0 matches the one getTrainingExamList applies to a missing trainTarget.
        if(trainTarget == null){
            trainTarget = 0;
        }
        // Instructions depend on both the target and the session user.
        return new ResponseData<>(paperInstructionsProviderService.getPaperInstructions(trainTarget, ShiroUtil.getLoginUserId()));
    }
}

/*
 * Read-only endpoints under /personal/myExam for the logged-in user's training exams, course exams
 * and exam records. Each handler writes a debug line tagged with info_prefix through the logger
 * inherited from ControllerSupport, calls one remote Dubbo provider and wraps the result in a
 * ResponseData through its constructor. The list and count handlers set the session user id on the
 * request. getMyTrainingBaseInfo and getCourseExamList pass their ids or parameters on as
 * received.
 */
package cn.belrilia.radiationTraining.modules.www.controller.user;

import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.radiationTraining.modules.question.param.ExamRecordsSearchParam;
import cn.belrilia.radiationTraining.modules.question.provider.ITuPaperProviderService;
import cn.belrilia.radiationTraining.modules.question.vo.ExamRecordVo;
import cn.belrilia.radiationTraining.modules.training.param.course.TuCoursePageParam;
import cn.belrilia.radiationTraining.modules.training.param.training.UserMyTrainSearchParam;
import cn.belrilia.radiationTraining.modules.training.provider.course.ITuCourseProviderService;
import cn.belrilia.radiationTraining.modules.training.provider.training.ITrainingProviderServiceForUser;
import cn.belrilia.radiationTraining.modules.training.vo.course.TuCourseExamCountVo;
import cn.belrilia.radiationTraining.modules.training.vo.course.TuCourseVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingExamCountVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.UserMyTrainListVo;
import cn.belrilia.radiationTraining.modules.www.bootstrap.security.service.ShiroUtil;
import cn.belrilia.radiationTraining.modules.www.controller.ControllerSupport;

import com.github.xiaoymin.knife4j.annotations.ApiSupport;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 个人中心 - 我的考试
 * </p>
 *
 */
@Api(tags = "个人中心-我的考试")
@ApiSupport(order = 30, author = "作者乙")
@RestController
@RequestMapping("/personal/myExam")
public class UserExamController extends ControllerSupport {

    /**
     * Tag used only in the debug messages below. It is an instance field, but the controller is a
     * single bean, so it is set once.
     */
    private final String info_prefix = "[个人中心-我的考试]";

    @DubboReference
    private ITrainingProviderServiceForUser iTrainingProviderServiceForUser;
    @DubboReference
    private ITuCourseProviderService tuCourseProviderService;
    @DubboReference
    private ITuPaperProviderService tuPaperProviderService;


    @ApiOperation("培训考试列表")
    @GetMapping("getTrainingExamList")
    public ResponseData<LayuiGridData<UserMyTrainListVo>> getTrainingExamList(UserMyTrainSearchParam param) {
        logger.debug("{} 培训考试列表查询...", info_prefix);
        // Replaces any uid bound from the query string, so the page always belongs to the session
        // user.
        param.setUid(ShiroUtil.getLoginUserId());
        return new ResponseData<>(iTrainingProviderServiceForUser.getMyTrainingExamPageList(param));
    }

    @ApiOperation("培训考试列表统计")
    @GetMapping("getTrainingExamCount")
    public ResponseData<TrainingExamCountVo> getTrainingExamCount() {
        logger.debug("{}-培训考试列表统计...", info_prefix);
        return new ResponseData<>(iTrainingProviderServiceForUser.getTrainingExamCount(ShiroUtil.getLoginUserId()));
    }

    @ApiOperation("培训基本信息")
    @ApiImplicitParams(
            @ApiImplicitParam(name = "id", value = "培训考试列表数据 id")
    )
    @GetMapping("getTrainingBaseInfo")
    public ResponseData<UserMyTrainListVo> getMyTrainingBaseInfo(Long id) {
        logger.debug("{}-查看培训基本信息：培训 id-{}", info_prefix, id);
        // The id goes through as given, without the session user id; per the API docs it is the id
        // of a row from the training exam list.
        return new ResponseData<>(iTrainingProviderServiceForUser.getTrainingBaseInfo(id));
    }

    @ApiOperation("课程考试列表")
    @GetMapping("getTuCourseExamPageList")
    public ResponseData<LayuiGridData<TuCourseVo>> getTuCourseExamPageList(TuCoursePageParam pageParam) {
        // Logs the tid the client sent; the uid is set afterwards from the session, overriding any
        // value from the request.
        logger.debug("{}-查询课程考试列表：培训 id-{}", info_prefix, pageParam.getTid());
        pageParam.setUid(ShiroUtil.getLoginUserId());
        return new ResponseData<>(tuCourseProviderService.getTuCourseExamPageList(pageParam));
    }

    @ApiOperation("课程考试列表统计")
    @ApiImplicitParams(
            @ApiImplicitParam(name = "tid", value = "培训id")
    )
    @GetMapping("getTuCourseExamCount")
    public ResponseData<TuCourseExamCountVo> getTuCourseExamCount(Long tid) {
        logger.debug("{}-课程考试列表统计：培训 id-{}", info_prefix, tid);
        // tid binds from the query and is null when omitted, in which case it reaches the provider
        // as null together with the session user id.
        return new ResponseData<>(tuCourseProviderService.getTuCourseExamCount(ShiroUtil.getLoginUserId(), tid));
    }

    @ApiOperation("培训课程考试记录")
    @GetMapping("getCourseExamList")
    public ResponseData<LayuiGridData<ExamRecordVo>> getCourseExamList(ExamRecordsSearchParam param) {
        logger.debug("{}-培训课程考试记录：学习课程 TuCourseId-{}", info_prefix, param.getTuCourseId());
        // The search parameter goes through unchanged: no user id is set here, so the filtering
        // comes only from the fields the client sent, such as TuCourseId.
        return new ResponseData<>(tuPaperProviderService.getExamRecords(param));
    }
}

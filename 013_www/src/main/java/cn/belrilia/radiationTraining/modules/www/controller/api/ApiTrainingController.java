package cn.belrilia.radiationTraining.modules.www.controller.api;

import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainingSearchParam;
import cn.belrilia.radiationTraining.modules.training.provider.training.ITrainingCourseProviderService;
import cn.belrilia.radiationTraining.modules.training.provider.training.ITrainingProviderService;
import cn.belrilia.radiationTraining.modules.training.provider.training.ITrainingProviderServiceForUser;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingBaseInfoVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingCourseGroupVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingCourseVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingListVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingWorkTypeVo;
import cn.belrilia.radiationTraining.modules.www.controller.ControllerSupport;

import com.github.xiaoymin.knife4j.annotations.ApiSupport;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 培训管理
 */
@Api(tags = "公共模块-培训管理(API)")
@RestController
@RequestMapping(value = "/api/train")
@ApiSupport(order = 2, author = "赵强")
public class ApiTrainingController extends ControllerSupport {

    /**
     * Calls go over Dubbo, so parameters and results are serialized between processes.
     */
    @DubboReference
    private ITrainingProviderService iTrainingProviderService;

    @DubboReference
    private ITrainingProviderServiceForUser iTrainingProviderServiceForUser;

    @DubboReference
    private ITrainingCourseProviderService iTrainingCourseProviderService;

    @ApiOperation("查看培训管理列表")
    @GetMapping("getTrainingList")
    public ResponseData<LayuiGridData<TrainingListVo>> getTrainingList(TrainingSearchParam param) {
        // Every response in this class uses the raw ResponseData constructor, so the compiler does
        // not check provider results against the declared generic return types.
        return new ResponseData(iTrainingProviderService.getTrainingPageListForApi(param));
    }

    @ApiOperation("查看培训基本信息")
    @GetMapping("getTrainingBaseInfo")
    public ResponseData<TrainingBaseInfoVo> getTrainingBaseInfo(TrainingSearchParam param) {
        // Binds the same TrainingSearchParam as the list endpoint; the provider picks the training
        // from its fields.
        return new ResponseData(iTrainingProviderService.getTrainingBaseInfo(param));
    }

    @ApiOperation("查看培训-课程组 信息")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "tid", value = "培训Id")
    })
    @GetMapping("getTrainingCourseGroup")
    public ResponseData<List<TrainingCourseGroupVo>> getTrainingCourseGroup(Long tid) {
        // tid is not required by the binding; a request without it passes null to the provider.
        return new ResponseData(iTrainingCourseProviderService.getTrainingCourseGroupForApi(tid));
    }

    @ApiOperation("查看培训-课程组-课程 信息")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "tid", value = "培训Id"),
            @ApiImplicitParam(name = "courseGroupId", value = "课程组Id"),
    })
    @GetMapping("getTrainingCourse")
    public ResponseData<List<TrainingCourseVo>> getTrainingCourse(Long tid, Long courseGroupId) {
        // Both ids are optional query parameters and may reach the provider as null, independently
        // of each other.
        return new ResponseData(iTrainingCourseProviderService.getTrainingCourseForApi(tid, courseGroupId));
    }

    @ApiOperation("获取所有已上架培训的工作类别")
    @GetMapping("getTrainingWorkType")
    public ResponseData<List<TrainingWorkTypeVo>> getTrainingWorkType() {
        // The status is fixed at 2, so callers cannot request work types for any other training
        // status.
        return new ResponseData(iTrainingProviderService.getTrainWorkTypeByStatus(2));
    }

}

/*
 * Exposes one read endpoint under /personal/train/lean that passes a training-course id and a
 * course id to the remote training provider and returns the provider's ResponseData without
 * change. Each provider is a Dubbo reference injected into a field, so the call runs on another
 * service and this controller holds no state of its own.
 */
package cn.belrilia.radiationTraining.modules.www.controller.user;

import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.radiationTraining.modules.training.provider.course.ICourseItemManagerProviderService;
import cn.belrilia.radiationTraining.modules.training.provider.course.ITuCourseProviderService;
import cn.belrilia.radiationTraining.modules.training.provider.training.ITrainingProviderServiceForUser;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingCourseItemVo;

import com.github.xiaoymin.knife4j.annotations.ApiSupport;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "培训管理(学习接口)")
@ApiSupport(order = 20, author = "作者甲")
@RestController
@RequestMapping("/personal/train/lean")
public class LearnController {

    @DubboReference
    private ITrainingProviderServiceForUser iTrainingProviderServiceForUser;

    @DubboReference
    private ICourseItemManagerProviderService courseItemProviderService;

    @DubboReference
    private ITuCourseProviderService tuCourseProviderService;

    @ApiOperation("查看个人中心-我的课程 课程详情")
    @ApiImplicitParams(
            @ApiImplicitParam(name = "traningCourseId", value = "培训课程Id")
    )
    @GetMapping("getCourseItem")
    public ResponseData<TrainingCourseItemVo> getCourseItem(Long traningCourseId,
                                                            Long tuCoruseId){
        // Both ids bind from request parameters by name and may be null when omitted; only
        // traningCourseId is described in the API docs. Unlike the other personal endpoints, no
        // login user id is added here, so the provider gets only these two ids.
        return iTrainingProviderServiceForUser.getCourseItemDetailForMajor(traningCourseId, tuCoruseId);
    }

}

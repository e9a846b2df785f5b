/*
 * Exposes admin endpoints under /trainingManage/course for reading and saving course groups and
 * course items, plus two maintenance calls. Each handler is a thin pass-through to one
 * Dubbo-referenced provider. Unlike the training controller, no session values are set on
 * parameters and no @Log is used, so Shiro permissions alone gate access.
 */
package cn.belrilia.radiationTraining.modules.admin.controller.training;

import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.framework.core.domain.ResponseStateEnum;
import cn.belrilia.framework.web.core.ControllerSupport;
import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.modules.training.param.training.AddNewTrainCourseGroupParam;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainingSearchParam;
import cn.belrilia.radiationTraining.modules.training.provider.training.ITrainingCourseProviderService;
import cn.belrilia.radiationTraining.modules.training.vo.course.CourseItemVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingNewCourseGroupVo;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 培训-课程(新课程)，配置一次课程，各种课程通用
 * </p>
 */

@RestController
@RequestMapping("/trainingManage/course")
public class TrainingCourseController extends ControllerSupport {

    /**
     * The single remote proxy behind every endpoint in this controller.
     */
    @DubboReference
    private ITrainingCourseProviderService iTrainingCourseProviderService;


    /**
     * 获取课程信息
     *
     * @param param
     * @return
     */
    @RequiresPermissions("training.management.training.view")
    @GetMapping("getNewTrainCourse")
    public ResponseData<LayuiGridData<TrainingNewCourseGroupVo>> getNewTrainCourse(TrainingSearchParam param) {
        // The bound search parameter is forwarded unchanged, with no area or user scoping added
        // here.
        return new ResponseData(iTrainingCourseProviderService.getNewTrainCourse(param));
    }

    /**
     * 保存课目信息
     *
     * @param param
     * @return
     */
    @RequiresPermissions("training.management.training.edit")
    @PostMapping("saveOrUpdateNewTrainCourse")
    public ResponseData<String> saveOrUpdateNewTrainCourse(@RequestBody AddNewTrainCourseGroupParam param) {
        // Save and update share one endpoint, and the provider decides which applies; nothing it
        // returns is sent back.
        iTrainingCourseProviderService.saveOrUpdateNewTrainCourse(param);
        return ResponseData.success();
    }

    /**
     * 获取课目详情
     *
     * @return
     */
    @RequiresPermissions("training.management.training.edit")
    @GetMapping("getNewCourseInfo")
    public ResponseData<CourseItemVo> getNewCourseInfo(Long courseId) {
        // courseId is bound from the query string. This read requires the edit permission, not
        // view.
        return ResponseData.success(iTrainingCourseProviderService.getNewCourseInfo(courseId));
    }

    /**
     * 清除培训课程缓存
     *
     * @return
     */
    @RequiresPermissions("training.management.training.edit")
    @GetMapping("delTrainCourseRedis")
    public ResponseData<String> delTrainCourseRedis() {
        // The success state's name from ResponseStateEnum is passed first and the provider's
        // result second, so the client sees the cache-clear outcome.
        return ResponseData.success(ResponseStateEnum.success.getName(), iTrainingCourseProviderService.delTrainCourseRedis());
    }


    /**
     * 课目组id为空的课目数据生成课目组id
     *
     * @return
     */
    @RequiresPermissions("training.management.training.edit")
    @GetMapping("modifyOldTrainCourseGroup")
    public ResponseData<String> modifyOldTrainCourseGroup() {
        // Takes no input and therefore acts on every matching course item at once, with the same
        // response shape as delTrainCourseRedis.
        return ResponseData.success(ResponseStateEnum.success.getName(), iTrainingCourseProviderService.modifyOldTrainCourseGroup());
    }



}

/*
 * Serves a learner's course study. It records watch progress, lists course catalogues by training
 * type, returns single course items, resets study records, and reads progress, exam alert and
 * failed-course data. Most handlers first call checkOwner with either an enrolment detail id or a
 * course record id, leaving the other null, plus the session user id. They then call the remote
 * course or training provider. Progress reports and resets are rate limited.
 */
package cn.belrilia.radiationTraining.modules.wx.controller.trainingCenter;

import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.framework.limit.annotaion.RequestLimit;
import cn.belrilia.radiationTraining.modules.training.param.enroll.RestoreStuRecordParam;
import cn.belrilia.radiationTraining.modules.training.param.enroll.UpdateDurationParam;
import cn.belrilia.radiationTraining.modules.training.provider.course.ITuCourseProviderService;
import cn.belrilia.radiationTraining.modules.training.provider.training.ITrainingProviderServiceForUser;
import cn.belrilia.radiationTraining.modules.training.vo.training.CourseGroupCatalogueVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.CourseItemCatalogueVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.ExamAlertInfoVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingCourseItemVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TraningProgressVo;
import cn.belrilia.radiationTraining.modules.wx.bootstrap.security.service.ShiroUtil;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 详细来说，就是学习的课程，就是记录学习进度的控制器
 */
@RestController
@RequestMapping("/learn")
public class WxCourseController {

    @DubboReference
    private ITuCourseProviderService tuCourseProviderService;
    @DubboReference
    private ITrainingProviderServiceForUser iTrainingProviderServiceForUser;

    //回报学生学习到第几秒，
    @PostMapping({"updateStuDuration", "updateStuDuration/major", "updateDuration/precise", "updateStuDuration/org"})
    @RequestLimit(second = 15, maxCount = 1, expression = "#param.tuCourseId")
    public ResponseData updateStuDuration(@RequestBody UpdateDurationParam param) {
        // The reporting user is always the session user.
        param.setLoginUserId(ShiroUtil.getLoginUserId());

        tuCourseProviderService.updateStuDuration(param);

        return ResponseData.success("成功");
    }


    @GetMapping("getCourseCataLogue")
    public ResponseData<List<CourseGroupCatalogueVo>> getCourseCataLogueForMajor(Long tid, Long detailId, Integer stuStatus) {
        // Ownership is checked by the enrolment detail id before the catalogue is loaded.
        tuCourseProviderService.checkOwner(detailId, null, ShiroUtil.getLoginUserId());
        return new ResponseData<>(tuCourseProviderService.getCourseCataLogueForMajor(tid, detailId, stuStatus, ShiroUtil.getLoginUserId()));
    }

    //获取课程的目录，无详情。。
    @GetMapping("getCourseCataLogueForPrecise")
    public ResponseData<List<CourseItemCatalogueVo>> getCourseCataLogueForPrecise(Long enrollDetailId, Integer stuStatus) {
        tuCourseProviderService.checkOwner(enrollDetailId, null, ShiroUtil.getLoginUserId());
        return new ResponseData<>(tuCourseProviderService.getCourseCataLogueForPrecise(enrollDetailId, stuStatus));
    }

    //获取组织的课程目录
    @GetMapping("getCourseCataLogueForOrg")
    public ResponseData<List<CourseItemCatalogueVo>> getCourseCataLogueForOrg(Long tid, Long enrollDetailId, Integer stuStatus) {
        tuCourseProviderService.checkOwner(enrollDetailId, null, ShiroUtil.getLoginUserId());
        return new ResponseData<>(tuCourseProviderService.getCourseCataLogueForOrg(tid, enrollDetailId, stuStatus));
    }

    //获取课程
    @GetMapping("getCourseItem2")
    public ResponseData<TrainingCourseItemVo> getCourseItem(Long tuCoruseId) {
        // Ownership is checked by the course record id alone.
        tuCourseProviderService.checkOwner(null, tuCoruseId, ShiroUtil.getLoginUserId());

        ResponseData<TrainingCourseItemVo> responseData = iTrainingProviderServiceForUser.getCourseItem(tuCoruseId);
        TrainingCourseItemVo result = responseData.getResult();
        // 状态为 2 时，学习时长按视频总时长返回
        if (result != null && result.getVideoDurationSec() != null && result.getStuStatus() != null && result.getStuStatus().equals(2)) {
            result.setStuDurationSec(result.getVideoDurationSec());
        }
        return responseData;
    }

    //获取课程的详情
    @GetMapping("getCourseItem")
    public ResponseData<TrainingCourseItemVo> getCourseItemForMajor(Long traningCourseId, Long tuCoruseId) {
        // Only tuCoruseId is checked for ownership; traningCourseId is passed to the provider
        // unchecked.
        tuCourseProviderService.checkOwner(null, tuCoruseId, ShiroUtil.getLoginUserId());

        ResponseData<TrainingCourseItemVo> responseData = iTrainingProviderServiceForUser.getCourseItemDetailForMajor(traningCourseId, tuCoruseId);
        return responseData;
    }

    @GetMapping("getCourseItemForPrecise")
    public ResponseData<TrainingCourseItemVo> getCourseItemForPrecise(Long tuCoruseId) {
        tuCourseProviderService.checkOwner(null, tuCoruseId, ShiroUtil.getLoginUserId());
        ResponseData<TrainingCourseItemVo> responseData = iTrainingProviderServiceForUser.getCourseItemDetailForPrecise(tuCoruseId);

        return responseData;
    }

    /**
     * One call per 20 seconds. Ownership is checked on the single course record before it is
     * reset.
     */
    @RequestLimit(second = 20, maxCount = 1)
    @PostMapping("restore")
    public ResponseData restore(@RequestBody RestoreStuRecordParam param) {
        tuCourseProviderService.checkOwner(null, param.getTuCourseId(), ShiroUtil.getLoginUserId());

        tuCourseProviderService.restoreSingleness(param);
        return ResponseData.success();
    }

    @RequestLimit(second = 20, maxCount = 1)
    @PostMapping("restoreAll")
    public ResponseData restoreAll(@RequestBody RestoreStuRecordParam param) {
        // Resetting every record of an enrolment is guarded by the enrolment detail id instead of
        // a course id.
        tuCourseProviderService.checkOwner(param.getEnrollDetailId(), null, ShiroUtil.getLoginUserId());
        tuCourseProviderService.restoreAll(param);
        return ResponseData.success();
    }

    @GetMapping("getTraningProgress")
    public ResponseData<TraningProgressVo> getTraningProgress(Long tuEnrollDetailId) {
        TraningProgressVo vo = iTrainingProviderServiceForUser.getTraningProgress(tuEnrollDetailId);
        return ResponseData.success(vo);
    }

    @GetMapping("getExamAlertInfo")
    public ResponseData<ExamAlertInfoVo> getExamAlertInfo(Long tuCourseId) {
        ExamAlertInfoVo vo = iTrainingProviderServiceForUser.getExamAlertInfo(tuCourseId);
        return ResponseData.success(vo);
    }

    /**
     * The three paths share this handler, and the same two ids are passed to the provider.
     */
    @GetMapping({"getFlunkedCourse", "getFlunkedCourseForPrecise", "getFlunkedCourseForOrg"})
    public ResponseData<List<CourseItemCatalogueVo>> getFlunkedCourse(Long tid, Long enrollDetailId) {
        return ResponseData.success(tuCourseProviderService.getFlunkedCourse(tid, enrollDetailId));
    }

    @GetMapping("test")
    public ResponseData<String> syncTest(Long enrollDetailId) {
        // Calls syncEnrollInfo for the given enrolment detail and returns an empty success.
        tuCourseProviderService.syncEnrollInfo(enrollDetailId);
        return ResponseData.success();
    }

}

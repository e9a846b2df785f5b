/*
 * Exposes course-item management over Dubbo. Every method except getByTrainCourseId passes its
 * parameter straight to ICourseItemService and returns that result unchanged. getByTrainCourseId
 * first loads the training_course row through ITrainingCourseService, then reads the course that
 * row points to. Paging, permission checks, reordering, batch operations and class-hour counts all
 * happen inside ICourseItemService, so what empty or invalid input does is decided there.
 */
package cn.belrilia.radiationTraining.modules.training.provider.course;

import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.modules.training.entity.training.TrainingCourse;
import cn.belrilia.radiationTraining.modules.training.param.course.CheckEditPermissionParam;
import cn.belrilia.radiationTraining.modules.training.param.course.ClassHourStatisticsParam;
import cn.belrilia.radiationTraining.modules.training.param.course.CourseItemAddParam;
import cn.belrilia.radiationTraining.modules.training.param.course.CourseItemEditFullInfoParam;
import cn.belrilia.radiationTraining.modules.training.param.course.CourseItemSingleOptParam;
import cn.belrilia.radiationTraining.modules.training.param.course.CoursePageParam;
import cn.belrilia.radiationTraining.modules.training.param.course.KeyCourseAddParam;
import cn.belrilia.radiationTraining.modules.training.param.course.MatchCourseParam;
import cn.belrilia.radiationTraining.modules.training.param.course.RearrangementParam;
import cn.belrilia.radiationTraining.modules.training.service.course.ICourseItemService;
import cn.belrilia.radiationTraining.modules.training.service.training.ITrainingCourseService;
import cn.belrilia.radiationTraining.modules.training.vo.course.ClassHourstatisticsVo;
import cn.belrilia.radiationTraining.modules.training.vo.course.CourseItemBatchOptVo;
import cn.belrilia.radiationTraining.modules.training.vo.course.CourseItemVo;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;

/**
 * 课程管理 Dubbo 服务实现
 */
@DubboService
public class CourseItemManagerProviderServiceImpl implements ICourseItemManagerProviderService {

    /*
     * The services are injected lazily: TrainingProviderServiceImplForUser takes this provider in
     * its constructor, and these services refer back to it.
     */
    @Lazy
    @Autowired
    private ICourseItemService courseItemService;

    /**
     * Needed only by getByTrainCourseId, to map a training_course id to its course id.
     */
    @Lazy
    @Autowired
    private ITrainingCourseService trainingCourseService;

    @Override
    public LayuiGridData<CourseItemVo> getPreciseCourseByTid(CoursePageParam param) {
        // Paging is done inside the service here, unlike the course-group provider, which starts
        // PageHelper itself.
        return courseItemService.getPreciseCourseByTid(param);
    }

    @Override
    public LayuiGridData<CourseItemVo> searchItemsByKeyword(CoursePageParam param) {
        return courseItemService.searchByKeyword(param);
    }

    @Override
    public CourseItemVo getCourseItemById(Long id) {
        return courseItemService.getCourseItemById(id);
    }

    /**
     * 按培训课程（training_course.id）查其课程详情
     */
    @Override
    public CourseItemVo getByTrainCourseId(Long id) {
        // A missing training course returns null instead of an error.
        TrainingCourse trainingCourse = trainingCourseService.getById(id);
        if (trainingCourse == null) {
            return null;
        }
        // The lookup uses the row's courseId, not the training_course id that was passed in.
        return courseItemService.getCourseItemById(trainingCourse.getCourseId());
    }

    @Override
    public void editFullCourseItemInfo(CourseItemEditFullInfoParam param) {
        courseItemService.editFullCourseItemInfo(param);
    }

    @Override
    public void addCourseItem(CourseItemAddParam param) {
        courseItemService.addCourseItem(param);
    }

    @Override
    public void addKeyCourse(KeyCourseAddParam param) {
        courseItemService.addKeyCourse(param);
    }

    @Override
    public void rearrangement(List<RearrangementParam> param) {
        // The whole list goes to the service in one call, so every new position arrives together.
        courseItemService.rearrangement(param);
    }

    @Override
    public void delete(Long id) {
        courseItemService.delete(id);
    }

    @Override
    public List<CourseItemBatchOptVo> batchOpt(List<CourseItemSingleOptParam> param) {
        // Each result entry comes from the service, and this layer adds no checks of its own.
        return courseItemService.batchOpt(param);
    }

    @Override
    public List<CourseItemVo> matchCourse(MatchCourseParam param) {
        // matchCourse forwards to the service's matchCourseItem.
        return courseItemService.matchCourseItem(param);
    }

    @Override
    public void checkOneEditPermission(CheckEditPermissionParam param) {
        // Both the single and the batch check take the course package's CheckEditPermissionParam,
        // not the training package's one that the group provider uses.
        courseItemService.checkOneEditPermission(param);
    }

    @Override
    public void checkBatchEditPermission(CheckEditPermissionParam param) {
        courseItemService.checkBatchEditPermission(param);
    }

    @Override
    public ClassHourstatisticsVo countClassHoursV1(ClassHourStatisticsParam param) {
        // The V1 count returns one summary.
        return courseItemService.countClassHoursV1(param);
    }

    @Override
    public List<ClassHourstatisticsVo> countClassHoursV3_2_2_1(ClassHourStatisticsParam param) {
        // This form returns a list and calls the service's countClassPreciseHoursV3_2_2_1.
        return courseItemService.countClassPreciseHoursV3_2_2_1(param);
    }
}

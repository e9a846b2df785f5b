/*
 * Dubbo provider for training course packages and course groups. Package, paper, course and Redis
 * operations go to ITrainingCourseService; the two group operations go to
 * ITrainingCourseGroupService. Only the paged package query and the save require a parameter field
 * to be present, which is checked through FieldCheckUtils before delegating. Every other method
 * forwards its arguments unchanged and returns the service result as is.
 */
package cn.belrilia.radiationTraining.modules.training.provider.training;

import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.core.framework.utils.FieldCheckUtils;
import cn.belrilia.radiationTraining.modules.training.entity.training.TrainingCourse;
import cn.belrilia.radiationTraining.modules.training.param.training.AddNewTrainCourseGroupParam;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainingSearchParam;
import cn.belrilia.radiationTraining.modules.training.service.training.ITrainingCourseGroupService;
import cn.belrilia.radiationTraining.modules.training.service.training.ITrainingCourseService;
import cn.belrilia.radiationTraining.modules.training.vo.course.CourseItemVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingCourseGroupVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingCourseVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingNewCourseGroupVo;

import java.util.List;

import lombok.AllArgsConstructor;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.stereotype.Service;

/**
 * @description: 培训课程接口
 * @className TrainingCourseProviderServiceImpl
 */
@Service
@DubboService
@AllArgsConstructor
public class TrainingCourseProviderServiceImpl implements ITrainingCourseProviderService {

    /**
     * Both services are final and injected through the Lombok all-args constructor, so the class
     * holds no mutable state.
     */
    private final ITrainingCourseService trainingCourseService;

    private final ITrainingCourseGroupService trainingCourseGroupService;

    /**
     * 获取培训套餐列表
     *
     * @param param
     * @return
     */
    @Override
    public LayuiGridData<TrainingNewCourseGroupVo> getNewTrainCourse(TrainingSearchParam param) {

        // The paged query demands trainingId, and a missing value stops the call before the
        // service is reached.
        FieldCheckUtils.checkEmptyFields(param, "trainingId");

        return trainingCourseService.getNewTrainCourse(param);
    }

    /**
     * 获取培训套餐列表
     *
     * @param param
     * @return
     */
    @Override
    public List<TrainingNewCourseGroupVo> getNewTrainCourseList(TrainingSearchParam param) {
        // This list variant performs no field check.
        // TrainingProviderServiceImpl.changeTrainingStatus calls it with a param built from a
        // single training id to confirm courses exist before publishing.
        return trainingCourseService.getNewTrainCourseList(param);
    }

    /**
     * 保存培训套餐
     *
     * @param param
     */
    @Override
    public void saveOrUpdateNewTrainCourse(AddNewTrainCourseGroupParam param) {

        // Saving or updating a package needs the training id tid, because the package is stored
        // against that training.
        FieldCheckUtils.checkEmptyFields(param, "tid");

        trainingCourseService.saveOrUpdateNewTrainCourse(param);
    }


    /**
     * 获取培训绑定的试卷信息
     *
     * @param tid
     * @return
     */
    @Override
    public TrainingCourse getPaperInfoByTid(Long tid) {
        // Returns the TrainingCourse entity that carries the paper binding for the given training.
        return trainingCourseService.getPaperInfoByTid(tid);
    }

    /**
     * 获取选中套餐的课程信息
     *
     * @param courseId
     * @return
     */
    @Override
    public CourseItemVo getNewCourseInfo(Long courseId) {
        // Looks up by the course id of the selected package, not by training id.
        return trainingCourseService.getNewCourseInfo(courseId);
    }

    /**
     * 删除redis变量
     *
     * @return
     */
    @Override
    public String delTrainCourseRedis() {
        // The service's String result is returned to the caller untouched.
        return trainingCourseService.delTrainCourseRedis();
    }

    /**
     * 设置当前培训套餐
     *
     * @return
     */
    @Override
    public String modifyOldTrainCourseGroup() {
        // Goes to the group service rather than the course service, and takes no arguments.
        return trainingCourseGroupService.modifyOldTrainCourseGroup();
    }

    @Override
    public TrainingCourse getById(Long trainingCourseId) {
        // Maps the interface's getById onto the service's getDetailById, so callers get the detail
        // form of the record.
        return trainingCourseService.getDetailById(trainingCourseId);
    }

    /**
     * 根据trainingId查找对应的课程id列表（包括必修课和选修课）
     */
    @Override
    public List<String> getCourseIdListByTid(Long tid) {
        // Ids are returned as strings and cover both required and elective courses.
        return trainingCourseService.getCourseIdListByTid(tid);
    }

    /**
     * 根据trainingId查找对应的风险因素id列表（包括必修课和选修课）
     */
    @Override
    public List<String> getRiskFactorListByTid(Long tid) {
        // Same scope as the course id list, with risk factor ids returned as strings.
        return trainingCourseService.getRiskFactorListByTid(tid);
    }

    @Override
    public List<TrainingCourseGroupVo> getTrainingCourseGroupForApi(Long tid) {
        // The API variant of the group list, keyed by training id.
        return trainingCourseGroupService.getTrainingCourseGroupForApi(tid);
    }

    @Override
    public List<TrainingCourseVo> getTrainingCourseForApi(Long tid, Long courseGroupId) {
        // Narrows the courses of a training to one course group.
        return trainingCourseService.getTrainingCourseForApi(tid, courseGroupId);
    }
}

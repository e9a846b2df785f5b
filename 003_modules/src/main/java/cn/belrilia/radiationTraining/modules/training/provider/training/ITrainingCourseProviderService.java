/*
 * Declares the training-courseware provider contract. Selectable course groups are looked up from
 * a TrainingSearchParam, either paged or as a plain list, and are saved from an
 * AddNewTrainCourseGroupParam. Per-training lookups take the training ID tid and return the
 * training entity, its course IDs, its risk factors, its course groups and its courses.
 */
package cn.belrilia.radiationTraining.modules.training.provider.training;

import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.modules.training.entity.training.TrainingCourse;
import cn.belrilia.radiationTraining.modules.training.param.training.AddNewTrainCourseGroupParam;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainingSearchParam;
import cn.belrilia.radiationTraining.modules.training.vo.course.CourseItemVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingCourseGroupVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingCourseVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingNewCourseGroupVo;

import java.util.List;

/**
 * <p>
 * 培训 服务类
 * </p>
 */
public interface ITrainingCourseProviderService {


    /**
     * Takes the same TrainingSearchParam and element type as getNewTrainCourseList, but returns
     * the groups wrapped in LayuiGridData, the grid result type shared by these services.
     */
    LayuiGridData<TrainingNewCourseGroupVo> getNewTrainCourse(TrainingSearchParam searchParam);

    /**
     * 查询可选精准化课件
     *
     * @param searchParam 查询参数
     * @return 可选精准化课件列表
     */
    List<TrainingNewCourseGroupVo> getNewTrainCourseList(TrainingSearchParam searchParam);

    /**
     * Covers both saving and updating in one call and returns nothing, so callers get no ID or row
     * count back.
     */
    void saveOrUpdateNewTrainCourse(AddNewTrainCourseGroupParam courseGroupParam);

    /**
     * Takes the training ID and returns the TrainingCourse entity itself rather than a view
     * object, the same signature shape as getById.
     */
    TrainingCourse getPaperInfoByTid(Long tid);

    /**
     * 查询指定文件详情
     *
     * @param courseId 课件ID
     * @return 课件详情
     */
    CourseItemVo getNewCourseInfo(Long courseId);

    /**
     * Takes no input and reports its outcome as a String message, in the same way as
     * modifyOldTrainCourseGroup.
     */
    String delTrainCourseRedis();

    /**
     * 将旧精准化课程课件合并旧培训中
     *
     * @return 提示信息
     */
    String modifyOldTrainCourseGroup();

    TrainingCourse getById(Long tid);

    /**
     * 根据培训ID获取课件ID列表
     *
     * @param tid
     * @return
     */
    List<String> getCourseIdListByTid(Long tid);

    /**
     * 获取放射危险因素
     *
     * @param tid
     * @return
     */
    List<String> getRiskFactorListByTid(Long tid);

    /**
     * 按培训ID查询培训课件组列表
     *
     * @param tid
     * @return
     */
    List<TrainingCourseGroupVo> getTrainingCourseGroupForApi(Long tid);

    /**
     * 获取可报课件课件课件
     *
     * @param tid
     * @param courseGroupId
     * @return
     */
    List<TrainingCourseVo> getTrainingCourseForApi(Long tid, Long courseGroupId);

}

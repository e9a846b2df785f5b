package cn.belrilia.radiationTraining.modules.training.dao.training;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.radiationTraining.modules.training.entity.training.TrainingCourse;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainCourseTestSettingUpdateParam;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainCourseUpdateParam;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainingCourseParam;
import cn.belrilia.radiationTraining.modules.training.vo.training.CourseGroupCatalogueVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.CourseItemCatalogueVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingCourseVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingNewCourseVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.UserMyTrainCourseVo;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 培训-课程关联表 Mapper 接口
 *
 */
@Mapper
public interface TrainingCourseMapper extends BaseMapper<TrainingCourse> {

    /**
     * Both arguments are bound by name; the second is trainCourseGroupId, not courseGroupId.
     */
    List<TrainingNewCourseVo> listNewTrainCourse(@Param("tid") Long tid, @Param("trainCourseGroupId") Long trainCourseGroupId);

    /**
     * An empty result comes back as an empty list, not null.
     */
    List<TrainingCourseVo> listTrainingCourse(TrainingCourseParam trainingCourseParam);

    /**
     * Boolean wrapper: null when no row matches, which is distinct from false.
     */
    Boolean getIsTest(TrainCourseTestSettingUpdateParam trainCourseTestSettingUpdateParam);

    /**
     * 更新课程
     *
     * @param trainCourseUpdateParam 更新课程请求参数
     * @return 受影响的行数
     */
    Integer updateTrainCourse(TrainCourseUpdateParam trainCourseUpdateParam);

    /**
     * 更新课程考试设置
     *
     * @param trainCourseTestSettingUpdateParam 更新课程考试设置请求参数
     * @return 受影响的行数
     */
    Integer updateCourseTestSetting(TrainCourseTestSettingUpdateParam trainCourseTestSettingUpdateParam);

    /**
     * 添加培训的课程
     *
     * @param tid 培训ID
     * @param trainCourseGroupId 课程组编号
     * @param courseIdList 课程ID列表
     * @return 添加课程的数量
     */
    Integer addTrainCourse(@Param("tid") Long tid, @Param("trainCourseGroupId") Long trainCourseGroupId, @Param("courseIdList") List<Long> courseIdList);

    /**
     * 删除培训的课程
     *
     * @param tid 培训ID
     * @param tcid 课程ID
     * @return 删除课程的数量
     */
    Integer delTrainCourse(@Param("tid")Long tid, @Param("list") List<Long> tcid);

    /**
     * 删除培训的课程
     *
     * @param tid 培训ID
     */
    void delTrainCourseByTid(@Param("tid")Long tid);

    /**
     * 根据ID和课程组查询培训课程
     *
     * @param tid 培训编号
     * @param courseGroupId 课程组编号
     * @return 根据ID和课程组查询出培训课程
     */
    List<TrainingCourseVo> getTrainingCourseForApi(@Param("tid")Long tid, @Param("courseGroupId")Long courseGroupId);

    /**
     * 获取用户报名的培训课程
     *
     * @param tid 培训编号
     * @param uid 用户编号
     * @param courseGroupId 课程组编号
     * @return 用户报名的培训课程
     */
    List<UserMyTrainCourseVo> listTrainingCourseForUser(@Param("tid") Long tid,
            @Param("uid") Long uid,
            @Param("courseGroupId")Long courseGroupId);

    /**
     * Takes the same three bound names as listTrainingCourseForUser: tid, uid and courseGroupId.
     */
    List<UserMyTrainCourseVo> listMyTrainingCourseForUser(@Param("tid") Long tid,
            @Param("uid") Long uid,
            @Param("courseGroupId")Long courseGroupId);

    /**
     * The third argument is bound as trainCourseGroupId, unlike courseGroupId in the two methods
     * above.
     */
    List<TrainingNewCourseVo> listNewTrainCourseForUser(@Param("tid") Long tid, @Param("uid") Long uid, @Param("trainCourseGroupId") Long trainCourseGroupId);

    /**
     * 获取企业-人员的培训计划详情中的培训课程
     *
     * @param tid 培训编号
     * @param trainCourseGroupId 课程组编号
     * @return 企业-人员的培训计划详情中的培训课程
     */
    List<TrainingCourseVo> listTrainingCourseForCorp(@Param("tid") Long tid, @Param("trainCourseGroupId") Long trainCourseGroupId);

    /**
     * Takes the same bound names as listTrainingCourseForCorp: tid and trainCourseGroupId.
     */
    List<TrainingCourseVo> listTrainingCourseForWx(@Param("tid") Long tid, @Param("trainCourseGroupId") Long trainCourseGroupId);

    /**
     * 根据培训ID获取课程组目录
     *
     * @param tid 培训编号
     * @return 课程组目录
     */
    List<CourseGroupCatalogueVo> getCourseGroupCataLogue(Long tid);

    /**
     * 根据培训课程Id获取课程项目目录
     *
     * @param tcid 培训课程Id
     * @return 课程项目目录
     */
    List<CourseItemCatalogueVo> getCourseItemCatalogue(@Param("groupId") Long tcid, @Param("userId") Long userId);

    /**
     * 根据课程id 统计关联培训的个数
     *
     * @param courseId 课程编号
     * @return 关联培训的个数
     */
    Integer getNumByCourseId(@Param("courseId") Long courseId);

    /**
     * 根据用户ID获取课程项目目录
     *
     * @param uid 用户ID
     * @return 课程项目目录
     */
    List<CourseItemCatalogueVo> getBaseCourseItemCatalogue(Long uid);

    /**
     * 根据人员类型从精准配置的课程中获取相应课程
     *
     * @param tid 培训编号
     * @param personTypeCodes 人员类型
     * @return 匹配的课程
     */
    List<TrainingCourse> matchCourseByPersonTypeCodeV3_2_2_1(@Param("tid") Long tid, @Param("personTypeCodes") String[] personTypeCodes);
}

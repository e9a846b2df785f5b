/*
 * MyBatis mapper for the link between trainings and course groups. It declares statements that
 * list groups and group ids for a training, set a group's index and read the highest index, insert
 * single and batched links, delete links, and read groups for API, user, corporate and Wx views.
 * The @Mapper annotation lets MyBatis's Spring integration register it as a bean when it scans for
 * that annotation.
 */
package cn.belrilia.radiationTraining.modules.training.dao.training;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.radiationTraining.modules.training.entity.training.TrainingCourseGroup;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainNewCourseGroupParam;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainingAddCourseGroupParam;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainingSearchParam;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingCourseGroupVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingNewCourseGroupVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.WxTrainCourseGroupVo;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 培训包课程组关联 Mapper 接口
 * </p>
 *
 */
@Mapper
public interface TrainingCourseGroupMapper extends BaseMapper<TrainingCourseGroup> {

    List<TrainingNewCourseGroupVo> listNewTrainCourseGroup(TrainingSearchParam trainingSearchParam);

    /**
     * Returns only ids; MyBatis gives an empty List, not null, when no rows match.
     */
    List<Long> listTrainCourseGroupId(@Param("tid") Long tid);

    /**
     * Takes the same TrainingSearchParam as listNewTrainCourseGroup but maps rows to
     * TrainingCourseGroupVo instead.
     */
    List<TrainingCourseGroupVo> listTrainingCourseGroup(TrainingSearchParam trainingSearchParam);

    /**
     * Both values are named for the statement, as id and index. The Integer is what MyBatis
     * reports for the statement, which is the affected-row count when it is an update.
     */
    Integer updateCourseGroupIndex(@Param("id") Long id, @Param("index") Integer index);

    /**
     * Boxed Integer, so a null result is possible; code that derives a next index from it, such as
     * max plus one, must handle null first.
     */
    Integer getCourseGroupMaxIndex(TrainingAddCourseGroupParam trainingAddCourseGroupParam);

    /**
     *
     * @param trainingCourseGroup 课程组新增
     * @return 新增的结果
     */
    Long insertCourseGroup(TrainingCourseGroup trainingCourseGroup);

    /**
     * 批量插入课程组
     *
     * @param tid                     培训编号
     * @param trainNewCourseGroupList 创建培训的课程组数据
     */
    void batchInsertCourseGroup(@Param("tid") Long tid,
            @Param("list") List<TrainNewCourseGroupParam> trainNewCourseGroupList);

    /**
     * 保存培训和课程组关联
     *
     * @param list 培训和课程组关联列表
     */
    void saveBatch(List<TrainingCourseGroup> list);

    /**
     * 删除培训课程组关联
     *
     * @param tid           培训编号
     * @param courseGrpToDel 课程组编号
     * @return 受影响的记录数
     */
    Integer delTrainCourseGroup(@Param("tid")Long tid, @Param("list") List<Long> courseGrpToDel);

    /**
     * 根据培训编号删除培训课程组关联
     *
     * @param tid 培训编号
     */
    void delTrainCourseGroupByTid(@Param("tid")Long tid);

    /**
     * 对外接口查询培训的关联课程组（信息）
     *  @param tid 培训编号
     *
     */
    List<TrainingCourseGroupVo> getTrainingCourseGroupForApi(@Param("tid")Long tid);

    /**
     * 根据培训ID和用户ID获得培训的关联课程组（信息）
     *  @param tid 培训编号
     *
     */
    List<TrainingCourseGroupVo> getTrainingCourseGroupForUser(@Param("tid")Long tid, @Param("uid")Long uid);

    /**
     * 根据培训ID和用户ID获得[我的]培训的关联课程组（信息）
     *  @param tid 培训编号
     *
     */
    List<TrainingCourseGroupVo> getMyTrainingCourseGroupForUser(@Param("tid")Long tid, @Param("uid")Long uid);

    /**
     * 根据培训ID和企业ID获得培训的关联课程组（信息）
     *  @param tid 培训编号
     *
     */
    List<TrainingCourseGroupVo> getTrainingCourseGroupForCorp(@Param("tid")Long tid, @Param("cid")Long cid);

    /**
     * 根据培训ID获取课程组内容
     *
     * @param tid 培训ID
     */
    List<WxTrainCourseGroupVo> listCourseGroupForWx(@Param("tid") Long tid);

    /**
     * 根据课程组id 统计关联培训的个数
     *
     * @param courseGroupId 课程组编号
     * @return 关联培训的个数
     */
    Integer getNumByCourseGroupId(@Param("courseGroupId") Long courseGroupId);

}

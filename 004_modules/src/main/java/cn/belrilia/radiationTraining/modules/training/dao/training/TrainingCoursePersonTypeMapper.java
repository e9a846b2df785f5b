package cn.belrilia.radiationTraining.modules.training.dao.training;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.radiationTraining.modules.training.entity.training.TrainingCoursePersonType;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * @description: 培训类型关联课程
 **/
@Mapper
public interface TrainingCoursePersonTypeMapper extends BaseMapper<TrainingCoursePersonType> {


	/**
	* @Description 培训类型关联课程列表
    * @param: trainingCourseId 培训课程编号
	**/
	List<TrainingCoursePersonType> selectListByTrainCourseId(@Param("trainingCourseId")Long trainingCourseId);

}

package cn.belrilia.radiationTraining.modules.question.dao;

import cn.belrilia.radiationTraining.modules.question.entity.QuestionCourse;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.springframework.stereotype.Repository;

/**
 * <p>
 * 题目分类关联表 Mapper 接口
 * </p>
 *
 */
@Repository
public interface QuestionCourseMapper extends BaseMapper<QuestionCourse> {

}

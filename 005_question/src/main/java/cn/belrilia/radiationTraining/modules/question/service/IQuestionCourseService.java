package cn.belrilia.radiationTraining.modules.question.service;

import cn.belrilia.radiationTraining.modules.question.entity.QuestionCourse;

import com.baomidou.mybatisplus.extension.service.IService;

/**
 * <p>
 * 题库与课件关联表 服务类
 * </p>
 *
 */
public interface IQuestionCourseService extends IService<QuestionCourse> {

}

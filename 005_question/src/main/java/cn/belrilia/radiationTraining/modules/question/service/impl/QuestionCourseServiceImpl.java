package cn.belrilia.radiationTraining.modules.question.service.impl;

import cn.belrilia.radiationTraining.modules.question.dao.QuestionCourseMapper;
import cn.belrilia.radiationTraining.modules.question.entity.QuestionCourse;
import cn.belrilia.radiationTraining.modules.question.service.IQuestionCourseService;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
* @description 题库问题课程关系表-服务实现类
*/
@Service
@Transactional(readOnly = true)
public class QuestionCourseServiceImpl extends ServiceImpl<QuestionCourseMapper, QuestionCourse> implements IQuestionCourseService {
    
}

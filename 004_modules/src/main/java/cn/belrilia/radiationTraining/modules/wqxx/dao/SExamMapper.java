/*
 * MyBatis mapper for exams, adding admin list and detail queries that return ExamVo on top of
 * BaseMapper<SExam>.
 */
package cn.belrilia.radiationTraining.modules.wqxx.dao;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.radiationTraining.modules.wqxx.entity.SExam;
import cn.belrilia.radiationTraining.modules.wqxx.model.vo.exam.ExamVo;
import cn.belrilia.radiationTraining.modules.wqxx.param.SExam.SExamListAdminParam;

import java.util.List;

public interface SExamMapper extends BaseMapper<SExam> {
    List<ExamVo> listForAdmin(SExamListAdminParam param);

    ExamVo getDetailForAdmin(Long id);
}

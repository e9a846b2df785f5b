/*
 * MyBatis mapper for the question bank, adding admin list, detail and a parameterless random
 * selection query, all returning SQuestionVo.
 */
package cn.belrilia.radiationTraining.modules.wqxx.dao;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.radiationTraining.modules.wqxx.entity.SQuestion;
import cn.belrilia.radiationTraining.modules.wqxx.model.vo.question.SQuestionVo;
import cn.belrilia.radiationTraining.modules.wqxx.param.SQuestion.SQuestionListAdminParam;

import java.util.List;

public interface SQuestionMapper extends BaseMapper<SQuestion> {
    List<SQuestionVo> listForAdmin(SQuestionListAdminParam param);

    SQuestionVo getDetailForAdmin(Long id);

    /**
     * It takes no arguments, so how many rows are picked, and how, is decided entirely in its
     * statement.
     */
    List<SQuestionVo> randomAcquisitionForAdmin();
}

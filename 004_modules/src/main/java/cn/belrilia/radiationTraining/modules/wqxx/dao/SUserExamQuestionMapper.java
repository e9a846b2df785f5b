/*
 * MyBatis mapper for SUserExamQuestion that declares nothing beyond what BaseMapper provides.
 */
package cn.belrilia.radiationTraining.modules.wqxx.dao;

import cn.belrilia.framework.mybatisPlus.dao.BaseMapper;
import cn.belrilia.radiationTraining.modules.wqxx.entity.SUserExamQuestion;

public interface SUserExamQuestionMapper extends BaseMapper<SUserExamQuestion> {
}

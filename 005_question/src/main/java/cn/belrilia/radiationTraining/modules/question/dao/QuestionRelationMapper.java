package cn.belrilia.radiationTraining.modules.question.dao;

import cn.belrilia.radiationTraining.modules.question.entity.QuestionRelation;
import cn.belrilia.radiationTraining.modules.question.vo.SpecialQuestionStatisticsVo;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

/**
 * <p>
 * 题目与知识点、危害因素等的关系 Mapper 接口
 * </p>
 *
 */
@Repository
public interface QuestionRelationMapper extends BaseMapper<QuestionRelation> {

    /**
     * 查询单个专项题目数量
     *
     * @param uuid
     * @param questionType
     * @return
     */
    SpecialQuestionStatisticsVo getSpecialQuestionNum(@Param("code") String uuid, @Param("type") Integer questionType);
}

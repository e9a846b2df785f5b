/*
 * Maintains the relation rows attached to a question, keyed by question_id and split by
 * relation_type. The service reads them, replaces all of them or only those of one type, deletes
 * them, and delegates the count of special standard questions to the mapper. Each replacement
 * deletes the old rows and then inserts the new ones inside one transaction, so an exception
 * during the insert also rolls back the delete.
 */
package cn.belrilia.radiationTraining.modules.question.service.impl;

import cn.belrilia.radiationTraining.modules.question.dao.QuestionRelationMapper;
import cn.belrilia.radiationTraining.modules.question.entity.QuestionRelation;
import cn.belrilia.radiationTraining.modules.question.service.IQuestionRelationService;
import cn.belrilia.radiationTraining.modules.question.vo.SpecialQuestionStatisticsVo;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.List;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 题库试题相关表（标签、知识点、标准题号、检验标准题号） 服务实现类
 */
@Service
public class QuestionRelationServiceImpl extends ServiceImpl<QuestionRelationMapper, QuestionRelation> implements IQuestionRelationService {

    @Override
    public List<QuestionRelation> getRelationByQid(Long questionId) {

        QueryWrapper<QuestionRelation> wrapper = new QueryWrapper<>();
        wrapper.eq("question_id",questionId);
        return this.list(wrapper);
    }

    @Override
    @Transactional
    public void updateQuestionRelation(Long questionId, List<QuestionRelation> relationList) {
        // The existing rows are removed first. Each incoming relation then has its id cleared, so
        // saveBatch inserts new rows, and its question id overwritten, so every row belongs to
        // this question whatever the caller passed.
        removeRelationByQid(questionId);
        relationList.stream().forEach(relation ->{
            relation.setId(null);
            relation.setQuestionId(questionId);
        });
        this.saveBatch(relationList);

    }

    @Override
    @Transactional
    public void updateRelationByType(Long questionId, List<QuestionRelation> relationList, String relationType) {
        QueryWrapper<QuestionRelation> wrapper = new QueryWrapper<>();
        // Only rows of the given relation_type are deleted, so relations of other types for the
        // same question stay in place.
        wrapper.eq("question_id",questionId).eq("relation_type", relationType);
        this.remove(wrapper);
        relationList.stream().forEach(relation ->{
            relation.setId(null);
            relation.setQuestionId(questionId);
        });
        this.saveBatch(relationList);
    }

    @Override
    @Transactional
    public void removeRelationByQid(Long questionId){
        QueryWrapper<QuestionRelation> wrapper = new QueryWrapper<>();
        wrapper.eq("question_id",questionId);
        this.remove(wrapper);
    }

    /**
     * 返回标准题（特殊标识）数量
     * @param code ：T-合规性；H-风险；S-破源；Y-营养；
     * @param type ： 题目类型 1-单选2-多选3-判断4-填空
     */
    @Override
    public SpecialQuestionStatisticsVo getSpecialQuestionNum(String code,Integer type){
        return baseMapper.getSpecialQuestionNum(code,type);
    }

}

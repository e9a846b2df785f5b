package cn.belrilia.radiationTraining.modules.question.service;

import cn.belrilia.radiationTraining.modules.question.entity.QuestionRelation;
import cn.belrilia.radiationTraining.modules.question.vo.SpecialQuestionStatisticsVo;

import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;

/**
 * <p>
 * 题库与企业员工类型、辐射工种、岗位表 服务类
 * </p>
 *
 */
public interface IQuestionRelationService extends IService<QuestionRelation> {

    /**
     * 根据题库id获取关联具体项
     * @param qid
     * @return
     */
    List<QuestionRelation> getRelationByQid(Long qid);


    /**
     * 更新题库的类型和对应岗位和工种
     * @param qid
     * @param relations
     */
    void updateQuestionRelation(Long qid, List<QuestionRelation> relations);

    /**
     * 更新题库的类型和对应岗位和工种
     * @param qid
     * @param relations
     * @param type
     */
    void updateRelationByType(Long qid, List<QuestionRelation> relations, String type);

    /**
     * Removes all relations of one question bank entry. Unlike updateRelationByType, it takes no
     * type, so it does not limit itself to one kind of relation.
     */
    void removeRelationByQid(Long qid);

    /**
     * 查询所有类型的题目各有多少
     * @param type
     * @param isDeleted
     * @return
     */
    SpecialQuestionStatisticsVo getSpecialQuestionNum(String type, Integer isDeleted);

}

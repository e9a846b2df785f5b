package cn.belrilia.radiationTraining.modules.wqxx.service;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.radiationTraining.modules.wqxx.entity.SExamQuestion;
import cn.belrilia.radiationTraining.modules.wqxx.model.vo.question.SQuestionVo;

import java.util.List;

/**
 * <p>
 * 考试与题目关联配置表 服务类
 * </p>
 *
 */
public interface ISExamQuestionService extends IService<SExamQuestion> {


    /**
     * 根据考试id，删除关联的题目
     *
     * @param examId
     */
    void delByExamId(Long examId);

    /**
     * 根据考试id 批量删除关联的题目
     *
     * @param examIds
     */
    void delByExamIds(List<Long> examIds);

    /**
     * 根据考试id，获取关联的题目
     *
     * @param examId
     * @return 返回的为关联的题目
     */
    List<SQuestionVo> getByExamId(Long examId);

    /**
     * 获取随机抽取过的题目详情
     *
     * @param questionIds
     * @return
     */
    List<SQuestionVo> getQuestionForChallenge(List<Long> questionIds);

}

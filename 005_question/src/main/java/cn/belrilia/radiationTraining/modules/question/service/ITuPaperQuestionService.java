/*
 * Service contract for the questions of each user paper, extending the MyBatis-Plus base service
 * with lookups and a validity update keyed by paper id.
 */
package cn.belrilia.radiationTraining.modules.question.service;

import cn.belrilia.radiationTraining.modules.question.entity.TuPaperQuestion;

import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;

/**
 * <p>
 * 用户练习试卷 试题表服务类
 * </p>
 *
 */
public interface ITuPaperQuestionService extends IService<TuPaperQuestion> {

    public List<TuPaperQuestion> getByPaperId(Long tuPaperId);
    /**
     * Takes a list of paper ids, so many papers can be updated in one call.
     */
    void setIsValidByTuPaperId(Boolean isValid, List<Long> tuPaperIds);

    List<TuPaperQuestion> getDeletedDataByTuPaperId(Long tuPaperId);
}

package cn.belrilia.radiationTraining.modules.question.provider;

import cn.belrilia.radiationTraining.modules.question.entity.TuPaperQuestion;

import java.util.List;

/**
 * 试卷试题表 服务类
 *
 */
public interface ITuPaperQuestProviderService {

    /**
     * 通过tuPaperQuestion逻辑删除
     * @param isValid
     * @param tuPaperIds TuPaper ids
     */
    void setIsValidByTuPaperId(Boolean isValid, List<Long> tuPaperIds);

    /**
     * Per-paper counterpart of getDeletedDataByDetailId, returning that paper's question records.
     */
    List<TuPaperQuestion> getDeletedDataByTuPaperId(Long tuPaperId);
}

/*
 * Exposes two operations on the question rows of user papers over Dubbo. Each call is forwarded
 * with its arguments unchanged to the injected ITuPaperQuestionService, and its result is
 * returned.
 */
package cn.belrilia.radiationTraining.modules.question.provider;

import cn.belrilia.radiationTraining.modules.question.entity.TuPaperQuestion;
import cn.belrilia.radiationTraining.modules.question.service.ITuPaperQuestionService;

import java.util.List;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboService;

/**
 * 用户练习试卷(TuPaperQuestion)表rpc服务实现,提供给相关服务调用
 *
 */
@RequiredArgsConstructor
@DubboService
public class TuPaperQuestProviderServiceImpl implements ITuPaperQuestProviderService {


    /**
     * Set once through the Lombok-generated constructor; both methods delegate to it.
     */
    private final ITuPaperQuestionService tuPaperQuestionService;

    /**
     * Takes a list of paper ids, so one call can switch the flag for many papers' questions.
     */
    @Override
    public void setIsValidByTuPaperId(Boolean isValid, List<Long> tuPaperIds) {
        tuPaperQuestionService.setIsValidByTuPaperId(isValid,tuPaperIds);
    }

    @Override
    public List<TuPaperQuestion> getDeletedDataByTuPaperId(Long tuPaperId) {
        return tuPaperQuestionService.getDeletedDataByTuPaperId(tuPaperId);
    }
}

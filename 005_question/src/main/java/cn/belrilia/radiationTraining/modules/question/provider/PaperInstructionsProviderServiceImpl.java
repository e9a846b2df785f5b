/*
 * Exposes exam instructions over Dubbo. Reads go straight to the instructions service, and the
 * update time is stamped before each save.
 */
package cn.belrilia.radiationTraining.modules.question.provider;

import cn.belrilia.radiationTraining.modules.question.entity.PaperInstructions;
import cn.belrilia.radiationTraining.modules.question.service.IPaperInstructionsService;

import java.util.Date;

import lombok.AllArgsConstructor;

import org.apache.dubbo.config.annotation.DubboService;

/**
 * @Description: 考试说明
 */
@AllArgsConstructor
@DubboService
public class PaperInstructionsProviderServiceImpl implements IPaperInstructionsProviderService {

    private final IPaperInstructionsService paperInstructionsService;

    /**
     * 获取课程或者试卷考试说明
     *
     * @param type
     * @param userId
     */
    @Override
    public PaperInstructions getPaperInstructions(Integer type, Long userId) {
        return paperInstructionsService.getPaperInstructions(type,userId);
    }

    /**
     * 保存课程或者试卷考试说明
     *
     * @param param
     */
    @Override
    public void savePaperInstructions(PaperInstructions param) {
        // The update date is set on every save, so callers need not supply it. updateById only
        // changes an existing row matched by the parameter's id and never inserts one.
        param.setUpdateDate(new Date());
        paperInstructionsService.updateById(param);
    }
}

/*
 * Service contract for paper instruction records, adding one lookup to the MyBatis-Plus base
 * service.
 */
package cn.belrilia.radiationTraining.modules.question.service;

import cn.belrilia.radiationTraining.modules.question.entity.PaperInstructions;

import com.baomidou.mybatisplus.extension.service.IService;

/**
 * <p>
 * 试卷说明表 服务类
 * </p>
 *
 */
public interface IPaperInstructionsService extends IService<PaperInstructions> {
    /**
     * Finds an instruction record by training target and position code.
     */
    PaperInstructions getPaperInstructions(Integer trainTarget, Long positionCode);

}

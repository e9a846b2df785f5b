package cn.belrilia.radiationTraining.modules.question.provider;

import cn.belrilia.radiationTraining.modules.question.entity.PaperInstructions;

/**
 * 考试说明表 服务类
 *
 */
public interface IPaperInstructionsProviderService {
    /**
     * 根据考试说明类型和对应课程id/是否为公共说明获取考试说明
     * @param type 考试说明类型
     * @param id 课程id/是否为公共说明
     * @return PaperInstructions
     */
    PaperInstructions getPaperInstructions(Integer type, Long id);

    /**
     * 保存/新增考试说明
     * @param paperInstructions 考试说明内容
     */
    void savePaperInstructions(PaperInstructions paperInstructions);
}

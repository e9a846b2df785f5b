package cn.belrilia.radiationTraining.modules.question.provider;

import cn.belrilia.radiationTraining.core.framework.model.IdsParam;
import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.modules.question.param.QuestionSearchParam;
import cn.belrilia.radiationTraining.modules.question.param.QuestionSetBatchParam;
import cn.belrilia.radiationTraining.modules.question.param.importQuestion.ImportQuestionData;
import cn.belrilia.radiationTraining.modules.question.vo.QuestionVo;
import cn.belrilia.radiationTraining.modules.question.vo.SpecialQuestionStatisticsVo;

import java.util.List;

/**
 * 试题表 服务类
 *
 */
public interface IQuestionProviderService {

    /**
     * 获取试题列表
     * @param param 筛选参数
     * @return QuestionVo
     */
    LayuiGridData<QuestionVo> getQuestionList(QuestionSearchParam param);

    /**
     * 根据试题id获取试题详情
     * @param id 试题id
     * @return QuestionVo
     */
    QuestionVo getQuestionDetailById(Long id);

    /**
     * 添加试题
     * @param questionVo 试题
     */
    void addQuestion(QuestionVo questionVo);

    /**
     * 修改试题
     * @param questionVo 试题
     */
    void updateQuestion(QuestionVo questionVo);

    /**
     * 根据id数组批量删除试题
     * @param param 包含试题id的List数据
     */
    void deleteBatch(IdsParam param);

    /**
     * 批量导入试题并返回导入失败的数据
     * @param importDataList 待导入数据
     */
    List<String> importQuestion(List<ImportQuestionData> importDataList);

    /**
     * 变更试题是否为重点题或复习题
     * @param param 筛选参数
     */
    void setBatch(QuestionSetBatchParam param);

    /**
     * 统计试题分类下特殊题型试题数量
     * @param structureCategory 试题分类
     * @param specialNum 不同特殊题型数量
     * @return
     */
    SpecialQuestionStatisticsVo getSpecialQuestionNum(String structureCategory, Integer specialNum);

    /**
     * Takes the same ImportQuestionData list as importQuestion and also returns a list of strings.
     * Callers can therefore pass one batch to both methods and handle both results the same way.
     */
    List<String> checkImportDataForHSE(List<ImportQuestionData> importDataList);

}

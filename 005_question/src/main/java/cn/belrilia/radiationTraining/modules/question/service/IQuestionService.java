package cn.belrilia.radiationTraining.modules.question.service;

import cn.belrilia.radiationTraining.core.framework.model.IdsParam;
import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.modules.question.entity.Question;
import cn.belrilia.radiationTraining.modules.question.param.QuestionSearchParam;
import cn.belrilia.radiationTraining.modules.question.param.QuestionSetBatchParam;
import cn.belrilia.radiationTraining.modules.question.param.StartExamParam;
import cn.belrilia.radiationTraining.modules.question.param.importQuestion.ImportQuestionData;
import cn.belrilia.radiationTraining.modules.question.vo.QuestionVo;

import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;

/**
 * <p>
 * 题库 服务类
 * </p>
 *
 */
public interface IQuestionService extends IService<Question> {

    /**
     * 获取题库分页列表
     * @param searchParam
     * @return
     */
    LayuiGridData<QuestionVo> getQuestionPageList(QuestionSearchParam searchParam);

    /**
     * 获取课件下的所有题库
     * @param searchParam
     * @return
     */
    List<Question> getQuestionListByCourseId(QuestionSearchParam searchParam);

    /**
     * 根据类型获取题库
     * @param types
     * @return
     */
    List<Question> getQuestionFromRelation(List<String> types);

    /**
     * 导入题库数据
     *
     * @param importData
     * @return
     */
    List<String> importQuestion(List<ImportQuestionData> importData);

    /**
     * 添加题目及其关联数据
     * @param question
     */
    void addQuestion(QuestionVo question);

    /**
     * 更新题目及其关联数据
     *
     * @param question
     */
    void updateQuestion(QuestionVo question);

    /**
     * 题库批量删除
     *
     * @param ids
     */
    void removeQuestionBatch(IdsParam ids);

    /**
     * 批量添加题目
     * @param questions
     */
    void addQuestionList(List<Question> questions);

    /**
     * 根据行业标签和试卷题库结构获取考试题
     * @param vocationalIds 行业id
     * @param paperFormType 试卷类型
     * @return
     */
    List<Question> getExamQuestions(List<String> vocationalIds,Integer paperFormType,Integer isSpecial);

    /**
     * 根据个人风险因子关联题库获取考试题
     * @param param
     * @return
     */
    List<Question> getExamQuestionsByRiskFactor(StartExamParam param, Integer questionType, Integer isSpecial);

    /**
     * 根据题库行业标签开始考试
     * @param param
     * @return
     */
    List<Question> getExamQuestionsFromRelation(StartExamParam param, Integer quesType,Integer isSpecial);

    /**
     * 获取通用考试题
     * @param param
     * @param quesType
     * @param isSpecial
     * @return
     */
    List<Question> getExamQuestionsForOrig(StartExamParam param, Integer quesType, Integer isSpecial);

    /**
     * 根据题库id获取题目详情
     * @param id
     * @return
     */
    QuestionVo getQuestionDetailById(Long id);

    /**
     * 测试dubbo分布式事务
     */
    void testDubboTransaction();

    /**
     * 批量生效失效
     * @param questionSetParam
     */
    void setBatch(QuestionSetBatchParam questionSetParam);

    /**
     * 校验导入的题库数据
     * @param questions
     * @return
     */
    List<String> checkImportData(List<Question> questions);
}

/*
 * Exposes question management over Dubbo. Each call checks required fields or non-empty input,
 * then hands off to the question service, to the relation service for special-question counts, or
 * to a converter for HSE import checks. Import and the import check both reject an empty list.
 * Import passes the raw rows to the service, while the check converts them to Question entities
 * first.
 */
package cn.belrilia.radiationTraining.modules.question.provider;

import cn.belrilia.radiationTraining.core.framework.model.IdsParam;
import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.core.framework.utils.FieldCheckUtils;
import cn.belrilia.radiationTraining.modules.question.converter.QuestionConverter;
import cn.belrilia.radiationTraining.modules.question.entity.Question;
import cn.belrilia.radiationTraining.modules.question.param.QuestionSearchParam;
import cn.belrilia.radiationTraining.modules.question.param.QuestionSetBatchParam;
import cn.belrilia.radiationTraining.modules.question.param.importQuestion.ImportQuestionData;
import cn.belrilia.radiationTraining.modules.question.service.IQuestionRelationService;
import cn.belrilia.radiationTraining.modules.question.service.IQuestionService;
import cn.belrilia.radiationTraining.modules.question.vo.QuestionVo;
import cn.belrilia.radiationTraining.modules.question.vo.SpecialQuestionStatisticsVo;

import java.util.List;

import javax.smarthse.framework.exception.ServiceException;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@RequiredArgsConstructor
@DubboService
public class QuestionProviderServiceImpl implements IQuestionProviderService {

    private final IQuestionService questionService;

    @Autowired
    private IQuestionRelationService questionRelationService;

    private final QuestionConverter questionConverter;

    @Override
    public LayuiGridData<QuestionVo> getQuestionList(QuestionSearchParam searchParam) {
        return questionService.getQuestionPageList(searchParam);
    }

    @Override
    public QuestionVo getQuestionDetailById(Long questionId) {
        return questionService.getQuestionDetailById(questionId);
    }

    @Override
    public void addQuestion(QuestionVo question) {
        //添加题目校验
        FieldCheckUtils.checkEmptyFields(question, new String[]{"status","questionType", "stem", "answer", "analysis"});
        // Creation requires status, type, stem, answer and analysis. Update checks only the id and
        // leaves the other fields of a partial update to the service.
        questionService.addQuestion(question);
    }

    @Override
    public void updateQuestion(QuestionVo question) {
        //修改题目校验
        FieldCheckUtils.checkEmptyFields(question, new String[]{"id"});
        questionService.updateQuestion(question);
    }

    /**
     * A RuntimeException from removeQuestionBatch rolls back the Spring transaction around this
     * call. The empty-list check runs inside that transaction but writes nothing.
     */
    @Transactional
    @Override
    public void deleteBatch(IdsParam ids) {
        List<Long> idList = ids.getIdList();
        if (CollectionUtils.isEmpty(idList)) {
            throw new ServiceException("请至少选择一条数据！");
        }
        // The whole IdsParam is passed on, not just the checked idList.
        questionService.removeQuestionBatch(ids);
    }

    @Override
    public List<String> importQuestion(List<ImportQuestionData> list) {
        if (CollectionUtils.isEmpty(list)) {
            throw new ServiceException("导入数据为空！");
        }
        return questionService.importQuestion(list);
    }

    @Override
    public void setBatch(QuestionSetBatchParam param) {
        // The batch parameter is forwarded as given, with no check at this layer.
        questionService.setBatch(param);
    }

    @Override
    public SpecialQuestionStatisticsVo getSpecialQuestionNum(String uuid, Integer questionType) {
        return questionRelationService.getSpecialQuestionNum(uuid,questionType);
    }

    @Override
    public List<String> checkImportDataForHSE(List<ImportQuestionData> list) {
        if (CollectionUtils.isEmpty(list)) {
            throw new ServiceException("导入数据为空！");
        }
        // The raw rows are converted with QuestionConverter before the service checks them, and
        // the strings returned come straight from checkImportData.
        List<Question> dataList = questionConverter.toQuestionInfoList(list);
        return questionService.checkImportData(dataList);
    }
}

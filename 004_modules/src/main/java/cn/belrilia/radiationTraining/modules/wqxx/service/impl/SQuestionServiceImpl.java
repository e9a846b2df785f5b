/*
 * Admin-side service for questions: single add and edit go through the converter, batch delete and
 * batch state changes go through update wrappers, and paged, detail and random queries are passed
 * to the mapper. Import runs in a fixed order: convert rows to entities, normalise answers and
 * true/false options in dealImportData, validate every row in checkImportData, and save the whole
 * batch only if no message was collected. The class default is a read-only transaction, so each
 * writing method carries its own @Transactional, and a thrown ServiceException rolls back that
 * method's writes.
 */
package cn.belrilia.radiationTraining.modules.wqxx.service.impl;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.StrUtil;
import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.core.framework.utils.StringUtils;
import cn.belrilia.radiationTraining.modules.question.enums.QuestionTypeEnum;
import cn.belrilia.radiationTraining.modules.wqxx.converter.SQuestionConverter;
import cn.belrilia.radiationTraining.modules.wqxx.dao.SQuestionMapper;
import cn.belrilia.radiationTraining.modules.wqxx.entity.SQuestion;
import cn.belrilia.radiationTraining.modules.wqxx.model.vo.question.SQuestionVo;
import cn.belrilia.radiationTraining.modules.wqxx.param.SQuestion.ImportSQuestionData;
import cn.belrilia.radiationTraining.modules.wqxx.param.SQuestion.SQuestionBatchAdminParam;
import cn.belrilia.radiationTraining.modules.wqxx.param.SQuestion.SQuestionEditParam;
import cn.belrilia.radiationTraining.modules.wqxx.param.SQuestion.SQuestionListAdminParam;
import cn.belrilia.radiationTraining.modules.wqxx.service.ISQuestionService;

import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.smarthse.framework.exception.ServiceException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * <p>
 * 服务实现类
 * </p>
 */
@Service
@Transactional(readOnly = true)
public class SQuestionServiceImpl extends ServiceImpl<SQuestionMapper, SQuestion> implements ISQuestionService {
    /**
     * Injected optionally, so this is null when no converter bean exists; the add, edit and import
     * methods all call it and assume it is present.
     */
    @Autowired(required = false)
    private SQuestionConverter converter;

    @Transactional
    @Override
    public void addForAdmin(SQuestionEditParam param) {
        SQuestion question = converter.editParam2Entity(param);
        // A new row records the same login user as both creator and last updater.
        question.setCreateBy(param.getLoginUserId());
        question.setUpdateBy(param.getLoginUserId());
        save(question);
    }

    @Transactional
    @Override
    public void editForAdmin(SQuestionEditParam param) {
        // The id is checked first because updateById matches on the id.
        if (param.getId() == null) {
            throw new ServiceException("id不能为空");
        }
        SQuestion question = converter.editParam2Entity(param);
        question.setUpdateBy(param.getLoginUserId());
        updateById(question);
    }

    @Transactional
    @Override
    public void delBatchForAdmin(SQuestionBatchAdminParam param) {
        if (CollectionUtil.isEmpty(param.getIdList())) {
            throw new ServiceException("id不能为空");
        }
        // The wrapper stamps updateBy on every listed id in one UPDATE before removeByIds runs, so
        // the deleting user is recorded on those rows inside the same transaction.
        UpdateWrapper<SQuestion> wrapper = new UpdateWrapper<>();
        wrapper.lambda().set(SQuestion::getUpdateBy, param.getLoginUserId())
                .in(SQuestion::getId, param.getIdList());
        update(wrapper);
        removeByIds(param.getIdList());
    }

    @Transactional
    @Override
    public void upOrDownBatchForAdmin(SQuestionBatchAdminParam param) {
        if (CollectionUtil.isEmpty(param.getIdList())) {
            throw new ServiceException("id不能为空");
        }
        // Only operation types 0 and 2 are accepted, and a null type is rejected before any
        // unboxing; any other value, such as 1, throws "操作类型错误".
        if (param.getOptType() == null || (param.getOptType() != 0 && param.getOptType() != 2)) {
            throw new ServiceException("操作类型错误");
        }
        // The state written equals the operation type: 0 gives state 0 and 2 gives state 2.
        Integer state = (param.getOptType() == 0 ? 0 : 2);
        UpdateWrapper<SQuestion> wrapper = new UpdateWrapper<>();
        wrapper.lambda().set(SQuestion::getUpdateBy, param.getLoginUserId())
                .set(SQuestion::getState, state)
                .in(SQuestion::getId, param.getIdList());
        update(wrapper);
    }

    @Override
    public LayuiGridData<SQuestionVo> listForAdmin(SQuestionListAdminParam param) {
        // PageHelper's startPage applies to the next query on this thread, so it must come
        // directly before the mapper call, which then returns a Page that the cast relies on.
        PageHelper.startPage(param.getPage(), param.getLimit());
        return new LayuiGridData<>((Page<SQuestionVo>) baseMapper.listForAdmin(param), param);
    }

    @Override
    public SQuestionVo getDetailForAdmin(Long id) {
        return baseMapper.getDetailForAdmin(id);
    }

    @Override
    public List<SQuestionVo> randomAcquisitionForAdmin() {
        return baseMapper.randomAcquisitionForAdmin();
    }

    @Transactional
    @Override
    public List<String> importQuestion(List<ImportSQuestionData> list) {
        // Normalisation runs before validation, so the checks below see the answers after
        // getLetter and the comma joining.
        List<SQuestion> entityList = converter.importDataList2EntityList(list);
        entityList = dealImportData(entityList);
        List<String> errList = checkImportData(entityList);
        if (!CollectionUtils.isEmpty(errList)) {
            // One failing row aborts the whole import, and every collected message is carried in
            // the exception so all bad rows are reported together.
            throw new ServiceException(-1, "导入失败！", errList);
        }
        this.saveBatch(entityList);
        // On success nothing is returned; errors are reported only through the exception above.
        return null;
    }

    /**
     * Mutates the entities in place and returns the same list. Every row must have a non-null
     * type, because each branch calls equals on getType().
     */
    private List<SQuestion> dealImportData(List<SQuestion> questions) {
        for (SQuestion question : questions) {
            if (question.getType().equals(QuestionTypeEnum.SINGLE_CHOICE.getValue())) {
                String answer = StringUtils.getLetter(question.getAnswer());
                question.setAnswer(answer);
            }
            if (question.getType().equals(QuestionTypeEnum.MULTIPLE_CHOICE.getValue())) {
                String answer = StringUtils.getLetter(question.getAnswer());
                // Each character is split out and rejoined with commas, so if getLetter yields
                // "ABD" the stored answer becomes "A,B,D".
                answer = StringUtils.join(Arrays.asList(answer.split("")), ",");
                question.setAnswer(answer);
            }
            if (question.getType().equals(QuestionTypeEnum.JUDGE.getValue())) {
                // True/false rows get fixed option texts for A and B, whatever the import
                // supplied.
                question.setOptionA("正确");
                question.setOptionB("错误");
            }
        }
        return questions;
    }

    /**
     * Routes each row to the checker for its type and gathers all messages. A type matching none
     * of the four enum values gets no checks at all, and the row number in messages is the
     * zero-based list index i.
     */
    private List<String> checkImportData(List<SQuestion> dataList) {
        List<String> msgList = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            SQuestion question = dataList.get(i);
            if (question.getType().equals(QuestionTypeEnum.SINGLE_CHOICE.getValue())) {
                msgList.addAll(checkSingleImportData(question, i));
            } else if (question.getType().equals(QuestionTypeEnum.MULTIPLE_CHOICE.getValue())) {
                msgList.addAll(checkMultipleImportData(question, i));
            } else if (question.getType().equals(QuestionTypeEnum.COMPLETION.getValue())) {
                msgList.addAll(checkCompletionImportData(question, i));
            } else if (question.getType().equals(QuestionTypeEnum.JUDGE.getValue())) {
                msgList.addAll(checkJudgeImportData(question, i));
            }
        }
        return msgList;
    }

    /**
     * The checks shared by every type: stem, answer and analysis must each be non-empty, and each
     * empty field adds its own message.
     */
    private List<String> checkCommonImportData(SQuestion question, Integer rowIndex) {
        List<String> msgList = new ArrayList<>();
        if (StrUtil.isEmpty(question.getStem())) msgList.add(String.format("第%s行 题干 为空！", rowIndex));
        if (StrUtil.isEmpty(question.getAnswer())) msgList.add(String.format("第%s行 答案 为空！", rowIndex));
        if (StrUtil.isEmpty(question.getAnalysis())) msgList.add(String.format("第%s行 解析 为空！", rowIndex));
        return msgList;
    }

    /**
     * Only the first failing condition in the else-if chain adds a message. For example, answer
     * "C" with an empty option C gives a single "答案选项C 为空" message.
     */
    private List<String> checkSingleImportData(SQuestion question, Integer rowIndex) {
        List<String> msgList = checkCommonImportData(question, rowIndex);
        //如果错误，则不继续检测
        if (StrUtil.isEmpty(question.getAnswer())) {
            msgList.add(String.format("第%s行 答案 为空！", rowIndex));
        } else if (question.getAnswer().length() > 1) {
            msgList.add(String.format("第%s行 答案与题型不符答案与题型不符！", rowIndex));
        } else if (question.getAnswer().equals("A") && StrUtil.isEmpty(question.getOptionA())) {
            msgList.add(String.format("第%s行 答案选项A 为空！", rowIndex));
        } else if (question.getAnswer().equals("B") && StrUtil.isEmpty(question.getOptionB())) {
            msgList.add(String.format("第%s行 答案选项B 为空！", rowIndex));
        } else if (question.getAnswer().equals("C") && StrUtil.isEmpty(question.getOptionC())) {
            msgList.add(String.format("第%s行 答案选项C 为空！", rowIndex));
        } else if (question.getAnswer().equals("D") && StrUtil.isEmpty(question.getOptionD())) {
            msgList.add(String.format("第%s行 答案选项D 为空！", rowIndex));
        } else if (question.getAnswer().equals("E") && StrUtil.isEmpty(question.getOptionE())) {
            msgList.add(String.format("第%s行 答案选项E 为空！", rowIndex));
        } else if (question.getAnswer().equals("F") && StrUtil.isEmpty(question.getOptionF())) {
            msgList.add(String.format("第%s行 答案选项F 为空！", rowIndex));
        } else if (question.getAnswer().equals("G") && StrUtil.isEmpty(question.getOptionG())) {
            msgList.add(String.format("第%s行 答案选项G 为空！", rowIndex));
        }
        return msgList;
    }

    /**
     * Unlike the single-choice chain, each letter is tested on its own, so answer "A,C" with empty
     * options A and C gives two messages. The commas added in dealImportData do not affect
     * contains.
     */
    private List<String> checkMultipleImportData(SQuestion question, Integer rowIndex) {
        List<String> msgList = checkCommonImportData(question, rowIndex);
        if (StrUtil.isEmpty(question.getAnswer())) {
            msgList.add(String.format("第%s行 答案 为空！", rowIndex));
        } else {
            if (question.getAnswer().contains("A") && StrUtil.isEmpty(question.getOptionA()))
                msgList.add(String.format("第%s行 答案选项A 为空！", rowIndex));
            if (question.getAnswer().contains("B") && StrUtil.isEmpty(question.getOptionB()))
                msgList.add(String.format("第%s行 答案选项B 为空！", rowIndex));
            if (question.getAnswer().contains("C") && StrUtil.isEmpty(question.getOptionC()))
                msgList.add(String.format("第%s行 答案选项C 为空！", rowIndex));
            if (question.getAnswer().contains("D") && StrUtil.isEmpty(question.getOptionD()))
                msgList.add(String.format("第%s行 答案选项D 为空！", rowIndex));
            if (question.getAnswer().contains("E") && StrUtil.isEmpty(question.getOptionE()))
                msgList.add(String.format("第%s行 答案选项E 为空！", rowIndex));
            if (question.getAnswer().contains("F") && StrUtil.isEmpty(question.getOptionF()))
                msgList.add(String.format("第%s行 答案选项F 为空！", rowIndex));
            if (question.getAnswer().contains("G") && StrUtil.isEmpty(question.getOptionG()))
                msgList.add(String.format("第%s行 答案选项G 为空！", rowIndex));
        }
        return msgList;
    }

    /**
     * Fill-in-the-blank rows get only the common checks.
     */
    private List<String> checkCompletionImportData(SQuestion question, Integer rowIndex) {
        List<String> msgList = checkCommonImportData(question, rowIndex);
        return msgList;
    }

    /**
     * True/false rows also get only the common checks, since dealImportData has already filled
     * their options.
     */
    private List<String> checkJudgeImportData(SQuestion question, Integer rowIndex) {
        List<String> msgList = checkCommonImportData(question, rowIndex);
        return msgList;
    }

}

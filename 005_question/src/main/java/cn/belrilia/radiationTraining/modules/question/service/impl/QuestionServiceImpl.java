/*
 * Manages exam questions stored through MyBatis-Plus: paged listing, single and bulk creation from
 * import rows, edits and deletes limited to a question's creator, batch attribute updates, and
 * selection of exam questions. A question's links to person types and other codes live in separate
 * relation rows handled by IQuestionRelationService. Question rows are written first and relation
 * rows after them, so that generated ids are available. Import converts the rows, validates them
 * all, normalises answers and then saves. Hazard factor lookups, system params and logs go through
 * Dubbo remote services.
 */
package cn.belrilia.radiationTraining.modules.question.service.impl;

import cn.belrilia.radiationTraining.core.framework.model.IdsParam;
import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.modules.question.converter.QuestionConverter;
import cn.belrilia.radiationTraining.modules.question.dao.QuestionMapper;
import cn.belrilia.radiationTraining.modules.question.entity.Question;
import cn.belrilia.radiationTraining.modules.question.entity.QuestionRelation;
import cn.belrilia.radiationTraining.modules.question.enums.QuestionTypeEnum;
import cn.belrilia.radiationTraining.modules.question.param.QuestionSearchParam;
import cn.belrilia.radiationTraining.modules.question.param.QuestionSetBatchParam;
import cn.belrilia.radiationTraining.modules.question.param.StartExamParam;
import cn.belrilia.radiationTraining.modules.question.param.importQuestion.ImportQuestionData;
import cn.belrilia.radiationTraining.modules.question.service.IQuestionRelationService;
import cn.belrilia.radiationTraining.modules.question.service.IQuestionService;
import cn.belrilia.radiationTraining.modules.question.vo.QuestionVo;
import cn.belrilia.radiationTraining.modules.sys.entity.SysLog;
import cn.belrilia.radiationTraining.modules.sys.param.sys.SaveSysParam;
import cn.belrilia.radiationTraining.modules.sys.provider.sys.ILogProviderService;
import cn.belrilia.radiationTraining.modules.sys.provider.sys.ISysOccupationalHazardsProviderService;
import cn.belrilia.radiationTraining.modules.sys.provider.sys.ISysParamProviderService;

import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.smarthse.framework.exception.ServiceException;

import lombok.RequiredArgsConstructor;

import org.apache.commons.lang.StringUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * 试题信息表 服务实现类
 */
@Service
@RequiredArgsConstructor
public class QuestionServiceImpl extends ServiceImpl<QuestionMapper, Question> implements IQuestionService {

    /**
     * Filled by the Lombok-generated constructor because it is final; the other dependencies are
     * field-injected and are not part of that constructor.
     */
    private final QuestionConverter questionConverter;

    /**
     * Remote Dubbo proxy, called only by testDubboTransaction in this class.
     */
    @DubboReference
    private ISysParamProviderService sysParamProviderService;

    /**
     * Remote service that turns hazard factor names into codes and back; only the two private
     * conversion helpers call it.
     */
    @DubboReference
    private ISysOccupationalHazardsProviderService riskFactorsProviderService;

    /**
     * Remote log service, also called only by testDubboTransaction.
     */
    @DubboReference
    private ILogProviderService logProviderService;

    /**
     * Owns the relation rows that tie a question to person types and other codes; every relation
     * write in this class goes through it.
     */
    @Autowired
    private IQuestionRelationService questionRelationService;

    /**
     * 分页查询列表
     *
     * @param param 查询条件
     */
    @Override
    public LayuiGridData<QuestionVo> getQuestionPageList(QuestionSearchParam param) {
        // PageHelper attaches the page and limit to the next query run on this thread, so no other
        // mapper call may come between this line and the query below.
        PageHelper.startPage(param.getPage(), param.getLimit());
        List<QuestionVo> list = baseMapper.getQuestionList(param);
        // The cast holds because PageHelper returns its Page subclass from the intercepted query,
        // and that Page carries the total count the grid needs.
        return new LayuiGridData<>((Page<QuestionVo>) list, param);
    }

    @Override
    public List<Question> getQuestionListByCourseId(QuestionSearchParam param) {
        return this.baseMapper.getQuestionListByCourseId(param);
    }

    @Override
    public List<Question> getQuestionFromRelation(List<String> courseIdList) {
        // Thin pass-through; unlike the exam-question lookups below, it makes no parameter checks.
        return this.baseMapper.getQuestionFromRelation(courseIdList);
    }

    /**
     * 导入试题
     */
    @Override
    public List<String> importQuestion(List<ImportQuestionData> list) {
        /* 1、封装对象 */
        List<Question> data = questionConverter.toQuestionInfoList(list);

        // 2、校验导入数据
        List<String> errList = this.checkImportData(data);
        if (!CollectionUtils.isEmpty(errList)) {
            // Any row error aborts the import before anything is saved, and the exception carries
            // every collected message at once.
            throw new ServiceException(-1, "导入失败！", errList);
        }

        // 3、多选题答案改为 A,E 格式，判断题选项设为正确、错误
        data.stream().forEach(question -> {
            // Runs after validation, which checked the raw answer string; for example "ace"
            // becomes "ACE", split("") cuts it into single letters, and the join gives "A,C,E".
            if (question.getQuestionType().equals(QuestionTypeEnum.MULTIPLE_CHOICE.getValue())) {
                String splitAnswer = StringUtils.join(Arrays.asList(question.getAnswer().toUpperCase().split("")), ",");
                question.setAnswer(splitAnswer);
            }
            // Validation lets judge questions arrive without option texts, so the two fixed texts
            // are filled in here, and answers A and B point at them.
            if (question.getQuestionType().equals(QuestionTypeEnum.JUDGE.getValue())) {
                question.setOptionA("正确");
                question.setOptionB("错误");
            }
        });

        // 4、数据入库
        this.addQuestionList(data);
        // The return value is null on success; failures are reported only through the exception
        // thrown above.
        return null;
    }

    /**
     * 新增试题
     */
    @Override
    public void addQuestion(QuestionVo questionVo) {
        /* 1、封装对象 */
        Question question = questionConverter.voToEntity(questionVo);

        // 2、数据入库
        this.save(question);

        // 3、处理多对多关系
        List<QuestionRelation> questionRelationList = questionVo.getQuestionRelationList();
        // Ids are cleared so the relations are inserted as new rows, and each row is tied to the
        // id that the save above generated; the relation list must be non-null.
        questionRelationList.stream().forEach(item -> {
            item.setId(null);
            item.setQuestionId(question.getId());
        });

        // 4、关系入库
        questionRelationService.saveBatch(questionRelationList);
    }

    /**
     * 修改试题
     */
    @Override
    public void updateQuestion(QuestionVo questionVo) {
        Question info = getById(questionVo.getId());
        // Only the creator may edit unless the caller is flagged as a specified user; for example
        // updateBy 7 against createBy 9 is rejected unless isSpecifiedUser is true. The stored row
        // must exist for this check.
        if (!questionVo.getIsSpecifiedUser() && !Objects.equals(questionVo.getUpdateBy(), info.getCreateBy())) {
            throw new ServiceException("无法修改其他账号创建的试题！");
        }


        /* 1、封装对象 */
        Question question = questionConverter.voToEntity(questionVo);
        // 2、更新到库
        this.updateById(question);

        // 3、处理关系表数据
        List<QuestionRelation> questionRelationList = questionVo.getQuestionRelationList();
        // Same preparation as in addQuestion: the relations become new rows keyed to this question
        // before the relation service applies them.
        questionRelationList.stream().forEach(item -> {
            item.setId(null);
            item.setQuestionId(question.getId());
        });

        questionRelationService.updateQuestionRelation(question.getId(), questionRelationList);

    }

    /**
     * 批量删除
     */
    @Override
    public void removeQuestionBatch(IdsParam param) {

        /* 1、循环校验试题是否可以删除 */
        List<Long> idList = param.getIdList();
        // Every id is checked before anything is deleted, so one question owned by another account
        // stops the whole batch with nothing removed.
        idList.stream().forEach(id -> {
            Question info = this.getById(id);
            if (!param.getIsSpecifiedUser() && !Objects.equals(param.getUpdateBy(), info.getCreateBy())) {
                throw new ServiceException("选中的数据中包含其他账号创建的试题，无法删除！");
            }
        });
        removeByIds(idList);
        // 删除关系
        idList.stream().forEach(questionId -> {
            // Relation rows are removed one question at a time, after the question rows are gone.
            questionRelationService.removeRelationByQid(questionId);
        });
    }

    /**
     * 将因素名称转为编号
     */
    private void transfFactorNo(List<Question> data) {
        // Names are split on the full-width comma "，", and all of one row's names go to the remote
        // lookup in one call; a row that gets codes is also set to status 2.
        if (!CollectionUtils.isEmpty(data)) {
            data.forEach(item -> {
                if (StringUtil.isNotEmpty(item.getSuitableFactorNos())) {
                    List<String> typeNames = Arrays.stream(item.getSuitableFactorNos().split("，")).map(String::toString).collect(Collectors.toList());
                    String workTypeIds = riskFactorsProviderService.getCodesByNames(typeNames);
                    item.setSuitableFactorNos(workTypeIds);
                    item.setStatus(2);
                }
            });
        }
    }

    /**
     * 将因素编号转换为名称
     */
    private void transfFactorNoNames(List<QuestionVo> data) {
        if (!CollectionUtils.isEmpty(data)) {
            data.forEach(item -> {
                if (StringUtil.isNotEmpty(item.getSuitableFactorNos())) {
                    // Stored codes are split on the ASCII comma, and the names that come back are
                    // joined with the full-width comma, the reverse of transfFactorNo.
                    List<String> typeIds = Arrays.stream(item.getSuitableFactorNos().split(",")).map(String::toString).collect(Collectors.toList());
                    List<String> factorNoNames = riskFactorsProviderService.getNamesByCodes(typeIds);
                    String factorNoNamesStr = String.join("，", factorNoNames);
                    item.setFactorNoNames(factorNoNamesStr);
                }
            });
        }
    }

    /**
     * 导入校验：题干、解析、人员类型、题型、选项及答案格式，返回每行的错误信息
     */
    @Override
    public List<String> checkImportData(List<Question> dataList) {

        // An empty or null list is itself an error, rather than producing an empty message list.
        if (CollectionUtils.isEmpty(dataList)) {
            throw new ServiceException("导入数据为空！");
        }
        List<String> msgList = new ArrayList<>();
        Iterator<Question> iterator = dataList.iterator();
        // Rows are numbered from 3, so the first item is reported as row 3, the second as row 4,
        // and so on.
        int rowIndex = 3;
        while (iterator.hasNext()) {
            Question item = iterator.next();
            /*2、不能为空校验*/
            // 2.1、题干 <br>
            if (StringUtil.isEmpty(item.getStem())) {
                msgList.add(String.format("第%s行 题干 为空！", rowIndex));
            }

            // 2.2、解析 <br>
            if (StringUtil.isEmpty(item.getAnalysis())) {
                msgList.add(String.format("第%s行 解析 为空！", rowIndex));
            }

            // 2.3 人员类型不能为空
            if (StringUtil.isEmpty(item.getSuitablePersonTypes())) {
                msgList.add(String.format("第%s行 人员类型 为空！", rowIndex));
            } else if (item.getSuitablePersonTypes().equals("非法数据")) {
                // A person type equal to the literal "非法数据" is reported as badly formatted rather
                // than empty.
                msgList.add(String.format("第%s行 人员类型 格式未按要求填写！", rowIndex));
            }
            // 2.5 题型
            if (item.getQuestionType() == null) {
                // Without a type none of the type-specific checks can run, so the row is counted
                // and the loop moves on. The increment must stay here because continue skips the
                // one at the end of the loop.
                msgList.add(String.format("第%s行 题型 为空！", rowIndex));
                rowIndex++;
                continue;
            }
            // 2.6 选项A、B不能为空，多选题额外判断C/D的空值情况

            if (StringUtil.isEmpty(item.getOptionA()) && !item.getQuestionType().equals(QuestionTypeEnum.COMPLETION.getValue()) && !item.getQuestionType().equals(QuestionTypeEnum.JUDGE.getValue())) {
                // Completion and judge questions need no options A and B; every other type does.
                msgList.add(String.format("第%s行 选项A 为空！", rowIndex));
            }
            if (StringUtil.isEmpty(item.getOptionB()) && !item.getQuestionType().equals(QuestionTypeEnum.COMPLETION.getValue()) && !item.getQuestionType().equals(QuestionTypeEnum.JUDGE.getValue())) {
                msgList.add(String.format("第%s行 选项B 为空！", rowIndex));
            }

            if (item.getQuestionType().equals(QuestionTypeEnum.MULTIPLE_CHOICE.getValue()) && StringUtil.isEmpty(item.getOptionC())) {
                // Multiple-choice rows must also fill C and D, so they have at least four options.
                msgList.add(String.format("第%s行 选项C 为空！", rowIndex));
            }

            if (item.getQuestionType().equals(QuestionTypeEnum.MULTIPLE_CHOICE.getValue()) && StringUtil.isEmpty(item.getOptionD())) {
                msgList.add(String.format("第%s行 选项D 为空！", rowIndex));
            }


            if (StringUtil.isEmpty(item.getAnswer())) {
                // Past this point each type has its own answer rules; a type without a branch
                // below, such as completion, only needs a non-empty answer.
                msgList.add(String.format("第%s行 答案 为空！", rowIndex));
            } else {
                // 2.7 答案字段校验
                if (Objects.equals(item.getQuestionType(), QuestionTypeEnum.SINGLE_CHOICE.getValue())) {
                    // 2.7.1 单选题，答案长度需为1
                    String upperCaseAnswer = item.getAnswer().toUpperCase();
                    if (upperCaseAnswer.length() > 1) {
                        // For example "AB" is reported here; the range check below still looks at
                        // the first letter only.
                        msgList.add(String.format("第%s行 单选题不能填写多个答案！", rowIndex));
                    }

                    // 2.7.1 答案返回 ASCII码区间为 65-71，不在区间说明不合法
                    char charAnswer = upperCaseAnswer.charAt(0);
                    // The answer is non-empty here, so charAt(0) is defined; codes 65 to 71 are
                    // 'A' to 'G', matching options A to G.
                    if (charAnswer < 65 || charAnswer > 71) {
                        msgList.add(String.format("第%s行 答案为非法字符！", rowIndex));
                    }

                    // 2.7.2 答案与选项一致，有该答案对应的选项不为空
                    if (item.getAnswer().equals("A") && StringUtil.isEmpty(item.getOptionA())) {
                        // A single-choice answer names one option, so the chain stops at the first
                        // letter that matches.
                        msgList.add(String.format("第%s行 答案选项A 为空！", rowIndex));
                    } else if (item.getAnswer().equals("B") && StringUtil.isEmpty(item.getOptionB())) {
                        msgList.add(String.format("第%s行 答案选项B 为空！", rowIndex));
                    } else if (item.getAnswer().equals("C") && StringUtil.isEmpty(item.getOptionC())) {
                        msgList.add(String.format("第%s行 答案选项C 为空！", rowIndex));
                    } else if (item.getAnswer().equals("D") && StringUtil.isEmpty(item.getOptionD())) {
                        msgList.add(String.format("第%s行 答案选项D 为空！", rowIndex));
                    } else if (item.getAnswer().equals("E") && StringUtil.isEmpty(item.getOptionE())) {
                        msgList.add(String.format("第%s行 答案选项E 为空！", rowIndex));
                    } else if (item.getAnswer().equals("F") && StringUtil.isEmpty(item.getOptionF())) {
                        msgList.add(String.format("第%s行 答案选项F 为空！", rowIndex));
                    } else if (item.getAnswer().equals("G") && StringUtil.isEmpty(item.getOptionG())) {
                        msgList.add(String.format("第%s行 答案选项G 为空！", rowIndex));
                    }

                } else if (Objects.equals(item.getQuestionType(), QuestionTypeEnum.MULTIPLE_CHOICE.getValue())) {
                    // 2.7.1 多选题，答案需无非法字符
                    String upperCaseAnswer = Stream.of((item.getAnswer().replaceAll("[^(A-Za-z)]", "").split(""))).collect(Collectors.joining()).toUpperCase();
                    if (upperCaseAnswer.length() < item.getAnswer().length()) {
                        // A shorter cleaned string means characters were dropped; "A, c" has 4
                        // characters, cleans to "AC" with 2, and is reported.
                        msgList.add(String.format("第%s行 答案包含了非字母文字！", rowIndex));
                    }
                    // 2.7.1 答案返回 ASCII码区间为 65-71，不在区间说明不合法
                    char[] charAnswerArray = upperCaseAnswer.toCharArray();
                    for (int i = 0; i < charAnswerArray.length; i++) {
                        if (charAnswerArray[i] < 65 || charAnswerArray[i] > 71) {
                            // Each character outside A to G, such as 'H' or a kept parenthesis,
                            // adds its own message, so "HI" yields two.
                            msgList.add(String.format("第%s行 答案为非法字符！", rowIndex));
                        }
                    }

                    // 2.7.2 答案与选项一致，有该答案对应的选项不为空
                    if (upperCaseAnswer.contains("A") && StringUtil.isEmpty(item.getOptionA())) {
                        // Unlike single choice, every letter the answer contains is checked on its
                        // own, so "ACE" needs options A, C and E filled.
                        msgList.add(String.format("第%s行 答案选项A 为空！", rowIndex));
                    }
                    if (upperCaseAnswer.contains("B") && StringUtil.isEmpty(item.getOptionB())) {
                        msgList.add(String.format("第%s行 答案选项B 为空！", rowIndex));
                    }
                    if (upperCaseAnswer.contains("C") && StringUtil.isEmpty(item.getOptionC())) {
                        msgList.add(String.format("第%s行 答案选项C 为空！", rowIndex));
                    }
                    if (upperCaseAnswer.contains("D") && StringUtil.isEmpty(item.getOptionD())) {
                        msgList.add(String.format("第%s行 答案选项D 为空！", rowIndex));
                    }
                    if (upperCaseAnswer.contains("E") && StringUtil.isEmpty(item.getOptionE())) {
                        msgList.add(String.format("第%s行 答案选项E 为空！", rowIndex));
                    }
                    if (upperCaseAnswer.contains("F") && StringUtil.isEmpty(item.getOptionF())) {
                        msgList.add(String.format("第%s行 答案选项F 为空！", rowIndex));
                    }
                    if (upperCaseAnswer.contains("G") && StringUtil.isEmpty(item.getOptionG())) {
                        msgList.add(String.format("第%s行 答案选项G 为空！", rowIndex));
                    }
                } else if (Objects.equals(item.getQuestionType(), QuestionTypeEnum.JUDGE.getValue())) {
                    // 2.7.1 判断题，答案长度需为1
                    String upperCaseAnswer = item.getAnswer().toUpperCase();
                    if (upperCaseAnswer.length() > 1) {
                        msgList.add(String.format("第%s行 单选题不能填写多个答案！", rowIndex));
                    }

                    // 2.7.1 答案只能为 A 或 B
                    char charAnswer = upperCaseAnswer.charAt(0);
                    // A refers to optionA and B to optionB, which importQuestion fills with the
                    // two fixed judge texts.
                    if (charAnswer != 'A' && charAnswer != 'B') {
                        msgList.add(String.format("第%s行 答案为非法字符！", rowIndex));
                    }
                }
            }
            rowIndex++;
        }
        // Empty when every row passes; importQuestion treats any message as failure.
        return msgList;
    }

    /**
     * 批量插入数据，内部需要处理关联关系
     */
    @Override
    public void addQuestionList(List<Question> questions) {

        questions.stream().forEach(question -> {
            // Every question added this way starts at status 1, replacing whatever status it
            // carried.
            question.setStatus(1);
        });

        //1、先批量插入 Question
        if (!CollectionUtils.isEmpty(questions)) {
            // Questions are inserted first so each one gets its generated id, which the relation
            // rows below read.
            saveBatch(questions);
        }

        questions.stream().forEach(question -> {
            // 按适用人员类型生成关系
            List<QuestionRelation> relationList = new ArrayList<>();
            // suitablePersonTypes must be non-null here; importQuestion validates it first. For
            // example "200001,300002" yields two relation rows.
            List<String> personTypeCodeList = Arrays.asList(question.getSuitablePersonTypes().split(","));
            personTypeCodeList.stream().forEach(personTypeCode -> {
                QuestionRelation relation = new QuestionRelation();
                relation.setQuestionId(question.getId());
                relation.setRelationCode(personTypeCode);

                // Known codes get a display name; any other code is still saved, but with no name.
                if (Objects.equals(personTypeCode, "200001")) {
                    relation.setRelationName("主要负责人");
                } else if (Objects.equals(personTypeCode, "200002")) {
                    relation.setRelationName("职业卫生管理人员");
                } else if (Objects.equals(personTypeCode, "300002")) {
                    relation.setRelationName("放射工作人员");
                }
                // Every relation row built here carries relation type "3".
                relation.setRelationType("3");

                relationList.add(relation);
            });

            // One batch insert per question, not one for the whole list.
            questionRelationService.saveBatch(relationList);
        });


    }

    /**
     * 获取试卷的随机考题
     */
    @Override
    public List<Question> getExamQuestions(List<String> workTypes, Integer questionType, Integer questionNum) {
        if (CollectionUtils.isEmpty(workTypes) || questionType == null || questionNum == null) {
            // Missing inputs are rejected before any query runs; the selection itself is left to
            // the mapper query.
            throw new ServiceException("参数缺失！");
        }
        return baseMapper.getExamQuestions(workTypes, questionType, questionNum);
    }

    /**
     * 按危害因素获取试卷的随机考题
     */
    @Override
    public List<Question> getExamQuestionsByRiskFactor(StartExamParam param, Integer questionType, Integer questionNum) {
        if (CollectionUtils.isEmpty(param.getRiskFactorCodes()) || questionType == null || questionNum == null) {
            // Here hazard factor codes replace work types as the required filter.
            throw new ServiceException("参数缺失！");
        }
        return baseMapper.getExamQuestionsByRiskFactor(param, questionType, questionNum);
    }

    @Override
    public List<Question> getExamQuestionsFromRelation(StartExamParam param, Integer questionType, Integer questionNum) {
        if (CollectionUtils.isEmpty(param.getRiskFactorCodes())
                || CollectionUtils.isEmpty(param.getIndustryCodes())
                || questionType == null || questionNum == null) {
            // This variant needs both hazard factor codes and industry codes to be present.
            throw new ServiceException("参数缺失！");
        }
        return baseMapper.getExamQuestionsByMatch(param, questionType, questionNum);
    }

    /**
     * 按人员类型获取随机考题，不要求行业和危害因素
     */
    @Override
    public List<Question> getExamQuestionsForOrig(StartExamParam param, Integer questionType, Integer questionNum) {
        if (CollectionUtils.isEmpty(param.getPersonTypeCodes()) || questionType == null || questionNum == null) {
            // Only person type codes are required; industry and hazard factor filters are not
            // checked.
            throw new ServiceException("参数缺失！");
        }
        return baseMapper.getExamQuestionsForOrig(param, questionType, questionNum);
    }

    /**
     * 获取试题详情
     */
    @Override
    public QuestionVo getQuestionDetailById(Long questionId) {
        Question question = this.getById(questionId);
        if (question == null) {
            // A missing id is an error here rather than a null result.
            throw new ServiceException("试题不存在！");
        }
        QuestionVo questionVo = new QuestionVo();
        BeanUtils.copyProperties(question, questionVo);
        // BeanUtils copies only the properties whose names and types match; relations are loaded
        // separately and attached afterwards.
        questionVo.setQuestionRelationList(questionRelationService.getRelationByQid(questionId));
        return questionVo;
    }

    /**
     * 批量设置
     */
    @Override
    public void setBatch(QuestionSetBatchParam param) {
        // Collects one message per failing question so that all required-field problems are
        // reported together.
        List<StringBuilder> sbList = new ArrayList<>();
        param.getIds().stream().forEach(id -> {
            Question info = this.getById(id);
            if (!param.getIsSpecifiedUser() && !Objects.equals(param.getUpdateBy(), info.getCreateBy())) {
                // The creator check aborts at once, unlike the required-field check below, which
                // only collects messages.
                throw new ServiceException("选中的数据中包含其他账号创建的试题，无法修改！");
            }
            // 状态设为 2 时，验证必填项
            if (param.getStatus() != null && param.getStatus().equals(2)) {
                // Required fields are checked on the stored row, not on the values this call is
                // about to write.
                Boolean hasEmpty = false;
                StringBuilder sb = new StringBuilder();
                sb.append("题干为：[" + info.getStem() + "...]，必填项");
                if (StringUtils.isEmpty(info.getSuitablePersonTypes())) {
                    sb.append("适用人员类别、");
                    hasEmpty = true;
                }
                // Industry is required only when person types are present and do not include code
                // 300002; for example "200001" needs industries, while "200001,300002" does not.
                if (StringUtils.isEmpty(info.getSuitableIndustryCodes()) && !StringUtils.isEmpty(info.getSuitablePersonTypes()) && !info.getSuitablePersonTypes().contains("300002")) {
                    sb.append("适用行业类别、");
                    hasEmpty = true;
                }
                if (StringUtils.isEmpty(info.getSuitableFactorNos())) {
                    sb.append("适用危害因素、");
                    hasEmpty = true;
                }
                if (StringUtils.isEmpty(info.getStem())) {
                    sb.append("题干、");
                    hasEmpty = true;
                }
                if (info.getStatus() == null) {
                    sb.append("试题状态、");
                    hasEmpty = true;
                }
                if (StringUtils.isEmpty(info.getOptionA()) && !info.getQuestionType().equals(QuestionTypeEnum.COMPLETION.getValue()) && !info.getQuestionType().equals(QuestionTypeEnum.JUDGE.getValue())) {
                    sb.append("选项A、");
                    hasEmpty = true;
                }
                if (StringUtils.isEmpty(info.getOptionB()) && !info.getQuestionType().equals(QuestionTypeEnum.COMPLETION.getValue()) && !info.getQuestionType().equals(QuestionTypeEnum.JUDGE.getValue())) {
                    sb.append("选项B");
                    hasEmpty = true;
                }
                if (hasEmpty) {
                    // Trims the final separator, so missing person types and stem give
                    // "题干为：[...]，必填项适用人员类别、题干不能为空！". Option B is appended without a separator, so
                    // nothing is trimmed when it comes last.
                    if (sb.substring(sb.length() - 1).equals("、")) {
                        sb.deleteCharAt(sb.length() - 1);
                    }
                    sb.append("不能为空！");
                    sbList.add(sb);
                }
            }
        });

        if (sbList.size() > 0) {
            // Thrown before any update, so the batch changes nothing when any question fails.
            throw new ServiceException(-1, "必填项校验", sbList);
        }

        LambdaUpdateWrapper<Question> updateWrapper = new LambdaUpdateWrapper<>();

        // All selected ids are updated by one statement.
        updateWrapper.in(Question::getId, param.getIds());

        // 属性有值才更新
        if (StringUtils.isNotEmpty(param.getSuitableFactorNos())) {
            // Empty values leave a column untouched, so a batch call can change any subset of
            // these fields.
            updateWrapper.set(Question::getSuitableFactorNos, param.getSuitableFactorNos());
        }
        if (StringUtils.isNotEmpty(param.getSuitableIndustryCodes())) {
            updateWrapper.set(Question::getSuitableIndustryCodes, param.getSuitableIndustryCodes());
        }
        if (StringUtils.isNotEmpty(param.getSuitableCourseIds())) {
            updateWrapper.set(Question::getSuitableCourseIds, param.getSuitableCourseIds());
        }
        if (StringUtils.isNotEmpty(param.getFactorNoNames())) {
            updateWrapper.set(Question::getFactorNoNames, param.getFactorNoNames());
        }
        if (StringUtils.isNotEmpty(param.getIndustryCodeNames())) {
            updateWrapper.set(Question::getIndustryCodeNames, param.getIndustryCodeNames());
        }
        if (StringUtils.isNotEmpty(param.getSuitableCourseNames())) {
            updateWrapper.set(Question::getSuitableCourseNames, param.getSuitableCourseNames());
        }

        if (param.getStatus() != null) {
            updateWrapper.set(Question::getStatus, param.getStatus());
        }

        // The updater fields are written on every call, whatever else changes.
        updateWrapper.set(Question::getUpdateBy, param.getUpdateBy());
        updateWrapper.set(Question::getUpdateName, param.getUpdateName());

        // 课程有修改，或行业与危害因素同时有修改时，将状态设为 2
        if (StringUtils.isNotEmpty(param.getSuitableCourseIds()) || StringUtils.isNotEmpty(param.getSuitableIndustryCodes()) && StringUtils.isNotEmpty(param.getSuitableFactorNos())) {
            // && binds tighter than ||, so this means courses changed, or both industries and
            // factors changed; only industries given does not force status 2.
            updateWrapper.set(Question::getStatus, 2);
        }

        // Runs the single update built above for every selected id.
        this.update(updateWrapper);

        // 编辑完数据主表，更新关系表
        if (!CollectionUtils.isEmpty(param.getQuestionRelationList())) {
            // 对每条数据更新关系
            param.getIds().stream().forEach(questionId -> {
                // Each selected question gets the same relation list for the given relation type;
                // this step is skipped when no list is given.
                questionRelationService.updateRelationByType(questionId, param.getQuestionRelationList(), param.getRelationType());
            });

        }
    }

    /**
     * 测试dubbo事务
     */
    @Override
    public void testDubboTransaction() {
        // 保存参数
        SaveSysParam param = new SaveSysParam();
        param.setName("测试事务20220804");
        // A remote write through Dubbo that runs before the log call below.
        this.sysParamProviderService.saveParam(param);

        // 添加日志
        SysLog sysLog = new SysLog();
        sysLog.setTitle("title20220804");
        // A second remote write, made after the param has already been saved.
        this.logProviderService.addLog(sysLog);

        // Integer division by zero throws ArithmeticException after both remote calls have
        // returned, so the method never completes normally.
        int quotient = 10 / 0;
    }
}

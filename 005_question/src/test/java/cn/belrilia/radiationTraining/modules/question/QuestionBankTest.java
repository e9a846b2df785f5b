/*
 * Runs the question module in a Spring Boot context on the test profile and checks the question
 * and paper-instruction providers end to end. Each test saves rows marked with its own tag through
 * a provider, then reads them back. It reads them through the provider's search params, or
 * directly through the question and relation services. Rows from other tests or earlier runs
 * therefore never match. The last test repeats a save and a search through a Dubbo proxy built
 * from the provider's own exported URL.
 */
package cn.belrilia.radiationTraining.modules.question;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.belrilia.radiationTraining.core.framework.model.IdsParam;
import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.modules.question.entity.PaperInstructions;
import cn.belrilia.radiationTraining.modules.question.entity.Question;
import cn.belrilia.radiationTraining.modules.question.entity.QuestionRelation;
import cn.belrilia.radiationTraining.modules.question.param.QuestionSearchParam;
import cn.belrilia.radiationTraining.modules.question.param.QuestionSetBatchParam;
import cn.belrilia.radiationTraining.modules.question.param.importQuestion.ImportQuestionData;
import cn.belrilia.radiationTraining.modules.question.provider.IPaperInstructionsProviderService;
import cn.belrilia.radiationTraining.modules.question.provider.IQuestionProviderService;
import cn.belrilia.radiationTraining.modules.question.service.IQuestionRelationService;
import cn.belrilia.radiationTraining.modules.question.service.IQuestionService;
import cn.belrilia.radiationTraining.modules.question.vo.QuestionVo;
import cn.belrilia.radiationTraining.modules.question.vo.SpecialQuestionStatisticsVo;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import javax.smarthse.framework.exception.ServiceException;

import org.apache.dubbo.common.URL;
import org.apache.dubbo.config.ReferenceConfig;
import org.apache.dubbo.config.spring.ServiceBean;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.ApplicationContext;
import org.springframework.test.context.ActiveProfiles;

/**
 * Question bank jobs: questions saved through the providers and read back by search params, the
 * import rules, the owner checks, and one call over Dubbo.
 */
@SpringBootTest
@ActiveProfiles("test")
class QuestionBankTest {

    /**
     * Every save, search, update, delete, batch and import goes through this bean; the Dubbo test
     * reaches the same interface through a remote proxy instead.
     */
    @Autowired
    private IQuestionProviderService questionProvider;

    @Autowired
    private IPaperInstructionsProviderService instructionsProvider;

    /**
     * Reads stored rows back without the provider, so assertions see what was actually written,
     * such as a status set by a batch or an answer normalised by an import.
     */
    @Autowired
    private IQuestionService questionService;

    @Autowired
    private IQuestionRelationService relationService;

    @Autowired
    private ApplicationContext context;

    /**
     * JUnit creates a new instance for each test method by default, so each test gets its own
     * nanoTime tag; it goes into stems, person types, factor numbers and relation codes so that
     * searches match only that test's rows.
     */
    private final String tag = "t" + System.nanoTime();

    /**
     * Builds a question already marked complete (status 2), with three options and the given owner
     * as both creator and updater; the relation list is a mutable empty list so callers can add to
     * it.
     */
    static QuestionVo question(int type, String stem, String answer, long owner, String personTypes) {
        QuestionVo vo = new QuestionVo();
        vo.setStatus(2);
        vo.setQuestionType(type);
        vo.setStem(stem);
        vo.setOptionA("选项一");
        vo.setOptionB("选项二");
        vo.setOptionC("选项三");
        vo.setAnswer(answer);
        vo.setAnalysis("解析");
        vo.setSuitablePersonTypes(personTypes);
        vo.setCreateBy(owner);
        vo.setUpdateBy(owner);
        vo.setQuestionRelationList(new ArrayList<>());
        return vo;
    }

    private List<QuestionVo> search(QuestionSearchParam param) {
        // Caps the page at 50 rows, well above the few rows a test writes, so the result size is
        // the number of tagged matches.
        param.setLimit(50);
        return questionProvider.getQuestionList(param).getData();
    }

    @Test
    void savedQuestionsAreFoundBySearchParams() {
        // The single-choice question alone carries the tagged factor, the course list and a
        // relation coded with the tag, so each narrower search below should isolate it.
        QuestionVo single = question(1, "单选 " + tag, "A", 11L, "200001," + tag);
        single.setSuitableFactorNos("F" + tag);
        single.setSuitableCourseIds("1," + tag);
        QuestionRelation relation = new QuestionRelation();
        relation.setRelationType("3");
        relation.setRelationCode(tag);
        single.setQuestionRelationList(new ArrayList<>(Collections.singletonList(relation)));
        questionProvider.addQuestion(single);
        // This question shares the tag only through its person types, and it is owned by 12, which
        // the own-questions search relies on.
        questionProvider.addQuestion(question(2, "多选 " + tag, "A,B", 12L, tag));

        QuestionSearchParam byPerson = new QuestionSearchParam();
        byPerson.setPersonType(tag);
        // Both questions list the tag as a person type, one of them inside a comma list, so two
        // rows are expected.
        assertEquals(2, search(byPerson).size());

        QuestionSearchParam byTypeAndFactor = new QuestionSearchParam();
        byTypeAndFactor.setPersonType(tag);
        byTypeAndFactor.setQuestionType(1);
        byTypeAndFactor.setFactorCode("F" + tag);
        List<QuestionVo> found = search(byTypeAndFactor);
        assertEquals(1, found.size());
        assertEquals("单选 " + tag, found.get(0).getStem());

        // Only the first question lists the tag among its course ids, so one row is expected.
        QuestionSearchParam byCourse = new QuestionSearchParam(tag);
        assertEquals(1, search(byCourse).size());

        // Keyword, isMyCreate and uid 12 should keep only the question created by 12, the
        // multiple-choice one (type 2).
        QuestionSearchParam mine = new QuestionSearchParam();
        mine.setKeyword(tag);
        mine.setIsMyCreate(1);
        mine.setUid(12L);
        List<QuestionVo> own = search(mine);
        assertEquals(1, own.size());
        assertEquals(Integer.valueOf(2), own.get(0).getQuestionType());

        // The relation was built without a question id; the detail must return it with the saved
        // question's id filled in.
        QuestionVo detail = questionProvider.getQuestionDetailById(found.get(0).getId());
        assertEquals(1, detail.getQuestionRelationList().size());
        assertEquals(detail.getId(), detail.getQuestionRelationList().get(0).getQuestionId());

        // The result is one single-choice and zero multiple-choice, although both questions list
        // the tag as a person type, so these counts do not go by person types alone.
        SpecialQuestionStatisticsVo counts = questionProvider.getSpecialQuestionNum(tag, null);
        assertEquals(Integer.valueOf(1), counts.getSingleNum());
        assertEquals(Integer.valueOf(0), counts.getMultipleNum());
    }

    @Test
    void providerChecksRequiredFieldsAndOwnership() {
        QuestionVo noStem = question(1, null, "A", 1L, tag);
        assertEquals("stem不能为空！", assertThrows(ServiceException.class, () -> questionProvider.addQuestion(noStem)).getMessage());
        assertEquals("试题不存在！", assertThrows(ServiceException.class, () -> questionProvider.getQuestionDetailById(-1L)).getMessage());

        questionProvider.addQuestion(question(4, "判断 " + tag, "A", 21L, tag));
        QuestionSearchParam param = new QuestionSearchParam();
        param.setPersonType(tag);
        QuestionVo saved = search(param).get(0);

        // Updater 22 is not creator 21; with isSpecifiedUser false the update is refused, and with
        // it true the same updater gets through.
        saved.setUpdateBy(22L);
        saved.setIsSpecifiedUser(false);
        saved.setQuestionRelationList(new ArrayList<>());
        assertEquals("无法修改其他账号创建的试题！", assertThrows(ServiceException.class, () -> questionProvider.updateQuestion(saved)).getMessage());
        saved.setIsSpecifiedUser(true);
        saved.setStem("判断改 " + tag);
        questionProvider.updateQuestion(saved);
        assertEquals("判断改 " + tag, questionProvider.getQuestionDetailById(saved.getId()).getStem());

        IdsParam ids = new IdsParam();
        ids.setIdList(new ArrayList<>());
        assertEquals("请至少选择一条数据！", assertThrows(ServiceException.class, () -> questionProvider.deleteBatch(ids)).getMessage());
        ids.setIdList(new ArrayList<>(Collections.singletonList(saved.getId())));
        ids.setUpdateBy(22L);
        ids.setIsSpecifiedUser(false);
        // Delete follows the same owner rule: 22 is refused, creator 21 succeeds, and afterwards
        // neither search nor detail lookup finds the row.
        assertThrows(ServiceException.class, () -> questionProvider.deleteBatch(ids));
        ids.setUpdateBy(21L);
        questionProvider.deleteBatch(ids);
        assertTrue(search(param).isEmpty());
        assertThrows(ServiceException.class, () -> questionProvider.getQuestionDetailById(saved.getId()));
    }

    @Test
    void setBatchRefusesIncompleteQuestionsForStatusTwo() {
        // Saved with status 1 and no hazard factor, so a later request for status 2 has a missing
        // required field to report.
        QuestionVo incomplete = question(1, "批量 " + tag, "A", 31L, tag);
        incomplete.setStatus(1);
        questionProvider.addQuestion(incomplete);
        QuestionSearchParam param = new QuestionSearchParam();
        param.setPersonType(tag);
        Long id = search(param).get(0).getId();

        QuestionSetBatchParam batch = new QuestionSetBatchParam();
        batch.setIds(new ArrayList<>(Collections.singletonList(id)));
        batch.setStatus(2);
        batch.setUpdateBy(31L);
        batch.setIsSpecifiedUser(false);
        // The exception data lists the missing fields, so the test looks for the hazard factor
        // entry rather than comparing the whole payload.
        ServiceException e = assertThrows(ServiceException.class, () -> questionProvider.setBatch(batch));
        assertEquals("必填项校验", e.getMessage());
        assertTrue(e.getData().toString().contains("适用危害因素"));

        // Industry and factor set together make the question complete (status 2).
        batch.setStatus(null);
        batch.setSuitableFactorNos("F" + tag);
        batch.setSuitableIndustryCodes("I" + tag);
        questionProvider.setBatch(batch);
        Question saved = questionService.getById(id);
        assertEquals(Integer.valueOf(2), saved.getStatus());
        assertEquals("I" + tag, saved.getSuitableIndustryCodes());
    }

    @Test
    void importChecksEveryRowAndStoresNormalisedAnswers() {
        // Errors number rows from 3 for list index 0, so this row is row 3 and the next is row 4;
        // this row breaks two rules, and both messages are expected in the same list.
        ImportQuestionData bad = row("多选", "A1", "放射工作人员");
        bad.setAnalysis(null);
        ImportQuestionData noType = row("简答", "A", "主要负责人");
        ServiceException e = assertThrows(ServiceException.class,
                () -> questionProvider.importQuestion(new ArrayList<>(Arrays.asList(bad, noType))));
        assertEquals("导入失败！", e.getMessage());
        @SuppressWarnings("unchecked")
        List<String> errors = (List<String>) e.getData();
        assertTrue(errors.contains("第3行 解析 为空！"));
        assertTrue(errors.contains("第3行 答案包含了非字母文字！"));
        assertTrue(errors.contains("第4行 题型 为空！"));
        assertEquals(Collections.singletonList("第3行 人员类型 格式未按要求填写！"),
                questionProvider.checkImportDataForHSE(new ArrayList<>(Collections.singletonList(row("单选", "B", "其他")))));

        // The first row names two person types separated by a full-width comma; the judge row
        // brings its own options A and B.
        questionProvider.importQuestion(new ArrayList<>(Arrays.asList(
                row("多选", "AC", "主要负责人，放射工作人员"), row("判断", "B", "职业卫生管理人员"))));
        // Exactly two tagged rows are expected here, so the failed import above must have saved
        // nothing.
        List<Question> saved = questionService.list(new QueryWrapper<Question>().like("stem", tag).orderByAsc("question_type"));
        assertEquals(2, saved.size());
        // Ordered by type, the multiple-choice row (type 2) comes before the judge row; its answer
        // AC is stored as A,C and its status is 1.
        assertEquals("A,C", saved.get(0).getAnswer());
        assertEquals(Integer.valueOf(1), saved.get(0).getStatus());
        // The judge row's own options are replaced by fixed true and false texts.
        assertEquals("正确", saved.get(1).getOptionA());
        assertEquals("错误", saved.get(1).getOptionB());
        List<QuestionRelation> relations = relationService.getRelationByQid(saved.get(0).getId());
        // Each person-type name becomes one relation of type 3; sorting the codes makes the check
        // independent of insert order.
        assertEquals(Arrays.asList("200001", "300002"),
                relations.stream().map(QuestionRelation::getRelationCode).sorted().collect(Collectors.toList()));
        assertTrue(relations.stream().allMatch(r -> "3".equals(r.getRelationType())));
    }

    private ImportQuestionData row(String type, String answer, String personTypes) {
        ImportQuestionData data = new ImportQuestionData();
        data.setStem("导入 " + tag);
        data.setQuestionTypeStr(type);
        data.setOptionA("甲");
        data.setOptionB("乙");
        data.setOptionC("丙");
        data.setOptionD("丁");
        data.setAnswer(answer);
        data.setAnalysis("解析");
        data.setSuitablePersonTypes(personTypes);
        return data;
    }

    @Test
    void paperInstructionsDefaultThenSaved() {
        // Picks a type from a wide range so it likely has no saved instructions yet and the first
        // read returns the default text.
        int type = (int) (System.nanoTime() % 100000) + 1000;
        PaperInstructions instructions = instructionsProvider.getPaperInstructions(type, 5L);
        assertEquals("为确保您考试顺利，请保证网络连接稳定通畅。", instructions.getContent());
        instructions.setContent("新的说明 " + tag);
        instructionsProvider.savePaperInstructions(instructions);
        // A different user id gets back the same id and the new content, so the saved instructions
        // are found by type whatever the user.
        PaperInstructions again = instructionsProvider.getPaperInstructions(type, 6L);
        assertEquals(instructions.getId(), again.getId());
        assertEquals("新的说明 " + tag, again.getContent());
    }

    /**
     * The web back ends call the provider over Dubbo: a question list and a refusal must cross the
     * wire.
     */
    @Test
    void questionListComesBackOverDubbo() {
        // The exported URL carries the provider's settings (its preferred serialization) as a
        // registry would hand them to the web back ends.
        String exported = null;
        // Keeps the last exported URL of the question provider whose protocol is dubbo; URLs of
        // other protocols leave the previous choice in place.
        for (ServiceBean<?> bean : context.getBeansOfType(ServiceBean.class).values()) {
            if (IQuestionProviderService.class.getName().equals(bean.getInterface())) {
                for (URL url : bean.getExportedUrls()) {
                    exported = "dubbo".equals(url.getProtocol()) ? url.toFullString() : exported;
                }
            }
        }
        ReferenceConfig<IQuestionProviderService> reference = new ReferenceConfig<>();
        reference.setInterface(IQuestionProviderService.class);
        // With a URL set, the reference connects straight to that provider instead of looking it
        // up in a registry.
        reference.setUrl(exported);
        IQuestionProviderService remote = reference.get();

        remote.addQuestion(question(3, "远程填空 " + tag, "北京", 41L, tag));
        QuestionSearchParam param = new QuestionSearchParam();
        param.setPersonType(tag);
        LayuiGridData<QuestionVo> page = remote.getQuestionList(param);
        assertEquals(1, page.getTotal());
        assertEquals("远程填空 " + tag, page.getData().get(0).getStem());
        assertNotNull(page.getData().get(0).getId());
        // The provider's ServiceException must reach the remote caller with its message intact.
        assertEquals("试题不存在！", assertThrows(ServiceException.class, () -> remote.getQuestionDetailById(-1L)).getMessage());
        reference.destroy();
    }
}

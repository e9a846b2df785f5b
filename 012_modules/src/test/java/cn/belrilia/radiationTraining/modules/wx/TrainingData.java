/*
 * Puts in place the admin-side data that wx-web tests need by calling the server's Dubbo provider
 * interfaces directly. service starts a single DubboBootstrap on first use, registered through
 * ZooKeeper at ZK_HOST and ZK_PORT or their defaults, and caches one remote reference per
 * interface. Each builder fills parameter objects and saves them. Where a save returns no id, it
 * finds the new record again by a unique tag put into its name or keyword. Every record is
 * attributed to the ADMIN id and, where it has an area or person type, to DISTRICT and
 * PERSON_TYPE.
 */
package cn.belrilia.radiationTraining.modules.wx;

import static cn.belrilia.radiationTraining.modules.wx.WxClient.env;
import static cn.belrilia.radiationTraining.modules.wx.WxClient.unique;

import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideBySuperviseService;
import cn.belrilia.radiationTraining.modules.question.entity.PaperStructure;
import cn.belrilia.radiationTraining.modules.question.entity.QuestionRelation;
import cn.belrilia.radiationTraining.modules.question.param.PaperStructureSearchParam;
import cn.belrilia.radiationTraining.modules.question.provider.IPaperStructureProviderService;
import cn.belrilia.radiationTraining.modules.question.provider.IQuestionProviderService;
import cn.belrilia.radiationTraining.modules.question.vo.QuestionVo;
import cn.belrilia.radiationTraining.modules.sys.entity.hse.HseBackCompany;
import cn.belrilia.radiationTraining.modules.sys.entity.user.info.SysCompany;
import cn.belrilia.radiationTraining.modules.sys.provider.user.info.ICompanyProviderService;
import cn.belrilia.radiationTraining.modules.sys.provider.hse.IHseCompanyProviderService;
import cn.belrilia.radiationTraining.modules.training.entity.training.TrainingCoursePersonType;
import cn.belrilia.radiationTraining.modules.training.enums.CourseTypeEnum;
import cn.belrilia.radiationTraining.modules.training.enums.TrainTargetEnum;
import cn.belrilia.radiationTraining.modules.training.enums.TrainingModeEnum;
import cn.belrilia.radiationTraining.modules.training.param.course.CourseItemAddParam;
import cn.belrilia.radiationTraining.modules.training.param.course.CoursePageParam;
import cn.belrilia.radiationTraining.modules.training.param.training.AddNewTrainCourseGroupParam;
import cn.belrilia.radiationTraining.modules.training.param.training.PersonTypeCertificateAddParam;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainIndustryAddParam;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainNewCourseGroupParam;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainingAddParam;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainingStatusUpdateParam;
import cn.belrilia.radiationTraining.modules.training.provider.course.ICourseItemManagerProviderService;
import cn.belrilia.radiationTraining.modules.training.provider.training.ITrainingCourseProviderService;
import cn.belrilia.radiationTraining.modules.training.provider.training.ITrainingProviderService;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingNewCourseVo;
import cn.belrilia.radiationTraining.modules.wqxx.enums.UserExamTypeEnum;
import cn.belrilia.radiationTraining.modules.wqxx.model.vo.question.SQuestionVo;
import cn.belrilia.radiationTraining.modules.wqxx.param.SArticle.SArticleVideoEditAdminParam;
import cn.belrilia.radiationTraining.modules.wqxx.param.SExam.SExamEditAdminParam;
import cn.belrilia.radiationTraining.modules.wqxx.param.SExam.SExamListAdminParam;
import cn.belrilia.radiationTraining.modules.wqxx.param.SQuestion.SQuestionEditParam;
import cn.belrilia.radiationTraining.modules.wqxx.param.SQuestion.SQuestionListAdminParam;
import cn.belrilia.radiationTraining.modules.wqxx.provider.ISExamProviderService;
import cn.belrilia.radiationTraining.modules.wqxx.provider.ISQuestionProviderService;
import cn.belrilia.radiationTraining.modules.wqxx.provider.articleVideo.IArticleVideoProviderService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.dubbo.config.ApplicationConfig;
import org.apache.dubbo.config.ProtocolConfig;
import org.apache.dubbo.config.ReferenceConfig;
import org.apache.dubbo.config.RegistryConfig;
import org.apache.dubbo.config.bootstrap.DubboBootstrap;

/**
 * What an administrator and the outside platforms put in place before a learner can use wx-web:
 * a company, and a published training of
 * one general course for principal persons in charge (200001), with a paper structure and
 * questions of that course in the question bank. Made through the running services' Dubbo
 * providers, as admin-web makes them (Dubbo port 20894 for this test consumer).
 */
final class TrainingData {

    /**
     * This is the area, detail area and supervision area of every seeded company, and the area and
     * modifiable area of every seeded training.
     */
    static final long DISTRICT = 330106000000L;
    /**
     * Kept as text for courses and questions, and parsed to the int 200001 for the certificate
     * entry in plan.
     */
    static final String PERSON_TYPE = "200001";
    /**
     * The same video length is given to the course item and to the training's course entry.
     */
    static final long VIDEO_SECONDS = 600L;
    /**
     * Milliseconds in a day: 24 × 3600 × 1000 = 86,400,000. The leading 24L keeps the product in
     * long.
     */
    static final long DAY = 24L * 3600 * 1000;
    /**
     * The user id recorded as creator or operator on every seeded record.
     */
    private static final long ADMIN = 1001L;

    /**
     * The cache key is only the interface, so the first version requested for a type is the one
     * kept for it.
     */
    private static final Map<Class<?>, Object> REFERENCES = new HashMap<>();

    private TrainingData() {
    }

    /**
     * Asks for a reference with no version set.
     */
    static <T> T service(Class<T> type) {
        return service(type, null);
    }

    /**
     * The method is synchronized, so the bootstrap starts only once and the plain HashMap is only
     * read or written under the lock. An empty map is taken to mean the bootstrap has not started
     * yet.
     */
    @SuppressWarnings("unchecked")
    static synchronized <T> T service(Class<T> type, String version) {
        if (REFERENCES.isEmpty()) {
            ApplicationConfig application = new ApplicationConfig("wx-web-test");
            // QoS is turned off, and the serializable check is disabled for the provider DTOs
            // passed over this connection.
            application.setQosEnable(false);
            application.setCheckSerializable(false);
            DubboBootstrap.getInstance().application(application)
                    .registry(new RegistryConfig("zookeeper://" + env("ZK_HOST", "127.0.0.1") + ":" + env("ZK_PORT", "2181")))
                    .protocol(new ProtocolConfig("dubbo", 20894))
                    .start();
        }
        return (T) REFERENCES.computeIfAbsent(type, t -> {
            ReferenceConfig<T> reference = new ReferenceConfig<>();
            reference.setInterface(type);
            // setCheck(false) means a missing provider does not fail creation. Calls wait up to 30
            // seconds and are never retried, so a slow save is not sent twice.
            reference.setCheck(false);
            reference.setTimeout(30000);
            reference.setRetries(0);
            // A null version leaves the reference without one.
            reference.setVersion(version);
            DubboBootstrap.getInstance().reference(reference);
            // reference.get() returns the proxy object that is cached and handed back for this
            // interface.
            return reference.get();
        });
    }

    /**
     * A company of the test district as the company import puts it in place: in the maker's
     * supervision data centre (whose companies learners choose), in the system's company records
     * and as a company of the system (whose staff a learner becomes).
     */
    static long company(String name) {
        // One unique id becomes the id in all three stores, and SysCompany's hseCid points at the
        // HseBackCompany with that same id.
        long id = unique();
        CompanySuperviseModel supervised = new CompanySuperviseModel();
        supervised.setCid(id);
        supervised.setName(name);
        // The credit code is the prefix plus the id, and it is reused for the other two records so
        // all three agree.
        supervised.setUnifiedSocialCc("91330106" + id);
        supervised.setAreaDetailId(DISTRICT);
        supervised.setAreaId(DISTRICT);
        supervised.setBelongType(1);
        supervised.setSupervisionAreaId(DISTRICT);
        // The supervision provider is looked up with version 1.0.0, and the save is attributed to
        // ADMIN.
        service(ICompanyProvideBySuperviseService.class, "1.0.0")
                .saveCompanyAndCompanySuperviseByList(Collections.singletonList(supervised), ADMIN);
        HseBackCompany company = new HseBackCompany();
        company.setId(id);
        company.setName(name);
        company.setUnifiedSocialCc(supervised.getUnifiedSocialCc());
        company.setAreaId(DISTRICT);
        company.setSupervisionAreaId(DISTRICT);
        company.setIsTest(false);
        service(IHseCompanyProviderService.class).saveOrUpdateNoLogic(Collections.singletonList(company));
        SysCompany account = new SysCompany();
        account.setId(id);
        account.setHseCid(id);
        account.setName(name);
        account.setCreditCode(supervised.getUnifiedSocialCc());
        account.setAreaId(DISTRICT);
        account.setBelongType(1);
        service(ICompanyProviderService.class).save(account);
        return id;
    }

    /**
     * A published training (charged when price is given) of one general course with a video, tested
     * by course with a paper of two single-choice questions (answers A and B, 50 points each).
     * Returns its id.
     */
    static long publishedTraining(String name, BigDecimal price) {
        // The tag makes the structure and course item findable by keyword. Each get(0) below
        // assumes the tag matches only the record just added.
        String tag = "w" + unique();
        IPaperStructureProviderService structures = service(IPaperStructureProviderService.class);
        PaperStructure structure = new PaperStructure();
        structure.setStructName("结构" + tag);
        structure.setWay(1L);
        // Two single-choice questions at 50 points each give the total of 100.
        structure.setSingleNum(2);
        structure.setMultipleNum(0);
        structure.setCompletionNum(0);
        structure.setJudgeNum(0);
        structure.setSingleScore(50);
        structure.setMultipleScore(0);
        structure.setCompletionScore(0);
        structure.setJudgeScore(0);
        structure.setTotalScore(100);
        structures.addPaperStructure(structure);
        PaperStructureSearchParam search = new PaperStructureSearchParam();
        search.setKeyword(tag);
        // The save gives no id back here, so the structure's id is read from a keyword search.
        long structureId = structures.getPaperStructureList(search).getData().get(0).getId();

        ICourseItemManagerProviderService items = service(ICourseItemManagerProviderService.class);
        CourseItemAddParam item = new CourseItemAddParam();
        item.setName("职业卫生基础" + tag);
        item.setCourseType(CourseTypeEnum.GENERAL.getValue());
        item.setPaperStructureId(structureId);
        item.setClassHour(1.0);
        item.setVideoUrl("video/" + tag + ".mp4");
        item.setVideoDurationSec(VIDEO_SECONDS);
        item.setStatus(0L);
        item.setLoginUserId(ADMIN);
        items.addCourseItem(item);
        CoursePageParam find = new CoursePageParam();
        find.setKeyword(tag);
        // The new course item's id is found the same way, by searching for the tag.
        long itemId = items.searchItemsByKeyword(find).getData().get(0).getId();

        IQuestionProviderService questions = service(IQuestionProviderService.class);
        // Each question is linked to the course item through its relation, with answers A and B.
        questions.addQuestion(question("辐射防护的基本原则 " + tag, "A", itemId));
        questions.addQuestion(question("职业病防治的方针 " + tag, "B", itemId));

        ITrainingProviderService trainings = service(ITrainingProviderService.class);
        // addTrainingDetail returns the new training's id, which every later step uses.
        Long tid = trainings.addTrainingDetail(plan(name, structureId, price));

        TrainingNewCourseVo course = new TrainingNewCourseVo();
        // System.nanoTime supplies a group id, and the same value is set on the course and on its
        // group so the two match.
        long groupId = System.nanoTime();
        course.setCourseId(itemId);
        course.setCourseGroupId(groupId);
        course.setCourseName(item.getName());
        course.setCourseType(CourseTypeEnum.GENERAL.getValue());
        course.setClassHour(1.0);
        course.setVideoUrl(item.getVideoUrl());
        course.setVideoDurationSec(VIDEO_SECONDS);
        course.setPaperStructureId(structureId);
        // A pass needs 60 of 100 with two questions at 50 each, so both answers must be right: one
        // right gives 50.
        course.setPassingScore(60);
        course.setTotalScore(100);
        course.setIsTest((byte) 1);
        course.setIsPass((byte) 1);
        course.setPersonTypeCode(PERSON_TYPE);
        course.setPersonTypeCodes(Collections.singletonList(PERSON_TYPE));
        TrainingCoursePersonType study = new TrainingCoursePersonType();
        study.setCourseId(itemId);
        study.setPersonTypeCode(PERSON_TYPE);
        study.setStudyStatus(1);
        course.setPersonTypeStudyList(new ArrayList<>(Collections.singletonList(study)));
        TrainNewCourseGroupParam group = new TrainNewCourseGroupParam();
        group.setCourseGroupId(groupId);
        group.setCourseGroupName("职业卫生");
        group.setPersonTypeCode(PERSON_TYPE);
        group.setCourseList(new ArrayList<>(Collections.singletonList(course)));
        AddNewTrainCourseGroupParam courses = new AddNewTrainCourseGroupParam();
        courses.setTid(tid);
        courses.setLoginUserId(ADMIN);
        courses.setCourseGroupParamList(Collections.singletonList(group));
        // The course group is saved against the new training id, with ADMIN as the operator.
        service(ITrainingCourseProviderService.class).saveOrUpdateNewTrainCourse(courses);

        TrainingStatusUpdateParam publish = new TrainingStatusUpdateParam();
        // plan creates the training with status 1, and this call moves it to status 2, the
        // published state the method's contract names.
        publish.setStatus(2);
        publish.setTrainIdList(new ArrayList<>(Collections.singletonList(tid)));
        publish.setModifyPerson("西湖区卫健局");
        publish.setLoginUserId(ADMIN);
        trainings.changeTrainingStatus(publish);
        return tid;
    }

    /**
     * A special practice exam (wqxx) of three single-choice questions whose answer is A, put in
     * the practice question bank with three more. Returns the exam id.
     */
    static long specialExam(String name) {
        String tag = "q" + unique();
        ISQuestionProviderService questions = service(ISQuestionProviderService.class);
        // Six questions are added, all single-choice (type 1) with state 2 and answer A. Only
        // three of them go into the exam.
        for (int i = 1; i <= 6; i++) {
            SQuestionEditParam question = new SQuestionEditParam();
            question.setType(1);
            question.setStem(tag + " 第" + i + "题：工作场所应设置警示标识");
            question.setState(2);
            question.setOptionA("对");
            question.setOptionB("错");
            question.setAnswer("A");
            question.setLoginUserId(ADMIN);
            questions.addForAdmin(question);
        }
        SQuestionListAdminParam bank = new SQuestionListAdminParam();
        bank.setKeyword(tag);
        // The questions are found again by tag, and the first three in the order the list returns
        // them make up the exam.
        List<Long> ids = questions.listForAdmin(bank).getData().stream().map(SQuestionVo::getId).collect(Collectors.toList());
        ISExamProviderService exams = service(ISExamProviderService.class);
        SExamEditAdminParam exam = new SExamEditAdminParam();
        exam.setName(name);
        exam.setType(UserExamTypeEnum.SPECIAL_EXAM.getValue());
        exam.setStatus(1);
        // subList is copied into a new ArrayList, so the exam holds its own list and not a view of
        // ids.
        exam.setQuestionIdList(new ArrayList<>(ids.subList(0, 3)));
        exam.setLoginUserId(ADMIN);
        exam.setLoginUsername("admin");
        exams.addForAdmin(exam);
        SExamListAdminParam find = new SExamListAdminParam();
        find.setKeyword(name);
        // The exam is found by name, so get(0) is this exam only when the name is unique.
        return exams.listForAdmin(find).getData().get(0).getId();
    }

    /** a published article (type 1) or video (type 2) of the wqxx study list; returns its id */
    static long articleVideo(String title, String type) {
        // Unlike the other builders, addForAdmin returns the saved record, and its id is returned
        // directly.
        SArticleVideoEditAdminParam article = new SArticleVideoEditAdminParam();
        article.setTitle(title);
        article.setType(type);
        article.setContent("<p>" + title + "</p>");
        article.setAuthor("西湖区卫健局");
        article.setState(1);
        article.setLoginUserId(ADMIN);
        return service(IArticleVideoProviderService.class).addForAdmin(article).getId();
    }

    /**
     * Builds a bank question for the course item: status 2, type 1, three options, and "0" for the
     * suitable factor and industry codes. The relation of type "1" carries the course item id as
     * its code.
     */
    private static QuestionVo question(String stem, String answer, long courseItemId) {
        QuestionVo vo = new QuestionVo();
        vo.setStatus(2);
        vo.setQuestionType(1);
        vo.setStem(stem);
        vo.setOptionA("选项一");
        vo.setOptionB("选项二");
        vo.setOptionC("选项三");
        vo.setAnswer(answer);
        vo.setAnalysis("解析");
        vo.setSuitablePersonTypes(PERSON_TYPE);
        vo.setSuitableFactorNos("0");
        vo.setSuitableIndustryCodes("0");
        vo.setCreateBy(ADMIN);
        vo.setUpdateBy(ADMIN);
        QuestionRelation relation = new QuestionRelation();
        relation.setRelationType("1");
        relation.setRelationCode(String.valueOf(courseItemId));
        vo.setQuestionRelationList(new ArrayList<>(Collections.singletonList(relation)));
        return vo;
    }

    /**
     * Every date is relative to now. Sign-up runs from one day ago to ten days ahead, and training
     * and testing end thirty days ahead, so the training is open when a test runs.
     */
    private static TrainingAddParam plan(String name, long structureId, BigDecimal price) {
        TrainingAddParam p = new TrainingAddParam();
        p.setTrainName(name);
        p.setVersion("v3.2.1.1");
        p.setTrainTarget(TrainTargetEnum.UNIT.getValue());
        p.setTrainMode(TrainingModeEnum.MARJOR.getValue());
        p.setTrainType("初次培训");
        p.setIsCurrency(0);
        p.setStatus((byte) 1);
        p.setIsSpecifiedUser(false);
        p.setUserAreaLevel(3);
        p.setTrainArea(DISTRICT);
        p.setCouldModifyArea(DISTRICT);
        p.setCreateBy(ADMIN);
        p.setCreateName("西湖区卫健局");
        p.setCoverUrl("training/cover.png");
        // isCharge is 1 only when a price is given. A null price gives 0, and the null is stored
        // as the price.
        p.setIsCharge((byte) (price == null ? 0 : 1));
        p.setPrice(price);
        p.setIsTestOnline(1);
        p.setTestMode((byte) 0);
        p.setTestPaperUsage((byte) 1);
        // Allows two retests, with face recognition turned off.
        p.setRetestLimit(2);
        p.setRetestSetting((byte) 0);
        p.setIsFaceRecognition((byte) 0);
        p.setPaperStructureId(structureId);
        long now = System.currentTimeMillis();
        p.setSignStarTime(new Date(now - DAY));
        p.setSignEndTime(new Date(now + 10 * DAY));
        p.setTrainStarTime(new Date(now - DAY));
        p.setTrainEndTime(new Date(now + 30 * DAY));
        p.setTestEndTime(new Date(now + 30 * DAY));
        PersonTypeCertificateAddParam person = new PersonTypeCertificateAddParam();
        // Integer.valueOf turns "200001" into 200001 for the certificate's person type.
        person.setPersonType(Integer.valueOf(PERSON_TYPE));
        person.setPersonTypeName("主要负责人");
        person.setAwardUnit("西湖区卫生健康局");
        person.setValidityDate(3);
        person.setBackgroundId(1001L);
        p.setPersonTypeCertificateList(new ArrayList<>(Collections.singletonList(person)));
        TrainIndustryAddParam industry = new TrainIndustryAddParam();
        industry.setIndustryCode("C");
        industry.setIndustryCodeName("制造业");
        p.setTrainIndustryList(new ArrayList<>(Collections.singletonList(industry)));
        return p;
    }
}

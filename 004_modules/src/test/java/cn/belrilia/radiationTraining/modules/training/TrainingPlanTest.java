/*
 * Runs training plans end to end through the provider beans. Each test builds a plan with plan(),
 * may add courses, publishes or unlists it with status(), and reads it back from the admin,
 * company and user lists. Before each test, the area and paper-structure references of four beans
 * are replaced with Mockito mocks that answer one fixed district and one paper structure. Names
 * come from unique() and the creator id from System.nanoTime(), so searches find only this run's
 * plans. The last test builds its own Dubbo bootstrap and calls a separately running service
 * through ZooKeeper.
 */
package cn.belrilia.radiationTraining.modules.training;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.anyLong;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import cn.belrilia.radiationTraining.modules.TrainingServiceTestSupport;
import cn.belrilia.radiationTraining.modules.question.entity.PaperStructure;
import cn.belrilia.radiationTraining.modules.question.provider.IPaperStructureProviderService;
import cn.belrilia.radiationTraining.modules.sys.dto.sys.SysAreaDto;
import cn.belrilia.radiationTraining.modules.sys.provider.sys.IAreaProviderService;
import cn.belrilia.radiationTraining.modules.training.entity.training.Training;
import cn.belrilia.radiationTraining.modules.training.entity.training.TrainingChangeRecord;
import cn.belrilia.radiationTraining.modules.training.entity.training.TrainingCoursePersonType;
import cn.belrilia.radiationTraining.modules.training.enums.CourseTypeEnum;
import cn.belrilia.radiationTraining.modules.training.enums.TrainTargetEnum;
import cn.belrilia.radiationTraining.modules.training.enums.TrainingModeEnum;
import cn.belrilia.radiationTraining.modules.training.enums.TrainingPersonTypeEnum;
import cn.belrilia.radiationTraining.modules.training.param.training.AddNewTrainCourseGroupParam;
import cn.belrilia.radiationTraining.modules.training.param.training.PersonTypeCertificateAddParam;
import cn.belrilia.radiationTraining.modules.training.param.training.TidParam;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainIndustryAddParam;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainNewCourseGroupParam;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainingAddParam;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainingDelParam;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainingSearchParam;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainingStatusUpdateParam;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainingUpdateParam;
import cn.belrilia.radiationTraining.modules.training.provider.training.ITrainingCourseProviderService;
import cn.belrilia.radiationTraining.modules.training.provider.training.ITrainingProviderService;
import cn.belrilia.radiationTraining.modules.training.provider.training.ITrainingProviderServiceForCorp;
import cn.belrilia.radiationTraining.modules.training.provider.training.ITrainingProviderServiceForUser;
import cn.belrilia.radiationTraining.modules.training.service.training.ITrainingCourseService;
import cn.belrilia.radiationTraining.modules.training.service.training.ITrainingService;
import cn.belrilia.radiationTraining.modules.training.service.training.ITrainingServiceForUser;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingDetailVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingListVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingNewCourseGroupVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingNewCourseVo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.dubbo.config.ApplicationConfig;
import org.apache.dubbo.config.ReferenceConfig;
import org.apache.dubbo.config.RegistryConfig;
import org.apache.dubbo.config.bootstrap.DubboBootstrap;
import org.apache.dubbo.rpc.model.FrameworkModel;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Training plans through the providers: an admin creates a plan with courses, publishes it, and
 * the admin, company and user lists read it back; the rules on status changes, sign dates, areas
 * and accounts. Area names and paper structures belong to sys-service and question-service, so
 * those references are replaced by stand-ins answering one district and one paper structure. One
 * test calls the running training-service (bin/start.sh) through ZooKeeper instead.
 */
class TrainingPlanTest extends TrainingServiceTestSupport {

    /** 西湖区 (level 3) and its city and province */
    private static final long PROVINCE = 330000000000L;
    private static final long CITY = 330100000000L;
    /**
     * Used as the training area, as couldModifyArea in every plan, and as the id the mocked area
     * service returns.
     */
    private static final long DISTRICT = 330106000000L;
    /**
     * Milliseconds in one day: 24 × 3600 × 1000 = 86,400,000.
     */
    private static final long DAY = 24L * 3600 * 1000;
    /**
     * Used both in plans and as the id of the mocked paper structure, so the course lists report
     * it back.
     */
    private static final long PAPER = 7001L;

    @Autowired
    private ITrainingProviderService trainingProvider;
    @Autowired
    private ITrainingCourseProviderService trainingCourseProvider;
    @Autowired
    private ITrainingProviderServiceForCorp corpProvider;
    @Autowired
    private ITrainingProviderServiceForUser userProvider;
    @Autowired
    private ITrainingService trainingService;
    @Autowired
    private ITrainingServiceForUser trainingServiceForUser;
    @Autowired
    private ITrainingCourseService trainingCourseService;

    /**
     * JUnit creates a new instance for each test, so each test's plans belong to a fresh creator
     * id. admin + 1 is then always a different account.
     */
    private final long admin = System.nanoTime();

    @BeforeEach
    void standIns() {
        // Any area id gets the name 西湖区 and the same SysAreaDto, with province, city and district
        // filled in. This is why every list shows 西湖区 as the area name.
        IAreaProviderService areas = mock(IAreaProviderService.class);
        when(areas.getAreaNameById(anyLong())).thenReturn("西湖区");
        SysAreaDto district = new SysAreaDto();
        district.setId(DISTRICT);
        district.setProvinceId(PROVINCE);
        district.setCityId(CITY);
        district.setAreaId(DISTRICT);
        when(areas.getAreaById(anyLong())).thenReturn(district);
        // The field is set on the object behind any proxies, on each bean that calls the area
        // service. Running before every test puts fresh mocks on the shared beans.
        replaceReference(trainingProvider, "areaProviderService", areas);
        replaceReference(trainingService, "areaProviderService", areas);
        replaceReference(corpProvider, "areaProviderService", areas);

        // 10 single-choice questions at 10 points each give the total of 100.
        PaperStructure structure = new PaperStructure();
        structure.setId(PAPER);
        structure.setSingleNum(10);
        structure.setSingleScore(10);
        structure.setTotalScore(100);
        IPaperStructureProviderService papers = mock(IPaperStructureProviderService.class);
        when(papers.getPaperStructureDetailById(anyLong())).thenReturn(structure);
        // Only trainingCourseService reads paper structures, so it alone gets this mock.
        replaceReference(trainingCourseService, "paperStructureProviderService", papers);
    }

    @Test
    void planWithCoursesIsListedForAdminCompanyAndUser() {
        // The name is unique to this run, so keyword searches find exactly this plan.
        String name = "放射工作人员岗前培训-" + unique();
        Long tid = trainingProvider.addTrainingDetail(plan(name, DISTRICT));
        // Adds one group of two RAY_WORK courses.
        trainingCourseProvider.saveOrUpdateNewTrainCourse(courses(tid, 2));

        List<TrainingNewCourseGroupVo> groups = trainingCourseProvider.getNewTrainCourse(new TrainingSearchParam(tid)).getData();
        assertEquals(1, groups.size());
        List<TrainingNewCourseVo> courseList = groups.get(0).getCourseList();
        // The courses come back in the order courses() built them.
        assertEquals(Arrays.asList("辐射防护基础 1", "辐射防护基础 2"),
                courseList.stream().map(TrainingNewCourseVo::getCourseName).collect(Collectors.toList()));
        // The paper id and person types come back as they were given in courses().
        assertEquals(PAPER, courseList.get(0).getPaperStructureId());
        assertEquals(Collections.singletonList(TrainingPersonTypeEnum.RAY_WORK.getValue()), courseList.get(0).getPersonTypeCodes());

        // admin list, still a draft
        TrainingListVo draft = adminRow(name);
        // Status 1 is the draft status that plan() sets. The area name is the mock's answer, and
        // isModify is 1 while the plan is a draft.
        assertEquals((byte) 1, draft.getStatus());
        assertEquals(2, draft.getCourseNum());
        assertEquals("放射工作人员", draft.getPersonTypeNameList());
        assertEquals("西湖区", draft.getTrainAreaName());
        assertEquals(1, draft.getIsModify());
        // drafts are offered to nobody
        assertTrue(companyRows(name).isEmpty());

        // Publishing one plan returns 1. The change record describes the move from 已下架 to 已上架, so
        // that is how status 1 is named in the log.
        assertEquals(1, trainingProvider.changeTrainingStatus(status(2, tid)));
        assertEquals((byte) 2, adminRow(name).getStatus());
        assertEquals((byte) 2, trainingProvider.getTrainingInfo(tid).getStatus());
        List<TrainingChangeRecord> records = trainingProvider.listTrainChangeRecord(tidParam(tid)).getData();
        assertEquals("状态从【已下架】变为【已上架】。\n", records.get(0).getChangeInfo());

        // Once published, the plan reaches the company list, with isEnroll 0 for a company id that
        // has enrolled in nothing.
        List<TrainingListVo> forCompany = companyRows(name);
        assertEquals(1, forCompany.size());
        assertEquals(tid, forCompany.get(0).getId());
        assertEquals(0, forCompany.get(0).getIsEnroll());
        assertEquals(2, forCompany.get(0).getCourseNum());

        TrainingSearchParam forUser = new TrainingSearchParam();
        // A fresh uid has enrolled in nothing, so isEnroll is 0.
        forUser.setUid(System.nanoTime());
        forUser.setKeyword(name);
        List<TrainingListVo> userRows = userProvider.getTrainingPageListForUser(forUser).getData();
        assertEquals(1, userRows.size());
        assertEquals(tid, userRows.get(0).getId());
        assertEquals(0, userRows.get(0).getIsEnroll());
        assertEquals("放射工作人员", userRows.get(0).getPersonTypeNameList());
    }

    @Test
    void publishingNeedsTheRequiredFieldsAndAListedPlanStaysAsItIs() throws Exception {
        // status(2) with no ids builds an empty id list, and the call is rejected by that field's
        // name.
        assertFailsWith("trainIdList不能为空", () -> trainingProvider.changeTrainingStatus(status(2)));

        // A plan without a cover can be saved as a draft but not published, and its status stays
        // 1.
        TrainingAddParam withoutCover = plan("无封面培训-" + unique(), DISTRICT);
        withoutCover.setCoverUrl(null);
        Long draft = trainingProvider.addTrainingDetail(withoutCover);
        assertFailsWith("coverUrl不能为空", () -> trainingProvider.changeTrainingStatus(status(2, draft)));
        assertEquals((byte) 1, trainingService.getById(draft).getStatus());

        String name = "已上架培训-" + unique();
        Long listed = trainingProvider.addTrainingDetail(plan(name, DISTRICT));
        trainingProvider.changeTrainingStatus(status(2, listed));

        // a listed plan is neither edited nor deleted
        TrainingUpdateParam rename = update(listed, name + "-改");
        // Editing a listed plan returns -1. Deleting returns 1, but the name check below confirms
        // the plan is still there and unchanged.
        assertEquals(-1, trainingProvider.updateTrainingDetail(rename));
        assertEquals(1, trainingProvider.removeBatchTrainingInfo(delete(listed, admin)));
        assertEquals(name, trainingService.getById(listed).getTrainName());

        // unlisted, it is edited again, and both changes are recorded
        trainingProvider.changeTrainingStatus(status(0, listed));
        TrainingUpdateParam unlistedRename = update(listed, name + "-改");
        unlistedRename.setStatus((byte) 0);
        // 1 means the edit was applied, and reading the plan back confirms the new name.
        assertEquals(1, trainingProvider.updateTrainingDetail(unlistedRename));
        assertEquals(name + "-改", trainingProvider.getTrainingInfo(listed).getTrainName());
        List<String> changes = trainingProvider.listTrainChangeRecord(tidParam(listed)).getData().stream()
                .map(TrainingChangeRecord::getChangeInfo).collect(Collectors.toList());
        // Both the unlisting and the rename appear in the change log. The rename entry quotes the
        // old and new names in 【】.
        assertTrue(changes.contains("状态从【已上架】变为【已下架】。\n"), changes::toString);
        assertTrue(changes.stream().anyMatch(c -> c.contains("培训名称从【" + name + "】变为【" + name + "-改】")), changes::toString);
    }

    @Test
    void enrolmentIsOpenOnlyWithinTheSignDatesAndTheArea() {
        String name = "报名期培训-" + unique();
        Long open = trainingProvider.addTrainingDetail(plan(name, DISTRICT));
        TrainingAddParam closedPlan = plan(name + "-已截止", DISTRICT);
        // The sign period runs from 20 days ago to 1 day ago, so it has already closed.
        closedPlan.setSignStarTime(new Date(System.currentTimeMillis() - 20 * DAY));
        closedPlan.setSignEndTime(new Date(System.currentTimeMillis() - DAY));
        Long closed = trainingProvider.addTrainingDetail(closedPlan);
        // Otherwise the same plan, but its training area is not among the three area ids that
        // enrolCheck sends.
        Long elsewhere = trainingProvider.addTrainingDetail(plan(name + "-外区", 330108000000L));
        // All three plans are published in one call.
        trainingProvider.changeTrainingStatus(status(2, open, closed, elsewhere));

        // Only the open plan passes: it is inside its sign dates and in one of the areas sent.
        assertTrue(trainingServiceForUser.isCouldEnroll(enrolCheck(open)));
        assertFalse(trainingServiceForUser.isCouldEnroll(enrolCheck(closed)));
        assertFalse(trainingServiceForUser.isCouldEnroll(enrolCheck(elsewhere)));
        // Of the three plans sharing the name prefix, the company list shows only the open one.
        assertEquals(Collections.singletonList(open),
                companyRows(name).stream().map(TrainingListVo::getId).collect(Collectors.toList()));

        // unlisted, it is no longer offered
        trainingProvider.changeTrainingStatus(status(0, open));
        // After unlisting, the check that passed above now fails.
        assertFalse(trainingServiceForUser.isCouldEnroll(enrolCheck(open)));
    }

    @Test
    void accountsKeepToTheirAreaAndTheirOwnPlans() {
        TrainingAddParam provinceWide = plan("全省培训-" + unique(), PROVINCE);
        // PROVINCE lies above this level-3 account's DISTRICT, so creation is refused.
        assertFailsWith("培训区域不能大于当前账号区域范围", () -> trainingProvider.addTrainingDetail(provinceWide));

        TrainingAddParam currency = plan("通用培训-" + unique(), DISTRICT);
        // This account may not create a plan with isCurrency 1.
        currency.setIsCurrency(1);
        assertFailsWith("当前账号无法创建通用培训", () -> trainingProvider.addTrainingDetail(currency));

        // a district account issues certificates itself
        TrainingAddParam issuedAbove = plan("发证单位培训-" + unique(), DISTRICT);
        issuedAbove.setSendBelong(1);
        // The requested sendBelong of 1 is stored as 0.
        Long tid = trainingProvider.addTrainingDetail(issuedAbove);
        assertEquals(0, trainingService.getById(tid).getSendBelong());

        // A different account from the plan's creator.
        long other = admin + 1;
        TrainingUpdateParam foreignEdit = update(tid, "改名");
        foreignEdit.setUpdateBy(other);
        assertFailsWith("无法修改其他账号创建的培训", () -> trainingProvider.updateTrainingDetail(foreignEdit));
        assertFailsWith("无法删除其他账号创建的培训", () -> trainingProvider.removeBatchTrainingInfo(delete(tid, other)));
        // Editing, deleting and cloning by that account each fail with their own message.
        assertFailsWith("无法克隆其他用户的培训", () -> trainingProvider.cloneTrainByTid(tid, other, false, "v3.2.1.1"));

        // The clone starts as a draft, keeps the version string passed in, and copies the person
        // type and certificate validity 4 from plan().
        Long copy = trainingProvider.cloneTrainByTid(tid, admin, false, "v3.2.1.1");
        TrainingDetailVo cloned = trainingProvider.getTrainingInfo(copy);
        assertEquals((byte) 1, cloned.getStatus());
        assertEquals("v3.2.1.1", cloned.getVersion());
        assertEquals("放射工作人员", cloned.getPersonTypeNameList());
        assertEquals(Integer.valueOf(4), cloned.getPersonCertificateList().get(0).getValidityDate());

        // Deletion is logical: getById no longer finds the plan, while getByIdNoLogic still
        // returns the row with isValid false.
        trainingProvider.removeBatchTrainingInfo(delete(tid, admin));
        assertNull(trainingService.getById(tid));
        Training deleted = trainingService.getByIdNoLogic(tid);
        assertNotNull(deleted);
        assertFalse(deleted.getIsValid());
    }

    /**
     * The running training-service (bin/start.sh), reached through ZooKeeper as the web back ends
     * reach it, saves a training and lists it back. A Dubbo framework of its own keeps this call out
     * of the test context's settings and away from the providers the test context exports.
     */
    @Test
    void theRunningServiceSavesAndListsATrainingOverDubbo() {
        ApplicationConfig application = new ApplicationConfig("training-dubbo-test");
        // With QoS off, this bootstrap opens no QoS port of its own.
        application.setQosEnable(false);
        application.setCheckSerializable(false);
        ReferenceConfig<ITrainingProviderService> reference = new ReferenceConfig<>();
        reference.setInterface(ITrainingProviderService.class);
        // Remote scope sends the call over the network even though this JVM exports the same
        // interface. The timeout is 30 seconds.
        reference.setTimeout(30000);
        reference.setScope("remote");
        FrameworkModel dubbo = new FrameworkModel();
        DubboBootstrap bootstrap = DubboBootstrap.newInstance(dubbo);
        try {
            // The reference is resolved only after start(), so reference.get() must come after it.
            bootstrap.application(application).registry(new RegistryConfig("zookeeper://127.0.0.1:2181"))
                    .reference(reference).start();
            ITrainingProviderService remote = reference.get();
            String name = "Dubbo培训-" + unique();
            TrainingAddParam plan = plan(name, DISTRICT);
            // no area: the running service would ask sys-service for its name
            plan.setTrainArea(null);
            Long tid = remote.addTrainingDetail(plan);

            TrainingSearchParam param = new TrainingSearchParam();
            // With isSpecifiedUser true and the run-unique name as keyword, the list must contain
            // exactly the new tid.
            param.setIsSpecifiedUser(true);
            param.setKeyword(name);
            List<TrainingListVo> rows = remote.getTrainingList(param).getData();
            assertEquals(Collections.singletonList(tid), rows.stream().map(TrainingListVo::getId).collect(Collectors.toList()));
            assertEquals("放射工作人员", rows.get(0).getPersonTypeNameList());
        } finally {
            // Both the bootstrap and its framework model are destroyed even when an assertion
            // fails.
            bootstrap.destroy();
            dubbo.destroy();
        }
    }

    /**
     * Builds a draft plan that publishing accepts. It uses a level-3 account over DISTRICT, a sign
     * period from yesterday to 10 days ahead, and training and test periods ending in 30 days. It
     * also holds one RAY_WORK certificate with validity 4 and the industry Q841. Tests change
     * single fields of it to hit one rule at a time.
     */
    private TrainingAddParam plan(String name, long area) {
        TrainingAddParam p = new TrainingAddParam();
        p.setTrainName(name);
        p.setTrainTarget(TrainTargetEnum.RAY_WORK.getValue());
        p.setTrainMode(TrainingModeEnum.MARJOR.getValue());
        p.setTrainType("初次培训");
        p.setStatus((byte) 1);
        p.setIsSpecifiedUser(false);
        p.setUserAreaLevel(3);
        p.setTrainArea(area);
        // couldModifyArea stays DISTRICT whatever area is passed in.
        p.setCouldModifyArea(DISTRICT);
        p.setCreateBy(admin);
        p.setCreateName("西湖区卫健局");
        p.setCoverUrl("training/cover.png");
        p.setIsCharge((byte) 0);
        p.setIsTestOnline(1);
        p.setTestMode((byte) 1);
        p.setTestPaperUsage((byte) 1);
        p.setRetestLimit(2);
        p.setRetestSetting((byte) 0);
        p.setIsFaceRecognition((byte) 0);
        p.setPaperStructureId(PAPER);
        // Times are relative to now, so the sign period is open whenever the test runs.
        long now = System.currentTimeMillis();
        p.setSignStarTime(new Date(now - DAY));
        p.setSignEndTime(new Date(now + 10 * DAY));
        p.setTrainStarTime(new Date(now));
        p.setTrainEndTime(new Date(now + 30 * DAY));
        p.setTestEndTime(new Date(now + 30 * DAY));
        PersonTypeCertificateAddParam person = new PersonTypeCertificateAddParam();
        // The person type is the enum's string value, parsed to an Integer.
        person.setPersonType(Integer.valueOf(TrainingPersonTypeEnum.RAY_WORK.getValue()));
        person.setPersonTypeName("放射工作人员");
        person.setAwardUnit("西湖区卫健局");
        person.setValidityDate(4);
        p.setPersonTypeCertificateList(new ArrayList<>(Collections.singletonList(person)));
        TrainIndustryAddParam industry = new TrainIndustryAddParam();
        industry.setIndustryCode("Q841");
        industry.setIndustryCodeName("医院");
        p.setTrainIndustryList(new ArrayList<>(Collections.singletonList(industry)));
        return p;
    }

    /** One course group with n courses for radiation workers. */
    private AddNewTrainCourseGroupParam courses(Long tid, int n) {
        // Course ids are groupId + 1 to groupId + n, all from one nanoTime. For n = 2 that gives
        // groupId + 1 and groupId + 2.
        long groupId = System.nanoTime();
        List<TrainingNewCourseVo> list = new ArrayList<>();
        for (int i = 1; i <= n; i++) {
            TrainingNewCourseVo course = new TrainingNewCourseVo();
            course.setCourseId(groupId + i);
            course.setCourseGroupId(groupId);
            course.setCourseName("辐射防护基础 " + i);
            course.setCourseType(CourseTypeEnum.SPECIAL.getValue());
            // Each course is 1.5 class hours with a 2700-second (45-minute) video.
            course.setClassHour(1.5);
            course.setVideoUrl("video/" + i + ".mp4");
            course.setVideoDurationSec(2700L);
            course.setPaperStructureId(PAPER);
            course.setPersonTypeCode(TrainingPersonTypeEnum.RAY_WORK.getValue());
            course.setPersonTypeCodes(Collections.singletonList(TrainingPersonTypeEnum.RAY_WORK.getValue()));
            // Marks the course with study status 1 for RAY_WORK.
            TrainingCoursePersonType study = new TrainingCoursePersonType();
            study.setCourseId(course.getCourseId());
            study.setPersonTypeCode(TrainingPersonTypeEnum.RAY_WORK.getValue());
            study.setStudyStatus(1);
            course.setPersonTypeStudyList(new ArrayList<>(Collections.singletonList(study)));
            list.add(course);
        }
        TrainNewCourseGroupParam group = new TrainNewCourseGroupParam();
        group.setCourseGroupId(groupId);
        group.setCourseGroupName("放射防护");
        group.setPersonTypeCode(TrainingPersonTypeEnum.RAY_WORK.getValue());
        group.setCourseList(list);
        AddNewTrainCourseGroupParam param = new AddNewTrainCourseGroupParam();
        param.setTid(tid);
        param.setLoginUserId(admin);
        param.setCourseGroupParamList(Collections.singletonList(group));
        return param;
    }

    /**
     * Asserts that the admin search by name returns exactly one row, and returns that row.
     */
    private TrainingListVo adminRow(String name) {
        TrainingSearchParam param = new TrainingSearchParam();
        param.setKeyword(name);
        param.setAreaId(DISTRICT);
        List<TrainingListVo> rows = trainingProvider.getTrainingList(param).getData();
        assertEquals(1, rows.size());
        return rows.get(0);
    }

    private List<TrainingListVo> companyRows(String name) {
        TrainingSearchParam param = new TrainingSearchParam();
        // A fresh company id that has enrolled in nothing, searching within DISTRICT.
        param.setCid(System.nanoTime());
        param.setAreaId(DISTRICT);
        param.setKeyword(name);
        return corpProvider.getTrainingPageListForCorp(param).getData();
    }

    private TrainingSearchParam enrolCheck(Long tid) {
        TrainingSearchParam param = new TrainingSearchParam(tid);
        // The province, city and district ids that the mocked district reports.
        param.setAreaIdList(Arrays.asList(PROVINCE, CITY, DISTRICT));
        return param;
    }

    /**
     * Because of the varargs, status(2) with no ids gives an empty list.
     */
    private TrainingStatusUpdateParam status(int status, Long... tids) {
        TrainingStatusUpdateParam param = new TrainingStatusUpdateParam();
        param.setStatus(status);
        param.setTrainIdList(new ArrayList<>(Arrays.asList(tids)));
        param.setModifyPerson("西湖区卫健局");
        param.setLoginUserId(admin);
        return param;
    }

    private TrainingUpdateParam update(Long tid, String name) {
        // Starts from the stored plan, so only the name and the fields set here differ. The
        // certificates and industries are rebuilt from plan() rather than taken from info.
        TrainingDetailVo info = trainingProvider.getTrainingInfo(tid);
        TrainingUpdateParam p = new TrainingUpdateParam();
        p.setTrainingId(tid);
        p.setIsSpecifiedUser(false);
        p.setUserAreaLevel(3);
        p.setUpdateBy(admin);
        p.setModifyPerson("西湖区卫健局");
        p.setTrainName(name);
        p.setTrainTarget(info.getTrainTarget());
        p.setTrainMode(info.getTrainMode());
        p.setTrainType(info.getTrainType());
        p.setTrainArea(info.getTrainArea());
        p.setSignStarTime(info.getSignStarTime());
        p.setSignEndTime(info.getSignEndTime());
        p.setTrainStarTime(info.getTrainStarTime());
        p.setTrainEndTime(info.getTrainEndTime());
        p.setTestEndTime(info.getTestEndTime());
        p.setCoverUrl(info.getCoverUrl());
        p.setIsCharge(info.getIsCharge());
        p.setIsTestOnline(info.getIsTestOnline());
        p.setTestMode(info.getTestMode());
        p.setTestPaperUsage(info.getTestPaperUsage());
        p.setRetestLimit(info.getRetestLimit());
        p.setRetestSetting(info.getRetestSetting());
        p.setIsFaceRecognition(info.getIsFaceRecognition());
        p.setPaperStructureId(info.getPaperStructureId());
        p.setStatus(info.getStatus());
        p.setPersonTypeCertificateList(plan(name, DISTRICT).getPersonTypeCertificateList());
        p.setTrainIndustryList(plan(name, DISTRICT).getTrainIndustryList());
        return p;
    }

    /**
     * uid is the account asking for the deletion. The ownership test passes a different one.
     */
    private TrainingDelParam delete(Long tid, long uid) {
        TrainingDelParam param = new TrainingDelParam();
        param.setUid(uid);
        param.setIsSpecifiedUser(false);
        param.setTrainIdList(Collections.singletonList(tid));
        return param;
    }

    private static TidParam tidParam(Long tid) {
        TidParam param = new TidParam();
        param.setTid(tid);
        return param;
    }
}

/*
 * Base for the enrolment tests, built in three steps. Before each test, Mockito mocks are placed
 * into the Spring beans' cross-service fields by replaceReference, so area, paper structure,
 * company, user and user-info lookups return one fixed object for any id, and outgoing sync calls
 * do nothing. publishedTraining then adds a library course item, creates a training plan with
 * plan(), attaches the item as one course in one group, and publishes the training. enrolment
 * builds a sign-up of a RAY_WORK learner whose company and area agree with those lookups, and
 * enrol submits it and reads back the stored detail.
 */
package cn.belrilia.radiationTraining.modules.training.enroll;

import static org.mockito.ArgumentMatchers.anyList;
import static org.mockito.ArgumentMatchers.anyLong;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import cn.belrilia.modules.health.supervise.service.trainPlan.ISyncTrainInfoService;
import cn.belrilia.radiationTraining.modules.TrainingServiceTestSupport;
import cn.belrilia.radiationTraining.modules.question.entity.PaperStructure;
import cn.belrilia.radiationTraining.modules.question.provider.IPaperStructureProviderService;
import cn.belrilia.radiationTraining.modules.question.provider.ITuPaperProviderService;
import cn.belrilia.radiationTraining.modules.sys.dto.sys.SysAreaDto;
import cn.belrilia.radiationTraining.modules.sys.provider.hse.IHseCompanyProviderService;
import cn.belrilia.radiationTraining.modules.sys.provider.sys.IAreaProviderService;
import cn.belrilia.radiationTraining.modules.sys.provider.sys.ISysCompanyStaffProviderService;
import cn.belrilia.radiationTraining.modules.sys.provider.user.IUserProviderService;
import cn.belrilia.radiationTraining.modules.sys.provider.user.info.IUserInfoProviderService;
import cn.belrilia.radiationTraining.modules.sys.shiro.UserInfo;
import cn.belrilia.radiationTraining.modules.sys.vo.hse.HseCompanyVo;
import cn.belrilia.radiationTraining.modules.sys.vo.user.PersonalUserVo;
import cn.belrilia.radiationTraining.modules.training.entity.course.TuCourse;
import cn.belrilia.radiationTraining.modules.training.entity.enroll.TuEnrollDetail;
import cn.belrilia.radiationTraining.modules.training.entity.training.TrainingCoursePersonType;
import cn.belrilia.radiationTraining.modules.training.enums.CourseTypeEnum;
import cn.belrilia.radiationTraining.modules.training.enums.TrainTargetEnum;
import cn.belrilia.radiationTraining.modules.training.enums.TrainingModeEnum;
import cn.belrilia.radiationTraining.modules.training.enums.TrainingPersonTypeEnum;
import cn.belrilia.radiationTraining.modules.training.param.course.CourseItemAddParam;
import cn.belrilia.radiationTraining.modules.training.param.enroll.PersonalEnrollParam;
import cn.belrilia.radiationTraining.modules.training.param.enroll.UpdateDurationParam;
import cn.belrilia.radiationTraining.modules.training.param.training.AddNewTrainCourseGroupParam;
import cn.belrilia.radiationTraining.modules.training.param.training.PersonTypeCertificateAddParam;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainIndustryAddParam;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainNewCourseGroupParam;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainingAddParam;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainingStatusUpdateParam;
import cn.belrilia.radiationTraining.modules.training.provider.course.ITuCourseProviderService;
import cn.belrilia.radiationTraining.modules.training.provider.enroll.ITuEnrollProviderService;
import cn.belrilia.radiationTraining.modules.training.provider.training.ITrainingCourseProviderService;
import cn.belrilia.radiationTraining.modules.training.provider.toT.TrainingSynService;
import cn.belrilia.radiationTraining.modules.training.provider.training.ITrainingProviderService;
import cn.belrilia.radiationTraining.modules.training.service.certificate.ITuCertificateService;
import cn.belrilia.radiationTraining.modules.training.service.course.ICourseItemService;
import cn.belrilia.radiationTraining.modules.training.service.course.ILearningServiceV3_2_2_1;
import cn.belrilia.radiationTraining.modules.training.service.course.ITuCourseService;
import cn.belrilia.radiationTraining.modules.training.service.enroll.ICropEnrollService;
import cn.belrilia.radiationTraining.modules.training.service.enroll.ITuEnrollDetailService;
import cn.belrilia.radiationTraining.modules.training.service.enroll.IUserEnrollServiceV3_2_2_1;
import cn.belrilia.radiationTraining.modules.training.service.training.ITrainingCourseService;
import cn.belrilia.radiationTraining.modules.training.service.training.ITrainingService;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingNewCourseVo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * A published radiation-worker training with one course from the library, tested course by
 * course, and learners who sign up for it through their company. Companies, areas, users and
 * paper structures belong to sys-service and question-service, and enrolments are reported to the
 * maker's health platform: those references are replaced by stand-ins answering one hospital in
 * one district, test users and one paper structure.
 */
public abstract class EnrolmentTestSupport extends TrainingServiceTestSupport {

    /**
     * One area id serves the area lookup, the company, the training's area and every sign-up, so
     * the learner's area always matches the training's.
     */
    protected static final long DISTRICT = 330106000000L;
    /**
     * The id that the paper-structure lookup answers with and that the course item, the course and
     * the plan all reference.
     */
    protected static final long PAPER = 7001L;
    protected static final String RAY_WORK = TrainingPersonTypeEnum.RAY_WORK.getValue();
    /**
     * Milliseconds in a day: 24 × 3600 × 1000 = 86,400,000.
     */
    protected static final long DAY = 24L * 3600 * 1000;
    /**
     * The video length, 1800 s, that publishedTraining gives the course.
     */
    protected static final long VIDEO_SECONDS = 1800L;

    @Autowired
    protected ITrainingProviderService trainingProvider;
    @Autowired
    protected ITrainingCourseProviderService trainingCourseProvider;
    @Autowired
    protected ITuEnrollProviderService enrollProvider;
    @Autowired
    protected ITuCourseProviderService tuCourseProvider;
    @Autowired
    protected ITuEnrollDetailService tuEnrollDetailService;
    @Autowired
    protected ITuCourseService tuCourseService;
    @Autowired
    protected ITuCertificateService tuCertificateService;
    @Autowired
    private ICourseItemService courseItemService;
    @Autowired
    private ITrainingService trainingService;
    @Autowired
    private ITrainingCourseService trainingCourseService;
    @Autowired
    private ICropEnrollService cropEnrollService;
    @Autowired
    private IUserEnrollServiceV3_2_2_1 userEnrollService;
    @Autowired
    private ILearningServiceV3_2_2_1 learningService;
    @Autowired
    private TrainingSynService trainingSynService;

    /**
     * JUnit creates a new instance for each test method by default, so each test gets its own
     * creator id for the items and trainings it makes.
     */
    protected final long admin = System.nanoTime();

    @BeforeEach
    void standIns() {
        // Every area id resolves to the same level-3 district, which matches the plan's
        // userAreaLevel of 3 and trainArea DISTRICT.
        IAreaProviderService areas = mock(IAreaProviderService.class);
        SysAreaDto district = new SysAreaDto();
        district.setId(DISTRICT);
        district.setLevel(3);
        district.setProvinceId(330000000000L);
        district.setCityId(330100000000L);
        district.setAreaId(DISTRICT);
        when(areas.getAreaById(anyLong())).thenReturn(district);
        when(areas.getAreaNameById(anyLong())).thenReturn("西湖区");
        // The same mock goes into each bean that holds an areaProviderService field, so the
        // lookups agree wherever they are made.
        replaceReference(trainingProvider, "areaProviderService", areas);
        replaceReference(trainingService, "areaProviderService", areas);
        replaceReference(cropEnrollService, "areaProviderService", areas);

        // 10 questions at 10 points each give the totalScore of 100.
        PaperStructure structure = new PaperStructure();
        structure.setId(PAPER);
        structure.setWay(1L);
        structure.setSingleNum(10);
        structure.setSingleScore(10);
        structure.setTotalScore(100);
        IPaperStructureProviderService papers = mock(IPaperStructureProviderService.class);
        when(papers.getPaperStructureDetailById(anyLong())).thenReturn(structure);
        // selectBatchIds answers any id list with this single structure, whatever ids are asked
        // for.
        when(papers.selectBatchIds(anyList())).thenReturn(Collections.singletonList(structure));
        replaceReference(trainingCourseService, "paperStructureProviderService", papers);
        replaceReference(courseItemService, "paperStructureProviderService", papers);

        // The name and credit code match those in enrolment(), and the area is DISTRICT, so the
        // company looked up by cid agrees with the sign-up's own fields.
        HseCompanyVo hospital = new HseCompanyVo();
        hospital.setName("西湖区人民医院");
        hospital.setUnifiedSocialCc("12330106MB0000000X");
        hospital.setAreaId(DISTRICT);
        IHseCompanyProviderService companies = mock(IHseCompanyProviderService.class);
        when(companies.getInfoById(anyLong())).thenReturn(hospital);
        replaceReference(cropEnrollService, "hseCompanyProviderService", companies);
        replaceReference(learningService, "hseCompanyProviderService", companies);
        replaceReference(tuCertificateService, "hseCompanyProviderService", companies);

        // test accounts: nothing is synced to the outside platforms
        PersonalUserVo user = new PersonalUserVo();
        user.setName("李四");
        user.setIsTest(1);
        IUserProviderService users = mock(IUserProviderService.class);
        when(users.getPersonalUserInfo(anyLong())).thenReturn(user);
        replaceReference(userEnrollService, "userProviderService", users);
        replaceReference(tuEnrollDetailService, "userProviderService", users);
        // A mock with nothing stubbed returns Mockito defaults: null for objects, and empty
        // collections, zero or false otherwise.
        replaceReference(userEnrollService, "sysCompanyStaffProviderService", mock(ISysCompanyStaffProviderService.class));

        // Sex and id-card number are read where certificates are made.
        UserInfo info = new UserInfo();
        info.setSex("男");
        info.setIdcard("330106199001011234");
        IUserInfoProviderService userInfos = mock(IUserInfoProviderService.class);
        when(userInfos.getUserInfo(anyLong())).thenReturn(info);
        replaceReference(tuCertificateService, "userInfoProviderService", userInfos);

        replaceReference(tuCourseService, "tuPaperProviderService", mock(ITuPaperProviderService.class));
        // the health platform that company enrolments are reported to
        replaceReference(trainingSynService, "syncTrainInfoService", mock(ISyncTrainInfoService.class));
    }

    /**
     * Publishes a training of one general course of two class hours, tested on its own and to be
     * passed, with two retests, and returns its id.
     */
    protected Long publishedTraining(String name) {
        // The course item is added first; its id is read back from the param after addCourseItem
        // and links the course and the study rule below to it.
        CourseItemAddParam item = new CourseItemAddParam();
        item.setName(name + "-辐射防护基础");
        item.setCourseType(CourseTypeEnum.GENERAL.getValue());
        item.setPaperStructureId(PAPER);
        item.setStatus(0L);
        item.setLoginUserId(admin);
        courseItemService.addCourseItem(item);

        // The training is created before its courses because the course group save needs the
        // training id.
        Long tid = trainingProvider.addTrainingDetail(plan(name));

        TrainingNewCourseVo course = new TrainingNewCourseVo();
        // One nanoTime value ties the course to its group.
        long groupId = System.nanoTime();
        course.setCourseId(item.getId());
        course.setCourseGroupId(groupId);
        course.setCourseName(item.getName());
        course.setCourseType(CourseTypeEnum.GENERAL.getValue());
        // These 2.0 class hours become the enrolment's classHourTotal in EnrolmentTest.
        course.setClassHour(2.0);
        course.setVideoUrl("video/1.mp4");
        course.setVideoDurationSec(VIDEO_SECONDS);
        course.setPaperStructureId(PAPER);
        course.setIsTest((byte) 1);
        course.setIsPass((byte) 1);
        course.setPersonTypeCode(RAY_WORK);
        course.setPersonTypeCodes(Collections.singletonList(RAY_WORK));
        // Links the course to the RAY_WORK person type with studyStatus 1, so it is the course of
        // that person type.
        TrainingCoursePersonType study = new TrainingCoursePersonType();
        study.setCourseId(item.getId());
        study.setPersonTypeCode(RAY_WORK);
        study.setStudyStatus(1);
        course.setPersonTypeStudyList(new ArrayList<>(Collections.singletonList(study)));
        TrainNewCourseGroupParam group = new TrainNewCourseGroupParam();
        group.setCourseGroupId(groupId);
        group.setCourseGroupName("放射防护");
        group.setPersonTypeCode(RAY_WORK);
        group.setCourseList(new ArrayList<>(Collections.singletonList(course)));
        AddNewTrainCourseGroupParam courses = new AddNewTrainCourseGroupParam();
        courses.setTid(tid);
        courses.setLoginUserId(admin);
        courses.setCourseGroupParamList(Collections.singletonList(group));
        // The whole group list is saved for the training in one call.
        trainingCourseProvider.saveOrUpdateNewTrainCourse(courses);

        TrainingStatusUpdateParam publish = new TrainingStatusUpdateParam();
        // Publishing is the last step; sign-ups in EnrolmentTest succeed only while the training
        // is in this state.
        publish.setStatus(2);
        publish.setTrainIdList(new ArrayList<>(Collections.singletonList(tid)));
        publish.setModifyPerson("西湖区卫健局");
        publish.setLoginUserId(admin);
        trainingProvider.changeTrainingStatus(publish);
        return tid;
    }

    private TrainingAddParam plan(String name) {
        TrainingAddParam p = new TrainingAddParam();
        p.setTrainName(name);
        // Fills each field of a RAY_WORK training in DISTRICT with online testing, two retests and
        // a single certificate type.
        p.setVersion("v3.2.1.1");
        p.setTrainTarget(TrainTargetEnum.RAY_WORK.getValue());
        p.setTrainMode(TrainingModeEnum.MARJOR.getValue());
        p.setTrainType("初次培训");
        p.setStatus((byte) 1);
        p.setIsSpecifiedUser(false);
        // Level 3 matches the level the area lookup answers for DISTRICT.
        p.setUserAreaLevel(3);
        p.setTrainArea(DISTRICT);
        p.setCouldModifyArea(DISTRICT);
        p.setCreateBy(admin);
        p.setCreateName("西湖区卫健局");
        p.setCoverUrl("training/cover.png");
        p.setIsCharge((byte) 0);
        p.setIsTestOnline(1);
        p.setTestMode((byte) 0);
        p.setTestPaperUsage((byte) 1);
        p.setRetestLimit(2);
        p.setRetestSetting((byte) 0);
        p.setIsFaceRecognition((byte) 0);
        p.setPaperStructureId(PAPER);
        // Sign-up opens a day back and closes 10 days ahead (now − 86,400,000 ms to now +
        // 864,000,000 ms), so a sign-up made during the test falls inside the window.
        long now = System.currentTimeMillis();
        p.setSignStarTime(new Date(now - DAY));
        p.setSignEndTime(new Date(now + 10 * DAY));
        p.setTrainStarTime(new Date(now - DAY));
        p.setTrainEndTime(new Date(now + 30 * DAY));
        p.setTestEndTime(new Date(now + 30 * DAY));
        // RAY_WORK is the only person type the training offers, which is why a MAIN_IN_CHARGE
        // sign-up is refused.
        PersonTypeCertificateAddParam person = new PersonTypeCertificateAddParam();
        // Integer.valueOf requires RAY_WORK's value to be a numeric string; otherwise it throws
        // NumberFormatException here.
        person.setPersonType(Integer.valueOf(RAY_WORK));
        person.setPersonTypeName("放射工作人员");
        person.setAwardUnit("西湖区卫生健康局");
        person.setValidityDate(4);
        p.setPersonTypeCertificateList(new ArrayList<>(Collections.singletonList(person)));
        TrainIndustryAddParam industry = new TrainIndustryAddParam();
        industry.setIndustryCode("Q841");
        industry.setIndustryCodeName("医院");
        p.setTrainIndustryList(new ArrayList<>(Collections.singletonList(industry)));
        return p;
    }

    /** The learner's watched time of a course. */
    protected static UpdateDurationParam duration(TuCourse course, long seconds, long uid) {
        UpdateDurationParam param = new UpdateDurationParam();
        param.setTuCourseId(course.getId());
        param.setDuration(seconds);
        param.setLoginUserId(uid);
        return param;
    }

    /** A radiation worker of company {@code cid} signs up; returns the enrolment detail. */
    protected TuEnrollDetail enrol(Long tid, long userId, long cid) {
        enrollProvider.personalSignUpByIndividual(enrolment(tid, userId, cid));
        // The detail is fetched by the same user, company and training triple that the duplicate
        // check refuses to repeat.
        return tuEnrollDetailService.getByUidAndCidAndTid(userId, cid, tid);
    }

    /**
     * Builds a new sign-up for each call, so a test can change one (for example its person type)
     * without affecting another; loginUserId equals userId, so the learner signs up for
     * themselves, and the company fields match the company lookup.
     */
    protected PersonalEnrollParam enrolment(Long tid, long userId, long cid) {
        PersonalEnrollParam p = new PersonalEnrollParam();
        p.setTrainingId(tid);
        p.setUserId(userId);
        p.setLoginUserId(userId);
        p.setName("李四");
        p.setPhone("13900000001");
        p.setPersonTypeCode(RAY_WORK);
        p.setTrainMode(TrainingModeEnum.MARJOR.getValue());
        p.setCid(cid);
        p.setCompanyName("西湖区人民医院");
        p.setCreditCode("12330106MB0000000X");
        p.setAreaId(DISTRICT);
        return p;
    }
}

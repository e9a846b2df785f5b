/*
 * Builds and maintains a trainee's per-course learning records for two training modes: a matched
 * "major" mode and a "precise" mode that is given explicit course items. Initialisation works the
 * same way in both modes. It fills the progress and class-hour totals on the enrollment detail,
 * deletes the existing course records for that detail and saves one new record per course. In
 * major mode the course list comes from matchCourse, which picks special courses per person type
 * by target hours, ranked by an industry and risk match rate. Duration updates move a record from
 * status 0 to 1 to 2, refresh enrollment progress, may issue a certificate and keep the course
 * Redis cache in step. The restore methods reset records and exam papers, and the catalogue
 * methods merge stored records into views filtered by study status.
 */
package cn.belrilia.radiationTraining.modules.training.service.course.impl;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.collection.ListUtil;
import cn.hutool.core.util.NumberUtil;
import cn.hutool.core.util.StrUtil;
import cn.belrilia.radiationTraining.core.framework.utils.StringUtils;
import cn.belrilia.radiationTraining.modules.question.provider.IPaperStructureProviderService;
import cn.belrilia.radiationTraining.modules.question.provider.ITuPaperProviderService;
import cn.belrilia.radiationTraining.modules.question.vo.PaperStructureVo;
import cn.belrilia.radiationTraining.modules.sys.provider.hse.IHseCompanyProviderService;
import cn.belrilia.radiationTraining.modules.training.entity.course.CourseItemIndustry;
import cn.belrilia.radiationTraining.modules.training.entity.course.CourseItemPersonType;
import cn.belrilia.radiationTraining.modules.training.entity.course.CourseItemRadiation;
import cn.belrilia.radiationTraining.modules.training.entity.course.TuCourse;
import cn.belrilia.radiationTraining.modules.training.entity.enroll.TuEnrollDetail;
import cn.belrilia.radiationTraining.modules.training.entity.training.Training;
import cn.belrilia.radiationTraining.modules.training.entity.training.TrainingCourse;
import cn.belrilia.radiationTraining.modules.training.entity.training.TrainingPersonCertificate;
import cn.belrilia.radiationTraining.modules.training.enums.CourseTypeEnum;
import cn.belrilia.radiationTraining.modules.training.enums.InudstryAllCodeTypeEnum;
import cn.belrilia.radiationTraining.modules.training.enums.TrainingModeEnum;
import cn.belrilia.radiationTraining.modules.training.enums.TrainingPersonTypeEnum;
import cn.belrilia.radiationTraining.modules.training.enums.TrainingStatusEnum;
import cn.belrilia.radiationTraining.modules.training.param.enroll.RestoreStuRecordParam;
import cn.belrilia.radiationTraining.modules.training.param.enroll.UpdateDurationParam;
import cn.belrilia.radiationTraining.modules.training.service.certificate.ITuCertificateService;
import cn.belrilia.radiationTraining.modules.training.service.course.ILearningOrgService;
import cn.belrilia.radiationTraining.modules.training.service.course.ILearningServiceV3_2_2_1;
import cn.belrilia.radiationTraining.modules.training.service.course.ITuCourseService;
import cn.belrilia.radiationTraining.modules.training.service.enroll.ITuEnrollDetailService;
import cn.belrilia.radiationTraining.modules.training.service.redis.ICourseRedisService;
import cn.belrilia.radiationTraining.modules.training.service.redis.ITrainingRedisService;
import cn.belrilia.radiationTraining.modules.training.service.training.ITrainingCourseService;
import cn.belrilia.radiationTraining.modules.training.service.training.ITrainingService;
import cn.belrilia.radiationTraining.modules.training.vo.course.CourseItemVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.CourseGroupCatalogueVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.CourseItemCatalogueVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingDetailVo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.smarthse.framework.exception.ServiceException;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * 学习流程接口实现 V3_2_2_1
 *
 */
@Service
@Transactional(readOnly = true)
@RequiredArgsConstructor
public class LearningServiceImplV3_2_2_1 implements ILearningServiceV3_2_2_1 {

    /**
     * Source of the courses configured on a training, queried here by training id and person-type
     * codes.
     */
    @Autowired
    private ITrainingCourseService trainingCourseService;
    @Autowired
    private ITrainingService trainingService;
    @Autowired
    private ITuEnrollDetailService tuEnrollDetailService;
    @Autowired
    private ILearningOrgService tuCourseOrgService;
    @Autowired
    private ITuCourseService tuCourseService;
    /**
     * Supplies the cached base course catalogue of a training, which getCourseCataLogueMajor then
     * trims to the student's own records.
     */
    @Autowired
    private ITrainingRedisService trainingRedisService;
    @Autowired
    private ITuCertificateService certificateService;
    /**
     * Redis cache of per-course progress: in-progress records are written here on each duration
     * update and removed once a course finishes or is reset.
     */
    @Autowired
    private ICourseRedisService courseRedisService;

    /**
     * Remote exam-paper service, used only to reset papers of restored course records.
     */
    @DubboReference
    private ITuPaperProviderService tuPaperProviderService;

    /**
     * Remote company service that returns the risk factors and industry codes of the trainee's
     * company, which feed the match rate.
     */
    @DubboReference
    private IHseCompanyProviderService hseCompanyProviderService;
    /**
     * Remote service that returns the paper structure whose question counts and scores are copied
     * into precise-mode course records.
     */
    @DubboReference
    private IPaperStructureProviderService paperStructureProviderService;

    /**
     * Initialises major-mode learning for one enrollment detail. It matches courses, validates
     * them, writes the totals to the detail, and only then replaces the detail's course records,
     * so a failing check leaves existing records untouched.
     */
    @Override
    @Transactional(readOnly = false)
    public void initInfoForMajor(TuEnrollDetail tuEnrollDetailDB, Training trainingDB, Long loginUserId) {
        // Returns the matched special courses followed by the general courses, and throws
        // ServiceException when the person types cannot be satisfied.
        List<TrainingCourse> trainingCourseListDB = this.matchCourse(tuEnrollDetailDB);

        // 2. 基础数据检查,检查视频地址、学时、检测路径是否存在
        this.checkBaseDateForMajor(trainingCourseListDB);

        // 3. 以整个列表的学时为主
        int courseTotalNum = trainingCourseListDB.stream().map(TrainingCourse::getCourseId).collect(Collectors.toSet()).size();
        // Counts distinct course ids that are marked both as passable and as tested, so a course
        // listed twice counts once; this is the per-course test total used when the test mode is
        // not 1.
        int isPassNum = trainingCourseListDB.stream()
                .filter(v -> v.getIsPass() != null && v.getIsPass() == 1 && v.getIsTest() == 1)
                .map(TrainingCourse::getCourseId).collect(Collectors.toSet()).size();
        // The validation above has already rejected null class hours, so this sum runs after it;
        // the total also becomes the pass threshold below.
        Double classHourTotal = trainingCourseListDB.stream().mapToDouble(TrainingCourse::getClassHour).sum();

        // Study progress counts distinct courses, matching the duplicate check done during
        // validation.
        tuEnrollDetailDB.setStudyProgressTotal(courseTotalNum);
        tuEnrollDetailDB.setStudiedProgress(0);

        // With online testing off there is nothing to test (0); with test mode 1 a single test
        // covers the training (1); otherwise each passable course counts, e.g. 3 such courses give
        // 3.
        tuEnrollDetailDB.setTestProgressTotal((trainingDB.getIsTestOnline() == 0) ? 0 :
                (trainingDB.getTestMode() == 1) ? 1 : isPassNum);
        tuEnrollDetailDB.setRetestLimit(trainingDB.getRetestLimit());
        tuEnrollDetailDB.setTestedProgress(0);

        // Pass hours equal total hours, so the certificate check in addCertificateForMajor
        // requires every matched course to be finished.
        tuEnrollDetailDB.setPassClassHour(classHourTotal);
        tuEnrollDetailDB.setClassHourTotal(classHourTotal);
        tuEnrollDetailDB.setStudiedClassHour(0.0);


        // The detail is saved before the course records are rebuilt; both writes run in the same
        // non-read-only transaction.
        tuEnrollDetailService.updateById(tuEnrollDetailDB);

        // 先删除，然后初始化数据
        tuCourseService.deleteByEnrollDetailId(tuEnrollDetailDB.getId());

        // 5. 构建课程数据
        for (TrainingCourse tc : trainingCourseListDB) {
            // Each TrainingCourse becomes one TuCourse snapshot holding its own copies of video,
            // hour and paper data.
            TuCourse temp = buildTuCourseForMajor(tuEnrollDetailDB, trainingDB, loginUserId, tc);
            tuCourseService.save(temp);
        }


    }



    /**
     * 根据分类匹配课程
     * @param tuEnrollDetail
     * @return
     */
    public List<TrainingCourse> matchCourse(TuEnrollDetail tuEnrollDetail){

        // The training info is needed for its person-certificate list, which gives the target
        // hours per person type in the special-course step.
        TrainingDetailVo trainingInfo = this.trainingService.getTrainingInfo(tuEnrollDetail.getTid());
        // 1. 查询用户的风险因子和行业分类信息
        List<String> riskList = hseCompanyProviderService.getRiskFactorByCid(tuEnrollDetail.getHseCid());
        // Both lists come from the company attached to the enrollment and are only compared by
        // substring in analysisMatchLevel.
        List<String> industryList = hseCompanyProviderService.getIndustryCodesByCid(tuEnrollDetail.getHseCid());
        // A comma-separated list of person-type codes chosen at enrollment; it must not be empty.
        String personTypeCode = tuEnrollDetail.getPersonTypeCode();

        // 2. 课程分类
        if(StringUtils.isEmpty(personTypeCode)){
            // Thrown before any course query, so an enrollment without person types never reaches
            // matching.
            throw new ServiceException("人员类型不能为空");
        }
        // e.g. "1,3" becomes ["1","3"], each of which must appear among the training's person
        // certificates.
        String[] personArr = personTypeCode.split(",");
        // Returns courses of both types for the given person codes; they are split by course type
        // next.
        List<TrainingCourse> trainingCourses = trainingCourseService.matchCourseByPersonTypeCodeV3_2_2_1(tuEnrollDetail.getTid(),personArr);

        // groupingBy calls getCourseType on every course, and Map.get returns null for a type with
        // no courses, hence the null checks below.
        Map<Integer, List<TrainingCourse>> trainingCourseMap = trainingCourses.stream().collect(Collectors.groupingBy(v -> v.getCourseType()));
        List<TrainingCourse> generalCourse = trainingCourseMap.get(CourseTypeEnum.GENERAL.getValue());
        List<TrainingCourse> specialCourse = trainingCourseMap.get(CourseTypeEnum.SPECIAL.getValue());

        // 3. 特殊处理课程
        if (CollectionUtil.isEmpty(specialCourse)) {
            // A fresh list is needed because general courses are appended into this list
            // afterwards.
            specialCourse = new ArrayList<>();
        }else {
           // Special courses are reduced to a subset that meets each person type's target hours,
           // or the call throws.
           specialCourse = dealSpecialCourseForMajor(specialCourse, trainingInfo, tuEnrollDetail,industryList,riskList);
            // The list returned by toList is normally non-empty, but it is empty when every person
            // type has a target of 0, which yields no special courses.
            if(CollectionUtil.isEmpty(specialCourse)){
                specialCourse = new ArrayList<>();
            }
        }

        // 4. 合并课程
        if(CollectionUtil.isNotEmpty(generalCourse)){
            // General courses are always included in full and are appended after the selected
            // special courses.
            specialCourse.addAll(generalCourse);
        }
        // The combined list may contain the same course id twice, which checkBaseDateForMajor
        // later rejects.
        return specialCourse;
    }


    /**
     * Selects special courses per person type greedily: it ranks all candidates by match rate,
     * then walks the ranking, collecting courses tagged with that person type until their hours
     * reach the type's target. The selections of all person types are merged without duplicates.
     */
    private List<TrainingCourse> dealSpecialCourseForMajor(List<TrainingCourse> trainingCourses, TrainingDetailVo trainingInfo, TuEnrollDetail tuEnrollDetail, List<String> industryList, List<String> riskList) {
        /*
        培训证书的人员类型有x和y两个，但是报名人员类型为x、y、z(z必须是培训证书里才有注册)，报名人员的目标学时不定
        经过匹配的课程，需要分别匹配对应的三种属性的学时
         */
        // * 1. 统计单个课程的匹配率
        trainingCourses.forEach(v->analysisMatchRate(v,industryList,riskList));
        // Sorting by descending match rate makes the greedy fill below take the best-matching
        // courses first; courses with equal rates keep their query order, since the sort is
        // stable.
        trainingCourses =  trainingCourses.stream().sorted(Comparator.comparing(TrainingCourse::getMatchingRate).reversed()).collect(Collectors.toList());



            // 2. 查询对应人员类型的目标学时
        List<TrainingPersonCertificate> personCertificateList = trainingInfo.getPersonCertificateList();
        // The person-type codes are read again from the enrollment because this method receives
        // only the detail, not the parsed array.
        String personTypeCode = tuEnrollDetail.getPersonTypeCode();
        String[] personArr = personTypeCode.split(",");

        if (StringUtils.isEmpty(personTypeCode)) {
            throw new ServiceException("人员类型不能为空");
        }
        // Collectors.toMap throws IllegalStateException if two certificates share a person type,
        // so the certificate list must have unique types.
        Map<String, TrainingPersonCertificate> personCertificateTypeMap = personCertificateList.stream().collect(Collectors.toMap(v->String.valueOf(v.getPersonType()), v->v));
        // 3. 遍历用户类型进行单个处理
        Map<String,List<TrainingCourse>> resultMap = new HashMap<>();
        // Each chosen person type is handled independently; a course may be selected for several
        // types and is deduplicated at the end.
        for (String userPersonType : personArr) {
            // Every requested person type must be configured on the training, otherwise matching
            // fails for the whole enrollment.
            if(!personCertificateTypeMap.containsKey(userPersonType)){throw new ServiceException("报名所选人员类型与培训人员类型不匹配");}
            List<TrainingCourse> subResult = new ArrayList<>();
            TrainingPersonCertificate trainingPersonCertificate = personCertificateTypeMap.get(userPersonType);
            // A null personalised hour is read as 0, and a type with a target of 0 or less
            // contributes no special courses.
            Double targetHour = trainingPersonCertificate.getPersonalizedClassHour() == null ? 0d : trainingPersonCertificate.getPersonalizedClassHour().doubleValue();
            if(targetHour<=0){
                 continue;
            }
            // Worked example: target 4 with ranked eligible courses of 1.5, 2 and 1 hours gives
            // 1.5, then 3.5, then 4.5, so the loop stops after the third course.
            Double matchHour = 0d;
            for (TrainingCourse tc : trainingCourses) {
                // Eligibility is a substring test of the person-type code against the course's
                // person-type string.
                if (!StrUtil.contains(tc.getPersonTypes(), userPersonType)) {
                    continue;
                }
                subResult.add(tc);
                matchHour += tc.getClassHour();
                // The loop stops on the course that reaches the target, so the chosen hours may
                // exceed the target by at most that course's hours.
                if (matchHour >= targetHour) {
                    break;
                }
            }
            // Running out of eligible courses before the target is reached fails the enrollment
            // and names the person type.
            if(matchHour<targetHour){
                throw new ServiceException(TrainingPersonTypeEnum.getNameByValue2(userPersonType)+"目标学时不足，匹配失败");
            }
            // A duplicated code in the enrollment's list, such as "1,1", is rejected here after
            // its first pass filled the map.
            if(resultMap.containsKey(userPersonType)){throw new ServiceException("存在重复人员类型，匹配失败");}
            resultMap.put(userPersonType,subResult);
        }
        /*
        异常情况 用户输入类型为abc, 证书要求为abcd， 如果数据规范此时也成功匹配了
         */
        Collection<TrainingCourse> result = new ArrayList<>();
        // unionDistinct merges each type's list while keeping a single copy of each course that
        // several types selected.
        for (List<TrainingCourse> subList : resultMap.values()) {
            // 期望的结果是去重
            result = CollectionUtil.unionDistinct(result,subList);
        }
        // The result is a fresh list, so the caller may append general courses to it.
        return ListUtil.toList(result);
    }

    /**
     * Sets a course's matching rate as 2 divided by (i^i + r^i), where i and r are the industry
     * and risk levels from 1 to 3. Worked values: levels 1 and 1 give 2/2 = 1; 1 and 2 give 2/5 =
     * 0.4; 2 and 2 give 2/8 = 0.25; 3 and 3 give 2/54, about 0.037.
     */
    private void analysisMatchRate(TrainingCourse trainingCourse,List<String> unitIndustryList,List<String> unitRiskList){
        // Parses the comma-separated tags into lists before the levels are computed from them.
        dealTrainingCourseTag(trainingCourse);

        analysisMatchLevel(trainingCourse,unitIndustryList,unitRiskList);
        Integer industryMatchingLevel = trainingCourse.getIndustryMatchingLevel();
        Integer riskMatchingLevel = trainingCourse.getRiskMatchingLevel();
        // 匹配率 = 2 / (行业匹配等级的自身次方 + 风险匹配等级的自身次方)
        BigDecimal pow1 = NumberUtil.pow(industryMatchingLevel, industryMatchingLevel);
        BigDecimal pow2 = NumberUtil.pow(riskMatchingLevel, riskMatchingLevel);
        BigDecimal add = NumberUtil.add(pow1, pow2);
        // NumberUtil.div with an int dividend returns a BigDecimal, which the descending sort in
        // dealSpecialCourseForMajor compares.
        BigDecimal matchingRate = NumberUtil.div(2,add);
        trainingCourse.setMatchingRate(matchingRate);
    }

    /**
     * Splits the course's comma-separated industry and risk strings into lists and leaves a list
     * unset when its string is empty; analysisMatchLevel reads an unset list as a course that
     * applies to every industry or risk.
     */
    private void dealTrainingCourseTag(TrainingCourse trainingCourse){
        String industry = trainingCourse.getIndustry();
        String riskFactor = trainingCourse.getRiskFactor();
        if(StrUtil.isNotEmpty(industry)){
            trainingCourse.setIndustryList(StrUtil.split(industry,","));
        }
        if(StrUtil.isNotEmpty(riskFactor)){
            trainingCourse.setRiskFactorList(StrUtil.split(riskFactor,","));
        }
    }

    /**
     * Grades industry and risk matching separately: 2 means neutral (the course applies to all, or
     * the company has no data), 1 means some course code occurs within a company code, and 3 means
     * no overlap.
     */
    private void analysisMatchLevel(TrainingCourse trainingCourse,List<String> unitIndustryList,List<String> unitRiskList){
        dealTrainingCourseTag(trainingCourse);
        Integer industryMatchLevel = null;
        Integer riskMatchLevel = null;
        List<String> courseIndustrySet = trainingCourse.getIndustryList();
        List<String> courseRiskFactorSet = trainingCourse.getRiskFactorList();

        // True when the course lists any of the three all-industry codes from the enum, which
        // makes it apply regardless of the company's industries.
        boolean courseIndustrySetContainAllType = CollUtil.containsAny(courseIndustrySet, Arrays.asList(InudstryAllCodeTypeEnum.ALL.getValue(),InudstryAllCodeTypeEnum.ALL_NON_MEDICAL.getValue(),InudstryAllCodeTypeEnum.ALL_MEDICAL.getValue()));
        // 1. 当courseIndustrySet包含任意一个全行业类型时，认为该课程是全行业课程，判定为2级行业匹配
        if(CollectionUtil.isEmpty(courseIndustrySet) || courseIndustrySetContainAllType || CollectionUtil.isEmpty(unitIndustryList)){
            industryMatchLevel = 2;
        // 2. 当用户单位的行业分类为空时，判定为2级行业匹配
        }else {
            // 3. 当用户单位行业与课程行业存在重叠时，判定为1级行业匹配
            boolean flag = false;
            // Substring matching lets a course code found inside a longer company code count as
            // overlap, e.g. course "A1" against company "A12".
            for (String courseIndustry : courseIndustrySet) {
                for (String unitIndustry : unitIndustryList) {
                    if (StrUtil.contains(unitIndustry, courseIndustry)) {
                        flag = true;
                        break;
                    }
                    if(flag){
                        break;
                    }
                }
            }
            // 4. 否则判定为3级行业匹配
            industryMatchLevel = flag ? 1 : 3;
        }
        // 5. 风险因子匹配规则同上，课程风险因子包含"0"时视为全风险因子课程
        if(CollectionUtil.isEmpty(courseRiskFactorSet) || courseRiskFactorSet.contains("0") || CollectionUtil.isEmpty(unitRiskList) ){
            riskMatchLevel = 2;
        }else {
            boolean flag = false;
            // One overlapping risk code is enough for level 1.
            for (String courseRisk : courseRiskFactorSet) {
                for (String unitRisk : unitRiskList) {
                    if (StrUtil.contains(unitRisk, courseRisk)) {
                        flag = true;
                        break;
                    }
                    if(flag){
                        break;
                    }
                }
            }
            riskMatchLevel = flag ? 1 : 3;
        }
        // Both levels are always set here, because the preceding branches assign a value in every
        // case.
        trainingCourse.setIndustryMatchingLevel(industryMatchLevel);
        trainingCourse.setRiskMatchingLevel(riskMatchLevel);
    }


    /**
     * Copies one matched training course into a new student course record. The record starts at
     * status 0, and whether it is tested depends on the training's online-test switch and test
     * mode.
     */
    private TuCourse buildTuCourseForMajor(TuEnrollDetail tuEnrollDetailDB, Training trainingDB, Long loginUserId, TrainingCourse tc) {

        Long tcId = tc.getId();
        Byte isTest = null;
        // With online testing on, test mode 1 marks every course as tested; otherwise the course's
        // own flag applies. With testing off, no course is tested.
        if(trainingDB.getIsTestOnline() == 1){
            isTest = (trainingDB.getTestMode() == 1) ? 1 : tc.getIsTest();
        }else{
            isTest = 0;
        }
        // 构建学员课程数据
        TuCourse temp = new TuCourse()
                .setUserId(tuEnrollDetailDB.getUid())
                .setTid(tuEnrollDetailDB.getTid())
                .setEnrollId(tuEnrollDetailDB.getEnrollId())
                .setEnrollDetailId(tuEnrollDetailDB.getId())
                .setVideoDurationSec(tc.getVideoDurationSec())
                .setTrainMode(TrainingModeEnum.MARJOR.getValue())
                .setStatus(0)
                .setIsPassed(isTest == 1 ? 0 : null)
                .setIsTest(Integer.valueOf(isTest))
                .setRetestLimit(trainingDB.getRetestLimit())
                .setCourseItemId(tc.getCourseId())
                .setCourseName(tc.getCourseName())
                .setLecturer(tc.getLecturer())
                .setCourseType(tc.getCourseType())
                .setDescription(tc.getDescription())
                .setClassHour(tc.getClassHour())
                .setVideoUrl(tc.getVideoUrl())
                .setVideoId(tc.getVideoId())
                .setCoverUrl(tc.getCoverUrl())
                .setCoverId(tc.getCoverId())
                .setTrainingCourseId(tcId)
                .setPaperStructureId(tc.getPaperStructureId())
                .setWay(Math.toIntExact(tc.getWay()))
                .setSingleNum(tc.getSingleNum())
                .setMultipleNum(tc.getMultipleNum())
                .setCompletionNum(tc.getCompletionNum())
                .setJudgeNum(tc.getJudgeNum())
                .setSingleScore(tc.getSingleScore())
                .setMultipleScore(tc.getMultipleScore())
                .setCompletionScore(tc.getCompletionScore())
                .setJudgeScore(tc.getJudgeScore())
                .setTotalScore(tc.getTotalScore())
                .setRiskFactor(tc.getRiskFactor())
                .setIndustry(tc.getIndustry())
                .setPersonType(tc.getPersonTypeCode())
                .setCreateBy(loginUserId)
                .setUpdateBy(loginUserId);
        return temp;
    }


    /**
     * Initialises precise-mode learning from an explicit course item list. Unlike major mode, the
     * detail's totals are saved before the items are validated, and every item becomes a tested
     * course record.
     */
    @Override
    @Transactional(readOnly = false)
    public void initInfoForPrecise(TuEnrollDetail tuEnrollDetailDB, Training trainingDB, List<CourseItemVo> courseItemVoList, Long loginUserId) {
        // 3、统计课程总学时
        double courseTotalNum = courseItemVoList.stream().mapToDouble(CourseItemVo::getClassHour).sum();

        // Totals are counted per item; a class hour left null fails while summing, before
        // checkBaseDateForPrecise runs.
        tuEnrollDetailDB.setStudiedClassHour(0.0);
        tuEnrollDetailDB.setPassClassHour(courseTotalNum);
        tuEnrollDetailDB.setClassHourTotal(courseTotalNum);

        tuEnrollDetailDB.setStudiedProgress(0);
        // Study progress counts list entries, whereas the duplicate-id check comes later in
        // checkBaseDateForPrecise.
        tuEnrollDetailDB.setStudyProgressTotal(courseItemVoList.size());

        tuEnrollDetailDB.setTestedProgress(0);
        // Same rule as major mode, except that every item counts as a test when the test mode is
        // not 1, e.g. 5 items give 5.
        tuEnrollDetailDB.setTestProgressTotal(trainingDB.getIsTestOnline() == 0 ? 0 :
                (trainingDB.getTestMode() == 1) ? 1 : courseItemVoList.size());
        // If a later check throws, this update is part of the same transaction as the failed
        // steps.
        tuEnrollDetailService.updateById(tuEnrollDetailDB);

        // 4、检查其中的基础数据 否则禁止学习
        this.checkBaseDateForPrecise(courseItemVoList);

        // Existing records of this enrollment detail are removed so that repeated initialisation
        // does not accumulate courses.
        tuCourseService.deleteByEnrollDetailId(tuEnrollDetailDB.getId());

        // Items are saved one at a time, so a missing paper structure on a later item throws only
        // after earlier records were saved in this transaction.
        for (CourseItemVo vo : courseItemVoList) {
            TuCourse temp = buildTuCourseForPrecise(tuEnrollDetailDB, trainingDB, loginUserId, vo);
            tuCourseService.save(temp);
        }

    }

    /**
     * Builds a precise-mode course record from a course item. Its tag lists are flattened into
     * comma-joined codes, and its exam layout is copied from the remote paper structure at
     * enrollment time.
     */
    private TuCourse buildTuCourseForPrecise(TuEnrollDetail tuEnrollDetailDB, Training trainingDB, Long loginUserId, CourseItemVo vo) {
        // A null tag list is stored as null, and an empty one as an empty string.
        String indstryCodes = vo.getCourseItemIndustryList() == null ? null : vo.getCourseItemIndustryList().stream().map(CourseItemIndustry::getCode).collect(Collectors.joining(","));
        String riskFactorCodes = vo.getCourseItemRadiationList() == null ? null : vo.getCourseItemRadiationList().stream().map(CourseItemRadiation::getCode).collect(Collectors.joining(","));
        String personTypeCodes = vo.getCourseItemPersonTypeList() == null ? null : vo.getCourseItemPersonTypeList().stream().map(CourseItemPersonType::getCode).collect(Collectors.joining(","));

        // 查询课程对应的试卷结构
        PaperStructureVo paperStructureVo = paperStructureProviderService.getVoById(vo.getPaperStructureId());
        // A paper structure deleted after the course was configured blocks the enrollment and
        // names the affected course.
        if(paperStructureVo == null){
            throw new ServiceException(new StringBuilder("课程“").append(vo.getName()).append("”的试卷结构已经不存在,无法报名").toString());
        }
        // Precise records are always tested, start unpassed (0) and unstarted (status 0), and take
        // their way code from the structure's string code parsed as an integer.
        TuCourse temp = new TuCourse()
                .setUserId(tuEnrollDetailDB.getUid())
                .setTid(tuEnrollDetailDB.getTid())
                .setEnrollId(tuEnrollDetailDB.getEnrollId())
                .setEnrollDetailId(tuEnrollDetailDB.getId())
                .setVideoDurationSec(vo.getVideoDurationSec())
                .setTrainMode(TrainingModeEnum.PRECISE.getValue())
                .setStatus(0)
                .setIsTest(1)
                .setIsPassed(0)
                .setRetestLimit(trainingDB.getRetestLimit())
                .setCourseItemId(vo.getId())
                .setCourseName(vo.getName())
                .setLecturer(vo.getLecturer())
                .setDescription(vo.getDescription())
                .setClassHour(vo.getClassHour())
                .setVideoUrl(vo.getVideoUrl())
                .setVideoId(vo.getVideoId())
                .setCoverUrl(vo.getCoverUrl())
                .setCoverId(vo.getCoverId())
                .setCourseType(vo.getCourseType())
                .setPaperStructureId(vo.getPaperStructureId())
                .setWay(Integer.valueOf(paperStructureVo.getWayCode()))
                .setSingleNum(paperStructureVo.getSingleNum())
                .setMultipleNum(paperStructureVo.getMultipleNum())
                .setCompletionNum(paperStructureVo.getCompletionNum())
                .setJudgeNum(paperStructureVo.getJudgeNum())
                .setSingleScore(paperStructureVo.getSingleScore())
                .setMultipleScore(paperStructureVo.getMultipleScore())
                .setCompletionScore(paperStructureVo.getCompletionScore())
                .setJudgeScore(paperStructureVo.getJudgeScore())
                .setTotalScore(paperStructureVo.getTotalScore())
                .setIndustry(indstryCodes)
                .setPersonType(personTypeCodes)
                .setRiskFactor(riskFactorCodes)
                .setCreateBy(loginUserId)
                .setUpdateBy(loginUserId);
        return temp;
    }

    /**
     * 分别更新 课程 学时数据和课程状态
     * @param param
     * @return
     */
    @Override
    @Transactional
    public TuCourse updateStuDurationForMajor(UpdateDurationParam param) {
        // Handles a playback progress report for a major-mode course. Finished courses only
        // refresh progress and clean the cache; smaller reports below the finish line are ignored;
        // a report at the finish line completes the course, updates enrollment progress and checks
        // for a certificate.
        Long tuCoruseId = param.getTuCourseId();
        Long stuDurationSec = param.getDuration();
        Long loginUserId = param.getLoginUserId();
        // The record is read through the service's getRecordById, the same source the catalogue
        // uses for current progress.
        TuCourse dto = tuCourseService.getRecordById(tuCoruseId);
        // Only the owner of the course record may report durations for it.
        if(!dto.getUserId().equals(loginUserId)){
            throw new ServiceException("无法更新他人时长");
        }
        /** 2 如果课程状态是2，直接update*/
        if(dto.getStatus() == 2){
            // 2.1 如果学员学完了,那么更新他的学时信息
            tuEnrollDetailService.updateStudiedProgress(dto.getEnrollDetailId());
            // A finished course still triggers a progress recount, so an enrollment whose counters
            // lag its records is brought up to date.
            tuEnrollDetailService.updateClassHourProgress(dto.getEnrollDetailId());
            // Clears cache entries of every finished course in this enrollment.
            List<TuCourse> byEnrollDetailId = tuCourseService.getByEnrollDetailId(dto.getEnrollDetailId());
            for (TuCourse tuCourse : byEnrollDetailId) {
                TuCourse temp = courseRedisService.getTuCourse(tuCourse.getId());
                // Only cache entries already marked finished are dropped; in-progress entries stay
                // cached.
                if(temp.getStatus() == 2){
                    courseRedisService.rmTuCourse(tuCourse);
                }
            }
            // Nothing is changed on the course itself once it is finished.
            return dto;
        }
        /** 3 如果当前课程状态是未开始，则修改为进行中*/
        if(dto.getStatus() == 0){
            /** 4 更新课程状态为进行中*/
            tuCourseService.updateStatus(tuCoruseId, 1);
        }
        // 5. 取出视频的持续时间,可以把这个常量放到行业配置中


        Long stuDurationDBSec = dto.getStuDurationSec();
        // Completion tolerance is 30 seconds: a 600 second video counts as watched from 570
        // seconds.
        Long videoDurationDBSec = dto.getVideoDurationSec() - 30L;
        // 如果提交的学习时长不大于数据库记录且未达到视频时长，直接返回
        if( stuDurationDBSec >= stuDurationSec  // 提交的截止阅览时长比数据库的阅览时长小
            && stuDurationSec < videoDurationDBSec) {// 提交时长未达到视频时长减容差
            // e.g. stored 300, reported 200, video 600: 300 >= 200 and 200 < 570, so the report is
            // ignored.
            return dto;
        }

        // 8. 计算课程当前的状态
        int status = (stuDurationSec >= videoDurationDBSec) ? 2 : 1;
        // Reports that move forward but stay under the threshold, e.g. 400 of 570, give status 1
        // and go only to the cache branch.
        dto.setStatus(status);
        // A report at or past the threshold is accepted even if it is smaller than the stored
        // value, and it completes the course.
        dto.setStuDurationSec(stuDurationSec);
        // Completion writes to the database immediately, while in-progress durations are kept only
        // in the cache.
        if (status == 2) { // 如果时已经完成的状态, 直接更新数据
            // The entity is reloaded so the database update does not carry fields from the record
            // read at the start.
            TuCourse tuCourse = tuCourseService.getById(tuCoruseId);
            tuCourse.setStatus(status);
            tuCourse.setStuDurationSec(stuDurationSec);
            // 10. 更新数据
            tuCourseService.updateById(tuCourse);
            // Progress is recounted from the course records, so this must follow the updateById
            // above.
            tuEnrollDetailService.updateStudiedProgress(tuCourse.getEnrollDetailId());
            tuEnrollDetailService.updateClassHourProgress(tuCourse.getEnrollDetailId());

            // 11. 如果当前课程是学习完成的,需要判断用户是否获得证书
            TuEnrollDetail newEnrollDetail = tuEnrollDetailService.getById(tuCourse.getEnrollDetailId());
            // The detail is re-read after the recount so the certificate check sees the new
            // studied hours.
            addCertificateForMajor(newEnrollDetail);
            // The finished record's cache entry is removed; the next read for this course is
            // expected to come from the database.
            dto = tuCourse;
            /** 签收完成后清除redis缓存*/
            courseRedisService.rmTuCourse(dto);
            /** 注意：此时数据库的数据已经更新过*/
            return new TuCourse().setStatus(status);
        }else{
            // In-progress durations are written to Redis only; the database keeps the older value
            // until completion or until another step saves it.
            courseRedisService.addOrUpTuCourse(dto);
        }
        // Returns the record with the newly reported duration and status 1.
        return dto;
    }

    /**
     * 更新 课程学习时长
     * @param param
     * @return
     */
    @Override
    @Transactional
    public TuCourse updateStuDurationForPrecise(UpdateDurationParam param){
        // Same flow as the major-mode update, with two differences: a 10 second completion
        // tolerance, and a certificate check that ignores test progress.
        Long tuCoruseId = param.getTuCourseId();
        Long stuDurationSec = param.getDuration();
        Long loginUserId = param.getLoginUserId();
        // The record is read through getRecordById, as in the major-mode update.
        TuCourse dto = tuCourseService.getRecordById(tuCoruseId);
        // Only the owner of the course record may report durations for it.
        if(!dto.getUserId().equals(loginUserId)){
            throw new ServiceException("无法更新他人时长");
        }
        /** 2 如果课程状态是2，直接update*/
        if(dto.getStatus() == 2){
            // 2.1 如果学员学完了,那么更新他的学时信息
            tuEnrollDetailService.updateStudiedProgress(dto.getEnrollDetailId());
            // The recount runs again for finished courses, matching the major-mode flow.
            tuEnrollDetailService.updateClassHourProgress(dto.getEnrollDetailId());
            List<TuCourse> byEnrollDetailId = tuCourseService.getByEnrollDetailId(dto.getEnrollDetailId());
            for (TuCourse tuCourse : byEnrollDetailId) {
                TuCourse temp = courseRedisService.getTuCourse(tuCourse.getId());
                // Only finished cache entries are dropped here.
                if(temp.getStatus() == 2){
                    courseRedisService.rmTuCourse(tuCourse);
                }
            }
            // The record is returned unchanged.
            return dto;
        }
        /** 3 如果当前课程状态是未开始，则修改为进行中*/
        if(dto.getStatus() == 0){
            /** 4 更新课程状态为进行中*/
            tuCourseService.updateStatus(tuCoruseId, 1);

        }
        // 5. 取出视频的持续时间,可以把这个常量放到行业配置中


        Long stuDurationDBSec = dto.getStuDurationSec();
        // Completion tolerance is 10 seconds: a 600 second video counts as watched from 590
        // seconds.
        Long videoDurationDBSec = dto.getVideoDurationSec() - 10L;
        // 如果提交的学习时长不大于数据库记录且未达到视频时长，直接返回
        if( stuDurationDBSec >= stuDurationSec  // 提交的截止阅览时长比数据库的阅览时长小
                && stuDurationSec < videoDurationDBSec) {// 提交时长未达到视频时长减容差
            // Reports that do not advance and stay below the threshold are ignored.
            return dto;
        }

        // 8. 计算课程当前的状态
        int status = (stuDurationSec >= videoDurationDBSec) ? 2 : 1;
        // Status is 2 once the reported duration reaches the threshold, else 1.
        dto.setStatus(status);
        dto.setStuDurationSec(stuDurationSec);
        if (status == 2) { // 如果时已经完成的状态, 直接更新数据
            // Reloaded from the database before the completion is written.
            TuCourse tuCourse = tuCourseService.getById(tuCoruseId);
            tuCourse.setStatus(status);
            // 10. 更新数据
            tuCourse.setStuDurationSec(stuDurationSec);
            tuCourseService.updateById(tuCourse);
            // Progress is recounted after the course row is saved so that it counts this course.
            tuEnrollDetailService.updateStudiedProgress(tuCourse.getEnrollDetailId());
            tuEnrollDetailService.updateClassHourProgress(tuCourse.getEnrollDetailId());

            // 11. 如果当前课程是学习完成的,需要判断用户是否获得证书
            TuEnrollDetail newEnrollDetail = tuEnrollDetailService.getById(tuCourse.getEnrollDetailId());
            // The certificate check runs on the freshly re-read detail.
            addCertificateForPrecise(newEnrollDetail);
            dto =  tuCourse;
            /** 签收完成后清除redis缓存*/
            courseRedisService.rmTuCourse(dto);
            /** 注意：此时数据库的数据已经更新过*/
            return new TuCourse().setStatus(status);
        }else{
            // In-progress durations are stored only in the cache.
            courseRedisService.addOrUpTuCourse(dto);
        }
        return dto;
    }

    /**
     * 签发精准学时证书
     * @param newEnrollDetail
     */
    @Transactional
    public void addCertificateForPrecise(TuEnrollDetail newEnrollDetail) {
        // Issues the base certificate once the studied hours reach the pass hours, e.g. 12.0
        // studied against 12.0 required; tests do not matter here.
        if (newEnrollDetail.getStudiedClassHour() >= newEnrollDetail.getPassClassHour()) {
            newEnrollDetail.setTrainStatus(TrainingStatusEnum.GET_CERTIFICATE.getValue());

            // The certificate is added at most once per enrollment detail, so repeated completions
            // do not duplicate it.
            if(!certificateService.hasBaseCertificate(newEnrollDetail.getId())){
                // 1. 颁发证书
                certificateService.addCertificate(newEnrollDetail.getId());
            }

            // The training status is saved whether or not a new certificate was created.
            tuEnrollDetailService.updateById(newEnrollDetail);
        }
    }

    /**
     * 签发职教学时证书
     * @param newEnrollDetail
     */
    @Transactional
    public void addCertificateForMajor(TuEnrollDetail newEnrollDetail) {
        // 考试校验逻辑
        if (newEnrollDetail.getStudiedClassHour() >= newEnrollDetail.getPassClassHour()) {
            // In major mode the hour requirement alone is not enough; the training's online-test
            // setting is checked next.
            TrainingDetailVo trainingInfo = trainingService.getTrainingInfo(newEnrollDetail.getTid());
            // With online tests on, every required test must be done, e.g. 3 of 3 tested; with
            // tests off, the hours suffice.
            if (trainingInfo.getIsTestOnline() == 0 || (trainingInfo.getIsTestOnline() == 1 && newEnrollDetail.getTestedProgress() >= newEnrollDetail.getTestProgressTotal())) {
                newEnrollDetail.setTrainStatus(TrainingStatusEnum.GET_CERTIFICATE.getValue());
                if(!certificateService.hasBaseCertificate(newEnrollDetail.getId())){
                    // 1. 颁发证书
                    certificateService.addCertificate(newEnrollDetail.getId());
                }
            }

            // The detail is saved whenever the hours are met, including when test progress blocks
            // the status change.
            tuEnrollDetailService.updateById(newEnrollDetail);
        }
    }


    /**
     * 学员学习记录恢复 单条
     * @param param
     */
    @Override
    @Transactional
    public void restoreSingleness(RestoreStuRecordParam param) {
        /** 通过tuCourseId 恢复单个课程的学习进度*/
        /** 1 查询tuCourse*/
        TuCourse tuCourseDB = tuCourseService.getById(param.getTuCourseId());
        /** 1.1 校验一下操作人员*/
        if(!tuCourseDB.getUserId().equals(param.getLoginUserId())){
            // Only the owner of the record may restore it.
            throw new ServiceException("无法恢复他人学习记录");
        }
        // The cache entry is dropped first, so the record is no longer served from the cache even
        // when a check below fails.
        courseRedisService.rmTuCourse(tuCourseDB);
        /** 2 查询training*/
        TrainingDetailVo trainingInfo = trainingService.getTrainingInfo(tuCourseDB.getTid());
        /** 2.1 如果培训开启了考试且不是分别考试，无法恢复单个课程*/
        if(trainingInfo.getIsTestOnline() == 1 && (trainingInfo.getTestMode() == null || trainingInfo.getTestMode() == 1)){
            // A missing test mode is treated like test mode 1, so a single course cannot be reset
            // while one combined test is in force.
            throw new ServiceException("非分别考试考试无法恢复单个课程数据");
        }
        /**
         * 3 考试已通过或剩余考试次数不为0时，不允许重置
         */
        if((tuCourseDB.getIsPassed() != null && tuCourseDB.getIsPassed() == 2) || tuCourseDB.getRetestLimit() != 0){
            // A passed course (2) or one with retests left is not reset.
            courseRedisService.rmTuCourse(tuCourseDB);
            throw new ServiceException("剩余考试次数不为零，无法重置");

        }else {
            // 5 设置数据
            restore(tuCourseDB, trainingInfo , param.getLoginUserId());
            // 6 更新数据库
            tuCourseService.updateById(tuCourseDB);
            // 7 更新时长进度
            tuEnrollDetailService.updateClassHourProgress(tuCourseDB.getEnrollDetailId());
            // Both counters are recounted after the reset record is saved, so the reset course no
            // longer counts.
            tuEnrollDetailService.updateStudiedProgress(tuCourseDB.getEnrollDetailId());
            // 8 重置考试数据
            courseRedisService.rmTuCourse(tuCourseDB);
            // The exam-paper service takes a list, so the single id is wrapped.
            ArrayList<Long> longs = new ArrayList<>();
            longs.add(param.getTuCourseId());
            // Marks the exam papers of this course record as reset.
            tuPaperProviderService.setResetByTuCourseId(longs);
            // The cache entry is removed once more after the paper reset.
            courseRedisService.rmTuCourse(tuCourseDB);
        }
    }

    /**
     * 更新数据 - 公用模块
     * @param tuCourse
     * @param trainingInfo
     */
    private void restore(TuCourse tuCourse,TrainingDetailVo trainingInfo,Long optor) {
        // Shared reset: clears the duration and score, restores the training's retest allowance
        // and sets the course back to unstarted (0) and unpassed (0). The caller must save the
        // record.
        tuCourse.setStuDurationSec(0l)
                .setScore(0)
                .setRetestLimit(trainingInfo.getRetestLimit())
                .setStatus(0)
                .setIsPassed(0)
                .setUpdateBy(optor)
                .setUpdateTime(new Date());

    }

    /**
     * Resets the learning records of one enrollment detail. Under per-course testing, only failed
     * courses with no retests left are reset; otherwise every course is reset, along with the
     * enrollment's test counters when one combined test is used.
     */
    @Override
    @Transactional
    public void  restoreAll(RestoreStuRecordParam param) {
        /** 1 查询training*/
        TrainingDetailVo trainingInfo = trainingService.getTrainingInfo(param.getTid());
        /** 2 获取该学生 所有学习记录*/
        List<TuCourse> tuCourseList = tuCourseService.getByEnrollDetailId(param.getEnrollDetailId());
        /**
         * 2.1 如果培训开启了考试,而且是分别考试的话
         * 只恢复考试未通过且剩余考试次数为0的课程
         */
        if (trainingInfo.getIsTestOnline() == 1 && (trainingInfo.getTestMode() == 0)) {
            // Under per-course testing a course qualifies only if it is not passed (not 2) and has
            // a retest limit of 0.
            tuCourseList = tuCourseList.stream().filter(v -> v.getIsPassed() != 2 && v.getRetestLimit() == 0).collect(Collectors.toList());
        }
        // Nothing qualifies, so nothing is changed, including the counters and the cache.
        if (CollectionUtils.isEmpty(tuCourseList)) {
            return;
        }
        // Ownership is checked against the first record of the filtered list.
        if (!tuCourseList.get(0).getUserId().equals(param.getLoginUserId())) {
            throw new ServiceException("无法恢复他人学习记录");
        }
        /** 3 逐条重置记录*/
        for (TuCourse tuCourse : tuCourseList) {
            // Reset in memory, then written in one batch.
            restore(tuCourse, trainingInfo,param.getLoginUserId());
        }
        /** 4 推送到数据库*/
        tuCourseService.updateBatchById(tuCourseList);
        /** 5 更新时长进度*/
        tuEnrollDetailService.updateClassHourProgress(param.getEnrollDetailId());
        // Recounted after the batch update so the reset courses drop out of the progress.
        tuEnrollDetailService.updateStudiedProgress(param.getEnrollDetailId());
        // Per-course testing: test progress is recounted from the reset records.
        if(trainingInfo.getIsTestOnline() == 1 && trainingInfo.getTestMode() == 0) {
            tuEnrollDetailService.updateTestedProgress(param.getEnrollDetailId());
        }else if(trainingInfo.getIsTestOnline() == 1 && trainingInfo.getTestMode() == 1){
            // Combined testing: an update entity carrying only the id and the test fields resets
            // tested progress, test status and the retest allowance on the detail.
            TuEnrollDetail upEntity = new TuEnrollDetail();
            upEntity.setId(param.getEnrollDetailId());
            upEntity.setTestedProgress(0);
            upEntity.setTestStatus(0);
            upEntity.setRetestLimit(trainingInfo.getRetestLimit());
            tuEnrollDetailService.updateById(upEntity);
        }
        /** 6 重置考试记录*/
        tuPaperProviderService.setResetByTuCourseId(tuCourseList.stream()
                .map(TuCourse::getId)
                .collect(Collectors.toList()));
        /** 7 删除redis数据*/
        for (TuCourse tuCourse : tuCourseList) {
            // Each reset course's cache entry is removed so the next read reflects the reset.
            courseRedisService.rmTuCourse(tuCourse);
        }
    }

    /**
     * 获取培训中 可以刷新的课程 --职教
     * 分别考试时只返回可刷新的课程，否则返回全部课程
     * @param tid 班次id
     * @return
     */
    @Override
    public List<CourseItemCatalogueVo> getFlunkedCourseForMajor(Long tid, Long detailId) {
        // Both ids are required; the training must be in major mode, or the call is rejected.
        if(tid == null || detailId == null){ throw new ServiceException("参数不能为空"); }
        /** 1 查询培训信息*/
        TrainingDetailVo trainingInfo = trainingService.getTrainingInfo(tid);
        // Comparing int values avoids comparing boxed Integers by reference.
        if(trainingInfo.getTrainMode().intValue() != TrainingModeEnum.MARJOR.getValue().intValue()){
            throw new ServiceException("方法调用错误，该方法为专业培训方法");
        }
        // The flat result list is collected from the grouped catalogue below.
        List<CourseItemCatalogueVo> voList = new ArrayList<>();
        /** 2 获取学生课程信息list<tuCourse>*/
        List<CourseGroupCatalogueVo> courseCataLogue = getCourseCataLogueMajor(tid, detailId, null);
        // Under per-course testing only items flagged as refreshable are returned; otherwise every
        // item the student has is returned, flattened from its groups.
        if((trainingInfo.getIsTestOnline() == 1 && trainingInfo.getTestMode() == 0)){
            /** 3  判定是分别考试 获取对应课程*/
            for (CourseGroupCatalogueVo vo : courseCataLogue) {
                for (CourseItemCatalogueVo subVo : vo.getItemList()) {
                    // The refresh flag is read as set on the catalogue items returned by
                    // getCourseCataLogueMajor.
                    if(subVo.getIfCanRefresh()){
                        voList.add(subVo);
                    }
                }
            }
        }else{
            // Without per-course testing, all items are returned in catalogue order.
            for (CourseGroupCatalogueVo vo : courseCataLogue) {
                for (CourseItemCatalogueVo subVo : vo.getItemList()) {
                    voList.add(subVo);
                }
            }
        }

        // The list is empty when the student has no records in the catalogue.
        return voList;
    }

    /**
     * 获取培训中 可以刷新的课程 --精准培训
     * 分别考试时只返回可刷新的课程，否则返回全部课程
     * @param tid 班次id
     * @return
     */
    @Override
    public List<CourseItemCatalogueVo> getFlunkedCourseForPrecise(Long tid, Long enrollDetailId) {
        // Both ids are required; the training must be in precise mode, or the call is rejected.
        if(tid == null || enrollDetailId == null){ throw new ServiceException("参数不能为空"); }
        /** 1 查询培训信息*/
        TrainingDetailVo trainingInfo = trainingService.getTrainingInfo(tid);
        // Rejects trainings not in precise mode.
        if(trainingInfo.getTrainMode().intValue() != TrainingModeEnum.PRECISE.getValue().intValue()){
            throw new ServiceException("方法调用错误，该方法为精准培训方法");
        }
        // A null status filter returns every course of the enrollment.
        List<CourseItemCatalogueVo> catalogueVoList = getCourseCataLogueForPrecise(enrollDetailId, null);
        List<CourseItemCatalogueVo> voList = new ArrayList<>();
        // Per-course testing keeps only refreshable items; otherwise the full list is returned as
        // built.
        if((trainingInfo.getIsTestOnline() == 1 && trainingInfo.getTestMode() == 0)){
            /** 3  判定是分别考试 获取对应课程*/
            for (CourseItemCatalogueVo subVo : catalogueVoList) {
                // Only refreshable items are kept.
                if(subVo.getIfCanRefresh()){
                    voList.add(subVo);
                }
            }
            return voList;
        }else{
            return catalogueVoList;
        }
    }


    /**
     *  获取课程目录树--职教
     *
     * @param tid
     * @return
     */
    @Override
    public List<CourseGroupCatalogueVo> getCourseCataLogueMajor(Long tid, Long enrollDetailId,Integer stuStatus) {
        /** 1 获取课程的基本目录*/
        List<CourseGroupCatalogueVo> courseGroupCatalogueVoList = trainingRedisService.getBaseCourseCataLogue(tid);
        /** 2 获取学生课程信息list<tuCourse>*/
        List<TuCourse> tuCourseList = tuCourseService.getByEnrollDetailId(enrollDetailId);
        /** 2.1 先把list 全部合成一个map  <课程id,tuCourse>*/
        Map<Long, TuCourse> tuCourseMap = tuCourseList.stream()
                .collect(Collectors.toMap(v -> v.getCourseItemId(), v -> v));
        /** 3  移除没有学习记录的课程*/
        Iterator<CourseGroupCatalogueVo> iterator = courseGroupCatalogueVoList.iterator();
        // Trims the base catalogue to the student's own courses in two passes: items without a
        // record, or failing the status filter, are removed from each group, and then groups left
        // empty are removed.
        while (iterator.hasNext()) {
            CourseGroupCatalogueVo next = iterator.next();
            // Items are removed through the iterator so the group list can change while it is
            // being walked.
            Iterator<CourseItemCatalogueVo> subIterator = next.getItemList().iterator();
            while (subIterator.hasNext()) {
                CourseItemCatalogueVo subVo = subIterator.next();
                // Items are matched to records by course item id, so each course item maps to at
                // most one record here.
                if(tuCourseMap.containsKey(subVo.getCourseItemId())) {
                    /** 获取学习记录*/
                    TuCourse dto = tuCourseService.getRecordById(tuCourseMap.get(subVo.getCourseItemId()).getId());
                    /** 4 过滤学习状态*/
                    if(stuStatus == null || stuStatus == -1 || dto.getStatus() == stuStatus ||
                    (stuStatus == 0 && (dto.getStatus() == 0 || dto.getStatus() == 1) )  ) {
                        /** 4.1 学生信息塞入数据*/
                        subVo.setIsPassed(dto.getIsPassed())
                                .setStuStatus(dto.getStatus())
                                .setStuDurationSec(dto.getStuDurationSec())
                                .setVideoDurationSec(dto.getVideoDurationSec())
                                .setTuCourseId(dto.getId())
                                .setRetestLimitNum(dto.getRetestLimit())
                                .setScore(dto.getScore());
                        // Name, video, cover and hours come from the student's snapshot record,
                        // not from the catalogue.
                        subVo.setVideoUrl(dto.getVideoUrl())
                                .setName(dto.getCourseName())
                                .setCoverUrl(dto.getCoverUrl())
                                .setClassHour(dto.getClassHour());
                    }
                    else{
                        // A status filter of null or -1 keeps everything, 0 keeps both unstarted
                        // (0) and in-progress (1), and any other value keeps that exact status.
                        subIterator.remove();
                    }
                }else{
                    // A catalogue item the student has no record for is not shown.
                    subIterator.remove();
                }
            }
            // A group whose items were all removed is dropped as well.
            if(CollectionUtils.isEmpty(next.getItemList())){
                // Removes the empty group.
                iterator.remove();
            }
        }
        // Returns the trimmed catalogue.
        return courseGroupCatalogueVoList;
    }


    /**
     *  获取课程,并包含tuCourse信息  --精准培训
     * @return
     */
    @Override
    public List<CourseItemCatalogueVo> getCourseCataLogueForPrecise(Long enrollDetailId,Integer stuStatus) {
        /** 1 获取tuCourse列表*/
        List<TuCourse> tuCourseList = tuCourseService.getByEnrollDetailId(enrollDetailId);
        // The training is taken from the first record, so an enrollment detail with no records
        // makes get(0) throw.
        TrainingDetailVo trainingInfo = trainingService.getTrainingInfo(tuCourseList.get(0).getTid());
        /** 2 借用vo返回*/
        List<CourseItemCatalogueVo> catalogueVoList = new ArrayList<>();
        for (TuCourse tuCourse : tuCourseList) {
            // Status filter: null or -1 keeps all, 0 keeps statuses 0 and 1, any other value keeps
            // that exact status.
            if(stuStatus == null || stuStatus == -1 || tuCourse.getStatus() == stuStatus ||
                (stuStatus == 0 && (tuCourse.getStatus() == 0 || tuCourse.getStatus() == 1))) {
                CourseItemCatalogueVo catalogueVo = new CourseItemCatalogueVo();
                /** 3 读取最新的学习记录*/
                TuCourse cache = tuCourseService.getRecordById(tuCourse.getId());
                catalogueVo.setName(cache.getCourseName());
                catalogueVo.setCoverUrl(cache.getCoverUrl());
                catalogueVo.setVideoUrl(cache.getVideoUrl());
                catalogueVo.setTuCourseId(cache.getId());
                catalogueVo.setDescription(cache.getDescription());
                // isTest reflects the training's online-test switch, not the flag on the course
                // record.
                catalogueVo.setIsTest(String.valueOf(trainingInfo.getIsTestOnline()));
                catalogueVo.setIsPassed(cache.getIsPassed());
                catalogueVo.setStuDurationSec(cache.getStuDurationSec());
                catalogueVo.setVideoDurationSec(cache.getVideoDurationSec());
                catalogueVo.setStuStatus(cache.getStatus());
                catalogueVo.setScore(cache.getScore());
                catalogueVo.setClassHour(cache.getClassHour());
                catalogueVo.setRetestLimitNum(cache.getRetestLimit());
                catalogueVoList.add(catalogueVo);
            }
        }
        // Returns one item per kept record, in the order the service returned the records.
        return catalogueVoList;
    }


    @Override
    @Transactional
    public void updateRedundency(Long tid, Long courseItemId) {

    }


    /**
     * 1 检查课程基础数据
     *
     */
    private void checkBaseDateForMajor(List<TrainingCourse> trainingCourseList) {
        // A null or empty list fails enrollment initialisation.
        if (trainingCourseList == null || trainingCourseList.size() == 0) {
            throw new ServiceException("用户培训：课程数量不满足培训要求，报名信息初始化失败");
        }
        // Every course needs a video URL, class hours, a paper structure and a video duration; the
        // first failing course is named by its training-course id.
        for (TrainingCourse e : trainingCourseList) {
            if (     StringUtils.isEmpty(e.getVideoUrl())
                    || e.getClassHour() == null
                    || e.getPaperStructureId() == null
                    || e.getVideoDurationSec() == null
            ) {
                // The message carries the id of the failing entry.
                throw new ServiceException("视频（" + e.getId() + "）数据缺失，无法报名");
            }
        }
        // A course id occurring more than once, e.g. selected as special and also listed as
        // general, fails the enrollment.
        trainingCourseList.stream()
                .collect(Collectors.groupingBy(TrainingCourse::getCourseId))
                .forEach((k, v) -> {
                    // The first duplicate group found throws.
                    if(v.size() > 1){
                        throw new ServiceException("存在重复课程，报名失败");
                    }
                });


    }


    /**
     * 2 检查精准课程相关数据
     *
     */
    private void checkBaseDateForPrecise(List<CourseItemVo> CourseItemVoList) {
        // An empty item list is rejected.
        if (CourseItemVoList.size() == 0) {
            throw new ServiceException("无课程数据");
        }
        // Same required fields as major mode, checked on the course items.
        for (CourseItemVo vo : CourseItemVoList) {
            if (
                    StringUtils.isEmpty(vo.getVideoUrl())
                            || vo.getClassHour() == null
                            || vo.getPaperStructureId() == null
                            || vo.getVideoDurationSec() == null
            ) {
                // The message carries the id of the failing item.
                throw new ServiceException("视频（" + vo.getId() + "）数据缺失，无法报名");
            }
        }
        // Items must have distinct ids; a repeated id fails the enrollment.
        CourseItemVoList.stream()
                .collect(Collectors.groupingBy(CourseItemVo::getId))
                .forEach((k, v) -> {
                    if(v.size() > 1){
                        throw new ServiceException("存在重复课程，报名失败");
                    }
                });


    }




}

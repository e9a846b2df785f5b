/*
 * Enrolls a user in a training by copying its courses into per-user course records (TuCourse),
 * then tracks video watch time, marks courses complete, refreshes enrollment progress, issues
 * certificates and builds course catalogues. There are two modes: "major", where the courses come
 * from the training's course list, and "precise", where the caller supplies chosen course items
 * and each item's paper structure is fetched from a remote Dubbo service. The init methods first
 * reset the counters on the enrollment detail and validate every course, then delete and re-create
 * the user's course records. The duration methods read a course record, move its status from 0 to
 * 1 to 2 and write to storage only on completion. Until then they write to the course cache only.
 */
package cn.belrilia.radiationTraining.modules.training.service.course.impl;

import cn.belrilia.radiationTraining.core.framework.utils.StringUtils;
import cn.belrilia.radiationTraining.modules.question.provider.IPaperStructureProviderService;
import cn.belrilia.radiationTraining.modules.question.vo.PaperStructureVo;
import cn.belrilia.radiationTraining.modules.training.entity.course.CourseItemIndustry;
import cn.belrilia.radiationTraining.modules.training.entity.course.CourseItemPersonType;
import cn.belrilia.radiationTraining.modules.training.entity.course.CourseItemRadiation;
import cn.belrilia.radiationTraining.modules.training.entity.course.TuCourse;
import cn.belrilia.radiationTraining.modules.training.entity.enroll.TuEnrollDetail;
import cn.belrilia.radiationTraining.modules.training.entity.training.Training;
import cn.belrilia.radiationTraining.modules.training.entity.training.TrainingCourse;
import cn.belrilia.radiationTraining.modules.training.enums.TrainingModeEnum;
import cn.belrilia.radiationTraining.modules.training.enums.TrainingStatusEnum;
import cn.belrilia.radiationTraining.modules.training.param.enroll.UpdateDurationParam;
import cn.belrilia.radiationTraining.modules.training.service.certificate.ITuCertificateService;
import cn.belrilia.radiationTraining.modules.training.service.course.ILearningService;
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

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

import javax.smarthse.framework.exception.ServiceException;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@Service
@Transactional(readOnly = true)
public class LearningServiceImpl implements ILearningService {

    @Autowired
    private ITrainingCourseService trainingCourseService;

    @Autowired
    private ITrainingService trainingService;

    @Autowired
    private ITuEnrollDetailService tuEnrollDetailService;

    @Autowired
    private ITuCourseService tuCourseService;

    /**
     * Supplies the cached base catalogue of a training, grouped by course group. Only the major
     * catalogue uses it.
     */
    @Autowired
    private ITrainingRedisService trainingRedisService;

    @Autowired
    private ITuCertificateService certificateService;

    /**
     * Holds cached course records and maps a pair of enrollment detail id and course item id to a
     * course record id. The duration and catalogue methods read and evict entries through it.
     */
    @Autowired
    private ICourseRedisService courseRedisService;

    /**
     * A remote Dubbo provider. Only the precise builder calls it, and a null answer aborts
     * enrollment.
     */
    @DubboReference
    private IPaperStructureProviderService paperStructureProviderService;

    /**
     * Recomputes the enrollment detail's study, test and class-hour totals from the training's
     * course rows. It then validates every row and replaces the user's course records with fresh
     * copies, so calling it again resets all of the user's progress.
     */
    @Override
    @Transactional(readOnly = false)
    public void initInfoForMajor(TuEnrollDetail tuEnrollDetailDB, Training trainingDB, Long loginUserId) {
        //根据培训获取课程列表
        List<TrainingCourse> trainingCourseListDB = trainingCourseService.getTrainingCourseListByTid(tuEnrollDetailDB.getTid());
        // A training without courses cannot be enrolled in. Both null and an empty list stop here,
        // before anything is written.
        if (trainingCourseListDB == null || trainingCourseListDB.size() == 0) {
            throw new ServiceException("用户培训：培训无课程，报名信息初始化失败");
        }
        //课程项目数，视频数
        int courseTotalNum = trainingCourseListDB.stream().map(TrainingCourse::getCourseId).collect(Collectors.toSet()).size();

        //可以考试的课程中，考试通过的项目数，视频数
        int isPassNum = trainingCourseListDB.stream().filter(v -> v.getIsPass() != null && v.getIsPass() == 1 && v.getIsTest() == 1).map(TrainingCourse::getCourseId).collect(Collectors.toSet()).size();

        //课时
        Double classHourTotal = trainingCourseListDB.stream().filter(v -> v.getClassHour() != null).mapToDouble(TrainingCourse::getClassHour).sum();
        //学过的课程、测试的课程
        tuEnrollDetailDB.setStudyProgressTotal(courseTotalNum);
        // The study total above counts distinct course ids, so rows with course ids 5, 5 and 7
        // give 2. The pass count only counts distinct ids of rows with isPass == 1 and isTest ==
        // 1.
        tuEnrollDetailDB.setStudiedProgress(0);
        // Test total: 0 when the training has no online test, and 1 when testMode is 1 (one test
        // covers the training). Otherwise it is the distinct pass count; for example, two flagged
        // courses give 2.
        tuEnrollDetailDB.setTestProgressTotal(trainingDB.getIsTestOnline() == 0 ? 0 : (trainingDB.getTestMode() == 1 ? 1 : isPassNum));
        tuEnrollDetailDB.setRetestLimit(trainingDB.getRetestLimit());
        tuEnrollDetailDB.setTestedProgress(0);
        //通过课时、总课时与已学课时
        tuEnrollDetailDB.setPassClassHour(classHourTotal);
        // In major mode the pass threshold equals the full class-hour total, which skips null
        // hours. Rows of 1.5 and 2.0 hours give 3.5 for both values.
        tuEnrollDetailDB.setClassHourTotal(classHourTotal);
        tuEnrollDetailDB.setStudiedClassHour(0.0d);
        // The counters are saved before the course rows are validated below.
        tuEnrollDetailService.updateById(tuEnrollDetailDB);

        //检查每个报名的视频是否有地址、学时、试卷结构id、视频时长，缺失的抛异常
        for (TrainingCourse trainingCourse : trainingCourseListDB) {
            // Any row missing a video URL, class hour, paper structure id or video duration throws
            // here, before old records are deleted.
            checkEnrollBaseDataForMajor(trainingCourse);
        }

        // Removes the previous course records of this detail, so re-initialising does not leave
        // duplicates behind.
        tuCourseService.deleteByEnrollDetailId(tuEnrollDetailDB.getId());

        //创建用户课程，复制培训课程的信息
        for (TrainingCourse tc : trainingCourseListDB) {
            // Saves one record per row of the list, so rows sharing a course id each get their own
            // record even though the study total counts them once.
            TuCourse temp = buildTuCourseForMajor(tuEnrollDetailDB, trainingDB, loginUserId, tc);
            tuCourseService.save(temp);
        }
    }

    /**
     * Copies a training course row, including its stored paper-structure counts and scores, into a
     * new user course record with status 0.
     */
    private TuCourse buildTuCourseForMajor(TuEnrollDetail tuEnrollDetailDB, Training trainingDB, Long loginUserId,
                                           TrainingCourse tc) {
        Long tcId = tc.getId();
        Byte isTest = null;
        // Resolves whether this course needs a test. With no online test it is 0. With testMode 1
        // every course is 1. Otherwise the row's own flag applies.
        if (trainingDB.getIsTestOnline() == 1) {
            isTest = trainingDB.getTestMode() == 1 ? (byte) 1 : tc.getIsTest();
        } else {
            isTest = 0;
        }

        // The isPassed value is 0 when a test is needed and null otherwise, so untested courses
        // carry no pass state. Math.toIntExact throws ArithmeticException if the row's way value
        // exceeds the int range.
        TuCourse temp = new TuCourse().setUserId(tuEnrollDetailDB.getUid())            //用户id
                .setTid(tuEnrollDetailDB.getTid())
                .setEnrollId(tuEnrollDetailDB.getEnrollId())                      //报名id
                .setEnrollDetailId(tuEnrollDetailDB.getId())                      //报名详情记录id
                .setVideoDurationSec(tc.getVideoDurationSec())                    //视频时长
                .setTrainMode(TrainingModeEnum.MARJOR.getValue())                 //重大培训
                .setStatus(0)                                                     //学习状态：未开始0 学习中1 学习完成2
                .setIsPassed(isTest == 1 ? 0 : null)                         //该课程是否通过
                .setIsTest((int) isTest)                                         //该课程是否用户需要考试
                .setRetestLimit(trainingDB.getRetestLimit())
                .setCourseItemId(tc.getCourseId())                                   //课程关联的视频id
                .setCourseName(tc.getCourseName())                                      //视频名称
                .setLecturer(tc.getLecturer())                                      //讲师
                .setCourseType(tc.getCourseType())                                      //课程类型
                .setDescription(tc.getDescription())                               //简介
                .setClassHour(tc.getClassHour())                                    //学时
                .setVideoUrl(tc.getVideoUrl())                                     //该课程视频地址
                .setVideoId(tc.getVideoId())                                     //该课程视频id
                .setCoverUrl(tc.getCoverUrl())                                     //封面地址
                .setCoverId(tc.getCoverId())                                     //封面id
                .setTrainingCourseId(tcId)                                          //培训课程id
                //---------------------试卷结构属性---------------------------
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
                .setCreateBy(loginUserId).setUpdateBy(loginUserId);
        return temp;
    }

    /**
     * Works like the major init, but uses the course items the caller selected. The pass threshold
     * comes from the training's target class hour rather than the total, so a user can earn the
     * certificate without studying every selected item.
     */
    @Override
    @Transactional(readOnly = false)
    public void initInfoForPrecise(TuEnrollDetail tuEnrollDetailDB, Training trainingDB, List<CourseItemVo> courseItemVoList, Long loginUserId) {
        //总课时为所选课程项目的课时和
        double courseTotalNum = courseItemVoList.stream().filter(v -> v.getClassHour() != null).mapToDouble(CourseItemVo::getClassHour).sum();

        // For example, a target of 8 hours with chosen items of 3, 4 and 5 hours gives a total of
        // 12. The certificate check then passes once 8 hours are studied.
        tuEnrollDetailDB.setStudiedClassHour(0.0d);
        tuEnrollDetailDB.setPassClassHour(trainingDB.getTargetClassHour());
        tuEnrollDetailDB.setClassHourTotal(courseTotalNum);

        //学过的课程、测试的课程
        tuEnrollDetailDB.setStudiedProgress(0);
        // The study total is the number of items passed in, with no de-duplication by id.
        tuEnrollDetailDB.setStudyProgressTotal(courseItemVoList.size());
        tuEnrollDetailDB.setTestedProgress(0);
        // Test total: 0 without an online test and 1 for testMode 1. Otherwise it counts every
        // chosen item, not only flagged ones as in major mode.
        tuEnrollDetailDB.setTestProgressTotal(trainingDB.getIsTestOnline() == 0 ? 0 : (trainingDB.getTestMode() == 1 ? 1 : courseItemVoList.size()));
        // Counters are stored before the items are validated.
        tuEnrollDetailService.updateById(tuEnrollDetailDB);

        //检查每个报名的视频是否有地址、学时、试卷结构id、视频时长，缺失的抛异常
        for (CourseItemVo vo : courseItemVoList) {
            // Every item must have a video URL, class hour, paper structure id and video duration,
            // or enrollment stops before old records are deleted.
            checkEnrollBaseDataForPrecise(vo);
        }

        //先删除以前的课程信息，再添加新课程
        tuCourseService.deleteByEnrollDetailId(tuEnrollDetailDB.getId());

        //创建用户课程
        for (CourseItemVo vo : courseItemVoList) {
            // Each build makes a remote paper-structure lookup. A missing structure throws partway
            // through this loop, after earlier items have already been saved.
            TuCourse temp = buildTuCourseForPrecise(tuEnrollDetailDB, trainingDB, loginUserId, vo);
            tuCourseService.save(temp);
        }
    }

    /**
     * Builds a user course record from a chosen course item. Its industry, radiation and
     * person-type codes are joined with commas: codes A and B give "A,B", an empty list gives "",
     * and a null list stays null.
     */
    private TuCourse buildTuCourseForPrecise(TuEnrollDetail tuEnrollDetailDB, Training trainingDB, Long loginUserId,
                                             CourseItemVo vo) {
        String indstryCodes = vo.getCourseItemIndustryList() == null ? null : vo.getCourseItemIndustryList().stream().map(CourseItemIndustry::getCode).collect(Collectors.joining(","));
        String riskFactorCodes = vo.getCourseItemRadiationList() == null ? null : vo.getCourseItemRadiationList().stream().map(CourseItemRadiation::getCode).collect(Collectors.joining(","));
        String personTypeCodes = vo.getCourseItemPersonTypeList() == null ? null : vo.getCourseItemPersonTypeList().stream().map(CourseItemPersonType::getCode).collect(Collectors.joining(","));

        // The test layout (counts and scores per question type) is taken from the current paper
        // structure, not from the item itself.
        PaperStructureVo paperStructureVo = paperStructureProviderService.getVoById(vo.getPaperStructureId());
        if (paperStructureVo == null) {
            // The message names the course, so the user can see which choice blocks enrollment.
            throw new ServiceException(new StringBuilder().append("课程“").append(vo.getName()).append("”的试卷结构已经不存在,无法报名").toString());
        }

        // Unlike the major builder, isPassed is always 0 and isTest is not set. The way value is
        // parsed with Integer.valueOf, which throws NumberFormatException for a non-numeric way
        // code.
        TuCourse temp = new TuCourse()
                .setUserId(tuEnrollDetailDB.getUid())           //用户id
                .setTid(tuEnrollDetailDB.getTid())
                .setEnrollId(tuEnrollDetailDB.getEnrollId())                      //报名id
                .setEnrollDetailId(tuEnrollDetailDB.getId())                      //报名详情记录id
                .setVideoDurationSec(vo.getVideoDurationSec())                    //视频时长
                .setTrainMode(TrainingModeEnum.PRECISE.getValue())                //精准培训
                .setStatus(0)                                                     //学习状态：未开始0 学习中1 学习完成2
                .setIsPassed(0)                                             //该课程是否通过
                .setRetestLimit(trainingDB.getRetestLimit())
                .setCourseItemId(vo.getId())                                  //课程关联的视频id
                .setCourseName(vo.getName())                                     //视频名称
                .setLecturer(vo.getLecturer())                                     //讲师
                .setDescription(vo.getDescription())                            //简介
                .setClassHour(vo.getClassHour())                                //学时
                .setVideoUrl(vo.getVideoUrl())                                  //该课程视频地址
                .setVideoId(vo.getVideoId())                                     //该课程视频id
                .setCoverUrl(vo.getCoverUrl())                                  //封面地址
                .setCoverId(vo.getCoverId())                                     //封面id
                .setCourseType(vo.getCourseType())                              //课程类型
                //---------------------试卷结构属性---------------------------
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
                .setCreateBy(loginUserId).setUpdateBy(loginUserId);
        return temp;
    }

    /**
     * Records a reported watch position for one course in a major training. A course that is
     * already complete only triggers a progress refresh and cache cleanup. Otherwise the report
     * either is ignored, updates the cache, or completes the course, which writes to storage and
     * may issue a certificate.
     */
    @Override
    @Transactional
    public TuCourse updateStuDurationForMajor(UpdateDurationParam param) {
        Long tuCoruseId = param.getTuCourseId();
        Long stuDurationSec = param.getDuration();
        Long loginUserId = param.getLoginUserId();
        // The record must exist and belong to the logged-in user. The ids are compared with
        // equals, so the check works for Long values of any size.
        TuCourse dto = tuCourseService.getRecordById(tuCoruseId);

        if (!dto.getUserId().equals(loginUserId)) {
            throw new ServiceException("无法更新他人时长");
        }

        //已学完：刷新进度并清理已完成课程的缓存
        if (dto.getStatus() == 2) {
            // For an already finished course, the detail's progress and class hours are
            // recomputed, and only cached records with status 2 of this enrollment are evicted.
            // The reported duration is discarded.
            tuEnrollDetailService.updateStudiedProgress(dto.getEnrollDetailId());
            tuEnrollDetailService.updateClassHourProgress(dto.getEnrollDetailId());
            List<TuCourse> byEnrollDetailId = tuCourseService.getByEnrollDetailId(dto.getEnrollDetailId());
            for (TuCourse tuCourse : byEnrollDetailId) {
                // A cache entry must exist for every course of the enrollment, because its status
                // is read without a null check.
                TuCourse temp = courseRedisService.getTuCourse(tuCourse.getId());
                if (temp.getStatus() == 2) {
                    courseRedisService.rmTuCourse(tuCourse);
                }
            }
            return dto;
        }

        //若为初始化状态0，增至1
        if (dto.getStatus() == 0) {
            // The first report moves the stored status from 0 to 1. The local dto still says 0, so
            // an ignored report below returns status 0.
            tuCourseService.updateStatus(tuCoruseId, 1);
        }
        Long stuDurationDBSec = dto.getStuDurationSec();
        //上传时长不大于数据库中当前时长且未达到视频时长 - 10秒时，不执行以下流程
        Long videoDurationDBSec = dto.getVideoDurationSec() - 10;
        // Example with a 600 s video, giving a threshold of 590. A stored 300 and a report of 200
        // are ignored. A report of 400 sets status 1. A report of 595 completes the course even if
        // the stored value is larger.
        if (stuDurationDBSec >= stuDurationSec && stuDurationSec < videoDurationDBSec) {
            return dto;
        }

        //如果用户上传时长 > = 视频时长 - 10秒
        int status = stuDurationSec >= videoDurationDBSec ? 2 : 1;
        // Status is 2 once the report reaches the threshold. For videos of 10 s or less the
        // threshold is 0 or below, so any non-negative report completes the course.
        dto.setStatus(status);
        dto.setStuDurationSec(stuDurationSec);
        if (status == 2) {
            //更新数据库
            TuCourse tuCourse = tuCourseService.getById(tuCoruseId);
            // Only completion writes the duration to storage, on a freshly loaded entity.
            // In-progress durations live only in the cache.
            tuCourse.setStatus(status);
            tuCourse.setStuDurationSec(stuDurationSec);
            tuCourseService.updateById(tuCourse);

            //更新报名详情表记录进度和学时
            tuEnrollDetailService.updateStudiedProgress(tuCourse.getEnrollDetailId());
            // Progress is recomputed before the detail is reloaded, so the certificate check sees
            // the new counts.
            tuEnrollDetailService.updateClassHourProgress(tuCourse.getEnrollDetailId());

            //颁发证书
            TuEnrollDetail newEnrollDetail = tuEnrollDetailService.getById(tuCourse.getEnrollDetailId());
            // This is called on this instance, so Spring's proxy is bypassed and the method runs
            // inside the current transaction.
            addCertificateForMajor(newEnrollDetail);

            //更新tucourse，删去缓存
            dto = tuCourse;
            // The completed record is evicted from the cache. The caller receives only status 2,
            // with no other fields.
            courseRedisService.rmTuCourse(dto);
            return new TuCourse().setStatus(status);
        } else {
            //更新缓存
            courseRedisService.addOrUpTuCourse(dto);
            // An in-progress report updates the cache. The caller gets the record with status 1
            // and the new duration.
            return dto;
        }
    }

    /**
     * Uses the same duration flow as the major variant, except that completion applies the
     * class-hour certificate rule instead of the progress rule.
     */
    @Override
    @Transactional
    public TuCourse updateStuDurationForPrecise(UpdateDurationParam param) {
        Long tuCoruseId = param.getTuCourseId();
        Long stuDurationSec = param.getDuration();
        Long loginUserId = param.getLoginUserId();

        TuCourse dto = tuCourseService.getRecordById(tuCoruseId);

        // Reports for another user's course are rejected before anything is read or written.
        if (!dto.getUserId().equals(loginUserId)) {
            throw new ServiceException("无法更新他人时长");
        }

        //已学完：刷新进度并清理已完成课程的缓存
        if (dto.getStatus() == 2) {
            // A finished course only refreshes the detail's counters and evicts cached records
            // whose status is 2.
            tuEnrollDetailService.updateStudiedProgress(dto.getEnrollDetailId());
            tuEnrollDetailService.updateClassHourProgress(dto.getEnrollDetailId());
            List<TuCourse> byEnrollDetailId = tuCourseService.getByEnrollDetailId(dto.getEnrollDetailId());
            for (TuCourse tuCourse : byEnrollDetailId) {
                TuCourse temp = courseRedisService.getTuCourse(tuCourse.getId());
                if (temp.getStatus() == 2) {
                    courseRedisService.rmTuCourse(tuCourse);
                }
            }
            return dto;
        }

        //若为初始化状态0，增至1
        if (dto.getStatus() == 0) {
            // The in-progress status is stored, but the returned dto is left unchanged.
            tuCourseService.updateStatus(tuCoruseId, 1);
        }
        Long stuDurationDBSec = dto.getStuDurationSec();
        //上传时长不大于数据库中当前时长且未达到视频时长 - 10秒时，不执行以下流程
        Long videoDurationDBSec = dto.getVideoDurationSec() - 10;
        // Stale reports below the completion threshold are dropped. The same 10-second margin as
        // in major mode applies.
        if (stuDurationDBSec >= stuDurationSec && stuDurationSec < videoDurationDBSec) {
            return dto;
        }

        //如果用户上传时长 > = 视频时长 - 10秒
        int status = stuDurationSec >= videoDurationDBSec ? 2 : 1;
        dto.setStatus(status);
        dto.setStuDurationSec(stuDurationSec);
        if (status == 2) {

            //更新数据库
            TuCourse tuCourse = tuCourseService.getById(tuCoruseId);
            tuCourse.setStatus(status);
            tuCourse.setStuDurationSec(stuDurationSec);
            tuCourseService.updateById(tuCourse);

            //更新报名详情表记录进度和学时
            tuEnrollDetailService.updateStudiedProgress(tuCourse.getEnrollDetailId());
            tuEnrollDetailService.updateClassHourProgress(tuCourse.getEnrollDetailId());

            //颁发证书
            TuEnrollDetail newEnrollDetail = tuEnrollDetailService.getById(tuCourse.getEnrollDetailId());
            // Here the certificate depends on studied class hours reaching the target, not on
            // course counts.
            addCertificateForPrecise(newEnrollDetail);

            //更新tucourse，删去缓存
            dto = tuCourse;
            courseRedisService.rmTuCourse(dto);
            // Only the status is returned after completion, and the cached record is gone.
            return new TuCourse().setStatus(status);
        } else {
            //更新缓存
            courseRedisService.addOrUpTuCourse(dto);
            return dto;
        }
    }

    //精准培训：已学学时达到目标学时则颁发证书
    @Transactional
    public void addCertificateForPrecise(TuEnrollDetail newEnrollDetail) {
        // Issues a certificate when the studied hours reach the pass hours. For example, 8.0
        // studied against 8.0 required qualifies, while 7.5 does not.
        if (newEnrollDetail.getStudiedClassHour() >= newEnrollDetail.getPassClassHour()) {
            newEnrollDetail.setTrainStatus(TrainingStatusEnum.GET_CERTIFICATE.getValue());

            // A base certificate is added at most once per detail. The detail's status is still
            // set and saved on every call that meets the threshold.
            if (!certificateService.hasBaseCertificate(newEnrollDetail.getId())) {
                certificateService.addCertificate(newEnrollDetail.getId());
            }
            tuEnrollDetailService.updateById(newEnrollDetail);
        }
    }

    //重大培训：学习进度和考试进度都完成则颁发证书
    @Transactional
    public void addCertificateForMajor(TuEnrollDetail newEnrollDetail) {
        // Both counters must reach their totals. For example, 5 of 5 courses studied but 0 of 1
        // tests taken gives no certificate. A test total of 0 leaves only the study condition.
        if (newEnrollDetail.getStudiedProgress() >= newEnrollDetail.getStudyProgressTotal()
                && newEnrollDetail.getTestedProgress() >= newEnrollDetail.getTestProgressTotal()) {
            newEnrollDetail.setTrainStatus(TrainingStatusEnum.GET_CERTIFICATE.getValue());

            // This is skipped if a base certificate already exists, so repeated completions do not
            // create duplicates.
            if (!certificateService.hasBaseCertificate(newEnrollDetail.getId())) {
                certificateService.addCertificate(newEnrollDetail.getId());
            }
            tuEnrollDetailService.updateById(newEnrollDetail);
        }
    }

    /**
     * 获取分组排好序的课程目录
     * 1、先从缓存(redis)中获取课程目录
     * 2、根据学习状态过滤课程目录
     *
     * @param tid           培训id
     * @param enrollDetailId id
     * @return 不为空的课程目录list
     */
    @Override
    public List<CourseGroupCatalogueVo> getCourseCataLogueMajor(Long tid, Long enrollDetailId, Integer stuStatus) {
        // Starts from the cached base catalogue of the training and edits it in place, removing
        // items and groups with the two iterators.
        List<CourseGroupCatalogueVo> courseGroupCatalogueVoList = trainingRedisService.getBaseCourseCataLogue(tid);
        Iterator<CourseGroupCatalogueVo> iterator = courseGroupCatalogueVoList.iterator();
        while (iterator.hasNext()) {
            CourseGroupCatalogueVo next = iterator.next();
            Iterator<CourseItemCatalogueVo> subIterator = next.getItemList().iterator();
            while (subIterator.hasNext()) {
                CourseItemCatalogueVo subVo = subIterator.next();
                // Finds this user's course record id from the cache by detail id and course item
                // id. The record must exist, because its status is read directly.
                Long tuCourseId = courseRedisService.getTuCourseId(enrollDetailId, subVo.getCourseItemId());
                TuCourse dto = tuCourseService.getRecordById(tuCourseId);
                // With a null or -1 filter everything is kept. Otherwise only a matching status is
                // kept, except that filter 0 also keeps status 1: filter 0 keeps 0 and 1, filter 2
                // keeps only 2.
                if (stuStatus != null && stuStatus != -1 && dto.getStatus() != stuStatus && !(stuStatus == 0 && (dto.getStatus() == 0 || dto.getStatus() == 1))) {
                    subIterator.remove();
                    continue;
                }
                // Progress fields come from the user's record, and so do the name, URLs and class
                // hours, replacing the base catalogue's values.
                subVo.setIsPassed(dto.getIsPassed()).setStuStatus(dto.getStatus()).setStuDurationSec(dto.getStuDurationSec()).setVideoDurationSec(dto.getVideoDurationSec()).setTuCourseId(tuCourseId)
                        .setRetestLimitNum(dto.getRetestLimit()).setScore(dto.getScore());
                //课程名称等数据全部以用户课程表的为准
                subVo.setVideoUrl(dto.getVideoUrl()).setName(dto.getCourseName())
                        .setCoverUrl(dto.getCoverUrl()).setClassHour(dto.getClassHour());
            }

            //如果该课程组已经没有课程，删除该组
            if (CollectionUtils.isEmpty(next.getItemList())) {
                // A group whose items were all filtered out is removed, so only non-empty groups
                // are returned.
                iterator.remove();
            }
        }
        return courseGroupCatalogueVoList;
    }

    /**
     * 获取精准培训的课程目录，根据学习状态过滤
     *
     * @param enrollDetailId id
     * @return 课程目录list
     */
    @Override
    public List<CourseItemCatalogueVo> getCourseCataLogueForPrecise(Long enrollDetailId, Integer stuStatus) {
        // The training is taken from the first course record, so a detail with no course records
        // throws IndexOutOfBoundsException.
        List<TuCourse> tuCourseList = tuCourseService.getByEnrollDetailId(enrollDetailId);
        TrainingDetailVo trainingInfo = trainingService.getTrainingInfo(tuCourseList.get(0).getTid());

        List<CourseItemCatalogueVo> catalogueVoList = new ArrayList<>();
        for (TuCourse tuCourse : tuCourseList) {
            // Same status filter as the major catalogue: null or -1 keeps everything, and 0 also
            // keeps in-progress courses.
            if (stuStatus != null && stuStatus != -1 && tuCourse.getStatus() != stuStatus && !(stuStatus == 0 && (tuCourse.getStatus() == 0 || tuCourse.getStatus() == 1))) {
                continue;
            }
            CourseItemCatalogueVo catalogueVo = new CourseItemCatalogueVo();
            // Each course is re-read with getRecordById, and the catalogue entry is filled from
            // that record.
            TuCourse cache = tuCourseService.getRecordById(tuCourse.getId());

            catalogueVo.setName(cache.getCourseName());
            catalogueVo.setCoverUrl(cache.getCoverUrl());
            catalogueVo.setVideoUrl(cache.getVideoUrl());
            catalogueVo.setTuCourseId(cache.getId());
            catalogueVo.setDescription(cache.getDescription());
            // The test flag shows the training-wide online setting as text, not the course's own
            // isTest value.
            catalogueVo.setIsTest(String.valueOf(trainingInfo.getIsTestOnline()));
            catalogueVo.setIsPassed(cache.getIsPassed());
            catalogueVo.setStuDurationSec(cache.getStuDurationSec());
            catalogueVo.setVideoDurationSec(cache.getVideoDurationSec());
            catalogueVo.setClassHour(cache.getClassHour());
            catalogueVo.setStuStatus(cache.getStatus());
            catalogueVo.setScore(cache.getScore());
            catalogueVo.setRetestLimitNum(cache.getRetestLimit());

            catalogueVoList.add(catalogueVo);
        }
        return catalogueVoList;
    }

    @Override
    @Transactional
    public void updateRedundency(Long tid, Long courseItemId) {
    }

    //获取重学名单
    @Override
    public List<CourseItemCatalogueVo> getFlunkedCourse(Long tid, Long detailId) {
        // Chooses which courses must be retaken, based on the training's online-test flag and test
        // mode.
        TrainingDetailVo trainingInfo = trainingService.getTrainingInfo(tid);

        List<CourseItemCatalogueVo> voList = tuCourseService.getCatalogueVoByEnrollDetailId(detailId);
        List<CourseItemCatalogueVo> result = new ArrayList<>();
        //部分考试
        if (trainingInfo.getIsTestOnline() == 1 && trainingInfo.getTestMode() == 0) {
            //能刷新的才是没过的
            for (CourseItemCatalogueVo vo : voList) {
                // In mode 0 (per-course tests), only items flagged as refreshable are returned.
                if (vo.getIfCanRefresh()) {
                    result.add(vo);
                }
            }
            return result;
        }
        //全部考试
        else if (trainingInfo.getIsTestOnline() == 1 && trainingInfo.getTestMode() == 1) {
            // In mode 1 (one test for the whole training), every course is returned.
            return voList;
        }
        //不考试
        else if (trainingInfo.getIsTestOnline() == 0) {
            // Without an online test nothing needs retaking.
            return new ArrayList<>();
        } else {
            // Any other combination ends here, for example isTestOnline 2, or isTestOnline 1 with
            // testMode 2.
            throw new ServiceException("培训考试类型错误，获取未通过课程列表失败");
        }
    }

    /**
     * Rejects a training course row with an empty video URL, or with no class hour, paper
     * structure id or video duration. The message shows the row's id.
     */
    private void checkEnrollBaseDataForMajor(TrainingCourse vo) {
        if (StringUtils.isEmpty(vo.getVideoUrl()) ||
                vo.getClassHour() == null ||
                vo.getPaperStructureId() == null ||
                vo.getVideoDurationSec() == null) {
            throw new ServiceException("视频（" + vo.getId() + "）数据缺失，无法报名");
        }
    }

    /**
     * Applies the same four checks to a selected course item. The message shows the item's id.
     */
    private void checkEnrollBaseDataForPrecise(CourseItemVo vo) {
        if (StringUtils.isEmpty(vo.getVideoUrl()) ||
                vo.getClassHour() == null ||
                vo.getPaperStructureId() == null ||
                vo.getVideoDurationSec() == null) {
            throw new ServiceException("视频（" + vo.getId() + "）数据缺失，无法报名");
        }
    }
}

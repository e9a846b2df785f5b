/*
 * Sets up and tracks one enrollee's per-course records for organization training. initInfoForOrg
 * matches training courses to the enrollee's person type codes and validates them. It then writes
 * totals onto the enroll detail and replaces that detail's TuCourse rows. updateStuDurationForOrg
 * moves one TuCourse through statuses 0, 1 and 2, refreshes the enroll-detail progress and a Redis
 * copy, and on completion calls addCertificateForOrg. getCourseCataLogueOrg joins the cached
 * training catalogue with the enrollee's TuCourse rows, filtered by study status.
 */
package cn.belrilia.radiationTraining.modules.training.service.course.impl;

import cn.belrilia.radiationTraining.core.framework.utils.StringUtils;
import cn.belrilia.radiationTraining.modules.training.entity.course.TuCourse;
import cn.belrilia.radiationTraining.modules.training.entity.enroll.TuEnrollDetail;
import cn.belrilia.radiationTraining.modules.training.entity.training.Training;
import cn.belrilia.radiationTraining.modules.training.entity.training.TrainingCourse;
import cn.belrilia.radiationTraining.modules.training.enums.TrainingModeEnum;
import cn.belrilia.radiationTraining.modules.training.enums.TrainingStatusEnum;
import cn.belrilia.radiationTraining.modules.training.param.enroll.PersonalEnrollParam;
import cn.belrilia.radiationTraining.modules.training.param.enroll.UpdateDurationParam;
import cn.belrilia.radiationTraining.modules.training.service.certificate.ITuCertificateService;
import cn.belrilia.radiationTraining.modules.training.service.course.ICourseItemService;
import cn.belrilia.radiationTraining.modules.training.service.course.ILearningOrgService;
import cn.belrilia.radiationTraining.modules.training.service.course.ILearningOrgServiceV3_2_2_1;
import cn.belrilia.radiationTraining.modules.training.service.course.ITuCourseService;
import cn.belrilia.radiationTraining.modules.training.service.enroll.ITuEnrollDetailService;
import cn.belrilia.radiationTraining.modules.training.service.redis.ICourseRedisService;
import cn.belrilia.radiationTraining.modules.training.service.redis.ITrainingRedisService;
import cn.belrilia.radiationTraining.modules.training.service.training.ITrainingCoursePersonTypeService;
import cn.belrilia.radiationTraining.modules.training.service.training.ITrainingCourseService;
import cn.belrilia.radiationTraining.modules.training.service.training.ITrainingService;
import cn.belrilia.radiationTraining.modules.training.vo.training.CourseGroupCatalogueVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.CourseItemCatalogueVo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.smarthse.framework.exception.ServiceException;

import lombok.RequiredArgsConstructor;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(readOnly = true)
@RequiredArgsConstructor
public class LearningOrgServiceImplV3_2_2_1 implements ILearningOrgServiceV3_2_2_1, ILearningOrgService {
    @Autowired
    private ITrainingCourseService trainingCourseService;
    @Autowired
    private ITrainingCoursePersonTypeService trainingCoursePersonTypeService;
    @Autowired
    private ITrainingService trainingService;
    @Autowired
    private ITuEnrollDetailService tuEnrollDetailService;
    @Autowired
    private ICourseItemService courseItemService;
    @Autowired
    private ILearningOrgService self ;
    @Autowired
    private ITuCourseService tuCourseService;
    @Autowired
    private ITrainingRedisService trainingRedisService;
    @Autowired
    private ITuCertificateService certificateService  ;
    @Autowired
    private ICourseRedisService courseRedisService ;


    /**
     * 功能描述：（单位-专项/社会）-报名-课程信息（課程，課程信息，試卷結構初始化）
     */
    @Transactional(readOnly = false)
    @Override
    public void initInfoForOrg(TuEnrollDetail tuEnrollDetailDB, Training trainingDB , PersonalEnrollParam param) {

        //師資已經審核通過課程信息
        List<TrainingCourse> trainingCourseList = matchCourse(param);
        // Validation runs before any write, so an empty or incomplete course list throws and
        // leaves the enroll detail and its TuCourse rows untouched.
        checkEnrollBaseDataForORG(trainingCourseList);
        //视频数量
        int courseTotalNum = trainingCourseList.stream().map(TrainingCourse::getCourseId).collect(Collectors.toSet()).size();
        // Counts distinct course ids whose isPass and isTest are both 1; for courses A (pass,
        // test), B (pass, no test) and C (not pass), the count is 1.
        int isPassNum = trainingCourseList.stream().filter(v -> v.getIsPass() != null && v.getIsPass().byteValue() == 1
                && v.getIsTest().byteValue() == 1).map(TrainingCourse::getCourseId).collect(Collectors.toSet()).size();
        // One sum of every matched row's class hours feeds both the pass class hour and the total
        // class hour below.
        Double classHourTotal = trainingCourseList.stream().mapToDouble(TrainingCourse::getClassHour).sum();

        //tuEnrollDetailDB 数据入库
        tuEnrollDetailDB.setStudyProgressTotal(courseTotalNum);
        //已学视频
        tuEnrollDetailDB.setStudiedProgress(0);
        //考试总個數
        tuEnrollDetailDB.setTestProgressTotal(trainingDB.getIsTestOnline().intValue() == 0 ? 0 :
                trainingDB.getTestMode().byteValue() == 1 ? 1 : isPassNum);
        //重考次数 直接取培训项目的
        tuEnrollDetailDB.setRetestLimit(trainingDB.getRetestLimit());
        //已通过考試數
        tuEnrollDetailDB.setTestedProgress(0);
        //合格课时（应合格课程的总课时）
        tuEnrollDetailDB.setPassClassHour(classHourTotal);
        //总课时（已准许报名的所有课程的课时）
        tuEnrollDetailDB.setClassHourTotal(classHourTotal);
        //已学课时
        tuEnrollDetailDB.setStudiedClassHour(0d);

        // The enroll detail is saved before its course rows are rebuilt.
        tuEnrollDetailService.updateById(tuEnrollDetailDB);

        // Existing rows for this enroll detail are deleted first, so running the initialization
        // again replaces the course rows instead of duplicating them.
        tuCourseService.deleteByEnrollDetailId(tuEnrollDetailDB.getId());
        for (TrainingCourse tc : trainingCourseList) {
            TuCourse tuCourse = buildTuCourse(tuEnrollDetailDB, trainingDB, param, tc);
            tuCourseService.save(tuCourse);
        }
    }

    /**
     * Copies one training course's video, test-paper and classification fields into a new TuCourse
     * with status 0. isPassed starts at 0 when the course has a test and null when it has none.
     * Math.toIntExact throws ArithmeticException if the way value exceeds the int range.
     */
    private TuCourse buildTuCourse(TuEnrollDetail tuEnrollDetailDB, Training trainingDB, PersonalEnrollParam param, TrainingCourse tc) {
        //id指的是特殊培訓_培训课程表id，而不是课程库id
        Long tcId = tc.getId();
        Byte isTest = tc.getIsTest();
        TuCourse tuCourse = new TuCourse().setUserId(tuEnrollDetailDB.getUid()).setTid(tuEnrollDetailDB.getTid())
                .setEnrollId(tuEnrollDetailDB.getEnrollId()).setEnrollDetailId(tuEnrollDetailDB.getId())
                .setVideoDurationSec(tc.getVideoDurationSec()).setTrainMode(TrainingModeEnum.MARJOR.getValue())
                .setStatus(0).setIsPassed(isTest.byteValue() == 1 ? Integer.valueOf(0) : null)
                .setRetestLimit(trainingDB.getRetestLimit()).setCourseItemId(tc.getCourseId())
                .setCourseName(tc.getCourseName()).setLecturer(tc.getLecturer()).setCourseType(tc.getCourseType())
                .setDescription(tc.getDescription()).setClassHour(tc.getClassHour()).setVideoUrl(tc.getVideoUrl())
                .setVideoId(tc.getVideoId()).setCoverUrl(tc.getCoverUrl()).setCoverId(tc.getCoverId())
                .setTrainingCourseId(tcId).setPaperStructureId(tc.getPaperStructureId())
                .setWay(Math.toIntExact(tc.getWay())).setSingleNum(tc.getSingleNum())
                .setMultipleNum(tc.getMultipleNum()).setCompletionNum(tc.getCompletionNum())
                .setSingleScore(tc.getSingleScore()).setMultipleScore(tc.getMultipleScore())
                .setCompletionScore(tc.getCompletionScore()).setTotalScore(tc.getTotalScore())
                .setRiskFactor(tc.getRiskFactor()).setIndustry(tc.getIndustry()).setPersonType(tc.getPersonTypeCode())
                .setCreateBy(param.getLoginUserId()).setUpdateBy(param.getLoginUserId());
        return tuCourse;
    }

    /**
     * The reported duration is the total seconds watched, not an increment. Status 0 means not
     * started, 1 in progress and 2 finished.
     */
    @Transactional
    @Override
    public TuCourse updateStuDurationForOrg(UpdateDurationParam param) {
        Long tuCoruseId = param.getTuCourseId();
        Long stuDurationSec = param.getDuration();
        Long loginUserId = param.getLoginUserId();

        //获取课程
        TuCourse dto = tuCourseService.getRecordById(tuCoruseId);
        //判断修改课程是否属于自己
        if (!dto.getUserId().equals(loginUserId)) {
            // Only the owner of the TuCourse may report watch time; any other user gets a
            // ServiceException before anything is changed.
            throw new ServiceException("无法更新他人时长");
        }
        //2.已经看完直接返回
        if (dto.getStatus().intValue() == 2) {

            //修改课程进度
            //完成课程数目
            tuEnrollDetailService.updateStudiedProgress(dto.getEnrollDetailId());
            //更新已学课时
            tuEnrollDetailService.updateClassHourProgress(dto.getEnrollDetailId());

            //清除redis 完成课程记录
            List<TuCourse> byEnrollDetailId = tuCourseService.getByEnrollDetailId(dto.getEnrollDetailId());
            // For a course already finished, every course of the same enrollment is checked in
            // Redis, and cached copies whose status is 2 are dropped.
            for (TuCourse tuCourse : byEnrollDetailId) {
                TuCourse temp = courseRedisService.getTuCourse(tuCourse.getId());
                if (temp.getStatus().intValue() == 2) {
                    courseRedisService.rmTuCourse(tuCourse);
                }
            }
            // A finished course is never reopened; the stored record is returned unchanged after
            // the progress recount.
            return dto;
        }

        //更新状态未学习 ->。 修改为学习中
        if (dto.getStatus().intValue() == 0) {
            //0初始化
            tuCourseService.updateStatus(tuCoruseId, 1);
        }
        // On a first report the database status has just been set to 1, but dto still holds the
        // status read earlier.
        Long stuDurationDBSec = dto.getStuDurationSec();

        // Completion is accepted 10 seconds before the video ends, so a 300-second video counts as
        // watched at 290 seconds.
        Long videoDurationDBSec = dto.getVideoDurationSec() - 10L;

        // Reports that do not move forward are ignored unless they reach the threshold. With 120
        // stored, 100 reported and a threshold of 290, nothing is written.
        if (stuDurationDBSec >= stuDurationSec && stuDurationSec < videoDurationDBSec ) {
            return dto;
        }

        // With the 290-second threshold, a report of 290 gives status 2 and a report of 200 gives
        // status 1.
        int status = stuDurationSec >= videoDurationDBSec ? 2
                : 1;
        //修改学习状态
        dto.setStatus(status);
        //学生视频时长更新
        dto.setStuDurationSec(stuDurationSec);
        //学完时直接更新课目记录的状态
        if (status == 2) {

            // On completion the row is re-read and written straight to the database rather than
            // through the cache. The enrollment counters are then recomputed from the saved state.
            TuCourse tuCourse = tuCourseService.getById(tuCoruseId);
            tuCourse.setStatus(status);
            tuCourse.setStuDurationSec(stuDurationSec);
            //直接更新数据库中的状态，不走缓存
            tuCourseService.updateById(tuCourse);

            //完成课程数目
            tuEnrollDetailService.updateStudiedProgress(tuCourse.getEnrollDetailId());
            //更新已学课时
            tuEnrollDetailService.updateClassHourProgress(tuCourse.getEnrollDetailId());

            //重新获取报名记录
            TuEnrollDetail newEnrollDetail = tuEnrollDetailService.getById(tuCourse.getEnrollDetailId());
            //发放基础证书
            addCertificateForOrg(newEnrollDetail);
            // The finished course is removed from Redis, since only in-progress courses are kept
            // there through addOrUpTuCourse.
            dto = tuCourse;
            //完成
            courseRedisService.rmTuCourse(dto);
            // After completion the caller receives a fresh object that carries only status 2, not
            // the full record.
            return new TuCourse().setStatus(status);
        } else {
            //学习中
            courseRedisService.addOrUpTuCourse(dto);
        }
        // For in-progress updates, the new duration and status go only to Redis through
        // addOrUpTuCourse; no database write happens here.
        return dto;
    }

    /**
     * The certificate is issued only when both studied and tested progress have reached their
     * totals. For example, 5/5 videos and 2/2 tests qualify, while 5/5 and 1/2 do not.
     * hasBaseCertificate keeps repeated completions from adding a second certificate, but the
     * train status is saved each time.
     */
    @Transactional
    public void addCertificateForOrg(TuEnrollDetail newEnrollDetail) {
        //判断是否完成学习，完成则生成证书
        if (newEnrollDetail.getStudiedProgress() >= newEnrollDetail.getStudyProgressTotal()
                && newEnrollDetail.getTestedProgress() >= newEnrollDetail.getTestProgressTotal()) {
            newEnrollDetail.setTrainStatus(TrainingStatusEnum.GET_CERTIFICATE.getValue());
            //判断是否重复添加证书
            if (!certificateService.hasBaseCertificate(newEnrollDetail.getId())) {
                certificateService.addCertificate(newEnrollDetail.getId());
            }
            tuEnrollDetailService.updateById(newEnrollDetail);
        }
    }

    /**
     * stuStatus null or -1 returns every enrolled item. The value 0 also includes in-progress
     * items. Any other value keeps items whose study status matches it.
     */
    @Override
    public List<CourseItemCatalogueVo> getCourseCataLogueOrg(Long tid, Long enrollDetailId, Integer stuStatus) {
        List<CourseItemCatalogueVo> result = new ArrayList<>();

        // The catalogue comes from the training-level Redis cache, so it lists the training's
        // courses, not only this enrollee's.
        List<CourseGroupCatalogueVo> courseGroupCatalogueVoList = trainingRedisService.getBaseCourseCataLogue(tid);

        List<TuCourse> tuCourseList = tuCourseService.getByEnrollDetailId(enrollDetailId);

        // Group items are flattened into one list in group order; the groups themselves are not
        // returned.
        courseGroupCatalogueVoList.stream().map(CourseGroupCatalogueVo::getItemList).collect(Collectors.toList()).stream().forEach(v -> {
            result.addAll(v);
        });

        Iterator<CourseItemCatalogueVo> iterator = result.iterator();
        // Collectors.toMap throws IllegalStateException on duplicate course item ids;
        // initialization rejects duplicate course ids to prevent this.
        Map<Long, TuCourse> tuCourseMap = tuCourseList.stream().collect(Collectors.toMap(TuCourse::getCourseItemId, v -> v));
        while (iterator.hasNext()) {
            CourseItemCatalogueVo vo = iterator.next();
            if (tuCourseMap.containsKey(vo.getCourseItemId())) {
                TuCourse tuCourse = tuCourseMap.get(vo.getCourseItemId());
                // With stuStatus 0, items at status 0 or 1 are kept and status 2 is dropped; with
                // stuStatus 2, only finished items remain.
                if (stuStatus == null || stuStatus == -1 || tuCourse.getStatus() == stuStatus || (stuStatus == 0 && (tuCourse.getStatus() == 0 || tuCourse.getStatus() == 1))) {
                    //赋值
                } else {
                    // Items filtered out by status are removed through the iterator, which is how
                    // the list can be changed while it is being walked.
                    iterator.remove();
                    continue;
                }
                //特殊培训通用属性
                vo.setIsPassed(tuCourse.getIsPassed()).setStuStatus(tuCourse.getStatus()).setStuDurationSec(tuCourse.getStuDurationSec())
                        .setVideoDurationSec(tuCourse.getVideoDurationSec()).setTuCourseId(tuCourse.getId()).setRetestLimitNum(tuCourse.getRetestLimit())
                        .setScore(tuCourse.getScore());

                //特殊培训独特属性
                vo.setVideoUrl(tuCourse.getVideoUrl()).setName(tuCourse.getCourseName()).setCoverUrl(tuCourse.getCoverUrl())
                        .setClassHour(tuCourse.getClassHour());


            } else {
                // Catalogue items that have no TuCourse in this enrollment are dropped, so the
                // result holds only courses the person enrolled in.
                iterator.remove();
                continue;
            }
        }

        return result;
    }

    /**
     * Rejects a null or empty list, any course missing its video URL, class hour, paper structure
     * or video duration, and any course id that appears twice.
     */
    private void checkEnrollBaseDataForORG(List<TrainingCourse> trainingCourseList) {
        if(trainingCourseList == null  || trainingCourseList.size() == 0){
            throw new ServiceException("用户培训：培训无课程，报名信息初始化失败");
        }

        for (TrainingCourse tc : trainingCourseList) {
            //            信息完整
            if(StringUtils.isEmpty(tc.getVideoUrl()) ||tc.getClassHour() == null
                    || tc.getPaperStructureId() == null ||tc.getVideoDurationSec() == null ){
                // The message reports the training course row id, not the course library id.
                throw new ServiceException("视频（"+tc.getId() + "）数据缺失，无法报名");
            }
        }

        //同一门课不能多次培训
        trainingCourseList.stream().collect(Collectors.groupingBy(v -> v.getCourseId())).forEach((k,v) -> {
            // Two matched rows with the same course id, for example through two person types, stop
            // the enrollment.
            if(v.size() > 1){
                throw new ServiceException("存在重复课程，报名失败");
            }
        });
    }

    /**
     * The person type code may hold several codes separated by commas; a value with two codes
     * yields a two-element array, and courses are matched against all of them for the given
     * training.
     */
    public  List<TrainingCourse> matchCourse( PersonalEnrollParam param) {
        /*1.判斷是否有適合用戶的人員類型*/
        String personTypeCode = param.getPersonTypeCode();

        if (StringUtils.isEmpty(personTypeCode)) {
            // An empty person type code is rejected here before any course lookup is made.
            throw new ServiceException("人员类型不能为空");
        }
        String[] personArr = personTypeCode.split(",");

        return trainingCourseService.matchCourseByPersonTypeCodeV3_2_2_1(param.getTrainingId() , personArr);
    }
}

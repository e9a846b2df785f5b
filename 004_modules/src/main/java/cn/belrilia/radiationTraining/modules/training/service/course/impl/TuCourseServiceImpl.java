/*
 * Manages each user's per-course learning rows (TuCourse) within a training enrollment: creating
 * them at enrollment, recording watch time and exam results, restoring them for a retake, deleting
 * them, and serving exam lists, counts and catalogues. Most operations first read the training's
 * version (and sometimes its mode) and then hand the work to one of four learning services:
 * personal or organisation, older or newer version. The rest query the mapper directly. Rows are
 * also cached by courseRedisService, which getRecordById reads. Each method here that writes rows
 * evicts their cache entries after the database write. The class runs in read-only transactions,
 * and each writing method overrides this with its own @Transactional.
 */
package cn.belrilia.radiationTraining.modules.training.service.course.impl;

import cn.hutool.core.collection.CollectionUtil;
import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.framework.oss.bean.OssClientBean;
import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.core.framework.utils.StringUtils;
import cn.belrilia.radiationTraining.modules.question.provider.ITuPaperProviderService;
import cn.belrilia.radiationTraining.modules.training.dao.course.TuCourseMapper;
import cn.belrilia.radiationTraining.modules.training.entity.course.TuCourse;
import cn.belrilia.radiationTraining.modules.training.entity.enroll.TuEnrollDetail;
import cn.belrilia.radiationTraining.modules.training.entity.training.Training;
import cn.belrilia.radiationTraining.modules.training.entity.training.TrainingCourse;
import cn.belrilia.radiationTraining.modules.training.enums.CourseTypeEnum;
import cn.belrilia.radiationTraining.modules.training.enums.ExamResultEnum;
import cn.belrilia.radiationTraining.modules.training.enums.TrainingModeEnum;
import cn.belrilia.radiationTraining.modules.training.enums.TrainingStatusEnum;
import cn.belrilia.radiationTraining.modules.training.enums.TrainingVersionEnum;
import cn.belrilia.radiationTraining.modules.training.param.course.TuCoursePageParam;
import cn.belrilia.radiationTraining.modules.training.param.enroll.PersonalEnrollParam;
import cn.belrilia.radiationTraining.modules.training.param.enroll.RestoreStuRecordParam;
import cn.belrilia.radiationTraining.modules.training.param.enroll.UpdateDurationParam;
import cn.belrilia.radiationTraining.modules.training.service.certificate.ITuCertificateService;
import cn.belrilia.radiationTraining.modules.training.service.course.ILearningOrgService;
import cn.belrilia.radiationTraining.modules.training.service.course.ILearningOrgServiceV3_2_2_1;
import cn.belrilia.radiationTraining.modules.training.service.course.ILearningService;
import cn.belrilia.radiationTraining.modules.training.service.course.ILearningServiceV3_2_2_1;
import cn.belrilia.radiationTraining.modules.training.service.course.ITuCourseService;
import cn.belrilia.radiationTraining.modules.training.service.enroll.ITuEnrollDetailService;
import cn.belrilia.radiationTraining.modules.training.service.redis.ICourseRedisService;
import cn.belrilia.radiationTraining.modules.training.service.training.ITrainingCourseService;
import cn.belrilia.radiationTraining.modules.training.service.training.ITrainingService;
import cn.belrilia.radiationTraining.modules.training.vo.course.CourseItemVo;
import cn.belrilia.radiationTraining.modules.training.vo.course.TuCourseExamCountVo;
import cn.belrilia.radiationTraining.modules.training.vo.course.TuCourseVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.CourseGroupCatalogueVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.CourseItemCatalogueVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingDetailVo;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import javax.smarthse.framework.exception.ServiceException;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * <p>
 * 用户我的课程 服务实现类
 * </p>
 */
@Service
@Transactional(readOnly = true)
public class TuCourseServiceImpl extends ServiceImpl<TuCourseMapper, TuCourse> implements ITuCourseService {

    @Autowired
    private ITuCourseService self;

    /**
     * Handles personal-mode work for trainings whose version equals VERSION_BEFORE.
     * getFlunkedCourse also uses it for every training, whatever its version.
     */
    @Autowired
    private ILearningService learningService;

    /**
     * Counterpart of learningService, chosen when the training version equals VERSION_V_3_2_1_1.
     */
    @Autowired
    private ILearningServiceV3_2_2_1 learningServiceV3_2_2_1;

    /**
     * Organisation-mode learning logic for VERSION_BEFORE trainings.
     */
    @Autowired
    private ILearningOrgService learningOrgService;

    /**
     * Organisation-mode learning logic for VERSION_V_3_2_1_1 trainings.
     */
    @Autowired
    private ILearningOrgServiceV3_2_2_1 learningOrgServiceV3_2_2_1;

    @Autowired
    private ITrainingCourseService trainingCourseService;

    @Autowired
    private ITrainingService trainingService;

    @Autowired
    private ITuEnrollDetailService tuEnrollDetailService;

    @Autowired
    private ITuCertificateService certificateService;

    /**
     * Holds TuCourse rows by id for getRecordById. Writers here call rmTuCourse after changing or
     * deleting a row, so the next read reloads it from the database.
     */
    @Autowired
    private ICourseRedisService courseRedisService;

    /**
     * Turns the stored video and cover paths into URLs when getRecordById returns a row.
     */
    @Autowired
    private OssClientBean ossClientBean;

    /**
     * Remote Dubbo service of the question module. Both restore methods call it to mark the user's
     * papers for the restored course rows as reset.
     */
    @DubboReference
    private ITuPaperProviderService tuPaperProviderService;

    /**
     * Creates the learning rows for a major-mode enrollment through the version-matched learning
     * service. A null version, or any value other than the two known ones, throws ServiceException
     * before any row is written.
     */
    @Override
    @Transactional(readOnly = false)
    public void initInfoForMajor(TuEnrollDetail tuEnrollDetailDB, Training trainingDB, Long loginUserId) {

        if (trainingDB.getVersion() == null) {
            throw new ServiceException("培训版本缺失，报名失败");
        }
        if (trainingDB.getVersion().equals(TrainingVersionEnum.VERSION_BEFORE.getValue())) {
            learningService.initInfoForMajor(tuEnrollDetailDB, trainingDB, loginUserId);
        } else if (trainingDB.getVersion().equals(TrainingVersionEnum.VERSION_V_3_2_1_1.getValue())) {
            learningServiceV3_2_2_1.initInfoForMajor(tuEnrollDetailDB, trainingDB, loginUserId);
        } else {
            throw new ServiceException("培训版本未知，报名失败");
        }
    }

    /**
     * Same version dispatch as initInfoForMajor, passing on the user's chosen course items for
     * precise mode.
     */
    @Override
    @Transactional(readOnly = false)
    public void initInfoForPrecise(TuEnrollDetail tuEnrollDetailDB, Training trainingDB,
                                   List<CourseItemVo> courseItemVoList, Long loginUserId) {

        if (trainingDB.getVersion() == null) {
            throw new ServiceException("培训版本缺失，报名失败");
        }
        if (trainingDB.getVersion().equals(TrainingVersionEnum.VERSION_BEFORE.getValue())) {
            learningService.initInfoForPrecise(tuEnrollDetailDB, trainingDB, courseItemVoList, loginUserId);
        } else if (trainingDB.getVersion().equals(TrainingVersionEnum.VERSION_V_3_2_1_1.getValue())) {
            learningServiceV3_2_2_1.initInfoForPrecise(tuEnrollDetailDB, trainingDB, courseItemVoList, loginUserId);
        } else {
            throw new ServiceException("培训版本未知，报名失败");
        }
    }

    /**
     * Organisation-mode counterpart, which goes to the learningOrg services and takes the enroll
     * parameters instead of a user id.
     */
    @Override
    @Transactional(readOnly = false)
    public void initInfoForOrg(TuEnrollDetail tuEnrollDetailDB, Training trainingDB, PersonalEnrollParam param) {

        if (trainingDB.getVersion() == null) {
            throw new ServiceException("培训版本缺失，报名失败");
        }
        if (trainingDB.getVersion().equals(TrainingVersionEnum.VERSION_BEFORE.getValue())) {
            learningOrgService.initInfoForOrg(tuEnrollDetailDB, trainingDB, param);
        } else if (trainingDB.getVersion().equals(TrainingVersionEnum.VERSION_V_3_2_1_1.getValue())) {
            learningOrgServiceV3_2_2_1.initInfoForOrg(tuEnrollDetailDB, trainingDB, param);
        } else {
            throw new ServiceException("培训版本未知，报名失败");
        }
    }

    /**
     * 更新某个学生的学习视频的总计时长
     */
    @Override
    @Transactional
    public TuCourse updateStuDuration(UpdateDurationParam param) {
        // Reads the row through the cache only to get its training id. The chosen handler then
        // loads the row and the training again before it dispatches on version.
        TuCourse dto = getRecordById(param.getTuCourseId());
        TrainingDetailVo trainingInfo = trainingService.getTrainingInfo(dto.getTid());
        // Picks the handler by training mode, then the handler picks the service by version, so
        // each duration update resolves mode and version in that order.
        if (trainingInfo.getTrainMode().equals(TrainingModeEnum.MARJOR.getValue())) {
            return self.updateStuDurationForMajor(param);
        } else if (trainingInfo.getTrainMode().equals(TrainingModeEnum.PRECISE.getValue())) {
            return self.updateStuDurationForPrecise(param);
        } else if (trainingInfo.getTrainMode().equals(TrainingModeEnum.ORG.getValue())) {
            return self.updateStuDurationForOrg(param);
        }
        // Reached only for a training mode other than major, precise and org.
        throw new ServiceException("未知培训类型");
    }

    @Override
    @Transactional
    public TuCourse updateStuDurationForMajor(UpdateDurationParam param) {
        // Looks up the training from the row's tid, because UpdateDurationParam carries only the
        // course row id.
        TuCourse dto = getRecordById(param.getTuCourseId());
        TrainingDetailVo trainingInfo = trainingService.getTrainingInfo(dto.getTid());
        if (trainingInfo.getVersion() == null) {
            throw new ServiceException("培训版本缺失，报名失败");
        }
        if (trainingInfo.getVersion().equals(TrainingVersionEnum.VERSION_BEFORE.getValue())) {
            return learningService.updateStuDurationForMajor(param);
        } else if (trainingInfo.getVersion().equals(TrainingVersionEnum.VERSION_V_3_2_1_1.getValue())) {
            return learningServiceV3_2_2_1.updateStuDurationForMajor(param);
        } else {
            throw new ServiceException("培训版本未知，报名失败");
        }
    }

    @Override
    @Transactional
    public TuCourse updateStuDurationForPrecise(UpdateDurationParam param) {
        TuCourse dto = getRecordById(param.getTuCourseId());
        TrainingDetailVo trainingInfo = trainingService.getTrainingInfo(dto.getTid());
        if (trainingInfo.getVersion() == null) {
            throw new ServiceException("培训版本缺失，报名失败");
        }
        if (trainingInfo.getVersion().equals(TrainingVersionEnum.VERSION_BEFORE.getValue())) {
            return learningService.updateStuDurationForPrecise(param);
        } else if (trainingInfo.getVersion().equals(TrainingVersionEnum.VERSION_V_3_2_1_1.getValue())) {
            return learningServiceV3_2_2_1.updateStuDurationForPrecise(param);
        } else {
            throw new ServiceException("培训版本未知，报名失败");
        }
    }

    @Override
    @Transactional
    public TuCourse updateStuDurationForOrg(UpdateDurationParam param) {
        // Organisation-mode duration updates go to the learningOrg pair, not to learningService.
        TuCourse dto = getRecordById(param.getTuCourseId());
        TrainingDetailVo trainingInfo = trainingService.getTrainingInfo(dto.getTid());
        if (trainingInfo.getVersion() == null) {
            throw new ServiceException("培训版本缺失，报名失败");
        }
        if (trainingInfo.getVersion().equals(TrainingVersionEnum.VERSION_BEFORE.getValue())) {
            return learningOrgService.updateStuDurationForOrg(param);
        } else if (trainingInfo.getVersion().equals(TrainingVersionEnum.VERSION_V_3_2_1_1.getValue())) {
            return learningOrgServiceV3_2_2_1.updateStuDurationForOrg(param);
        } else {
            throw new ServiceException("培训版本未知，报名失败");
        }
    }


    @Override
    @Transactional
    public void deleteByEnrollDetailId(Long enrollDetailId) {
        // The rows are fetched before the delete because their cache entries can only be evicted
        // with the row objects in hand. After the delete they could no longer be found by this
        // query.
        List<TuCourse> tuCourseList = getByEnrollDetailId(enrollDetailId);
        UpdateWrapper<TuCourse> tuCourseUpdateWrapper = new UpdateWrapper<>();
        tuCourseUpdateWrapper.eq("enroll_detail_id", enrollDetailId);

        this.baseMapper.delete(tuCourseUpdateWrapper);
        for (TuCourse tuCourse : tuCourseList) {
            courseRedisService.rmTuCourse(tuCourse);
        }
    }

    @Override
    @Transactional
    public void deleteByEnrollDetailIds(List<Long> enrollDetailIdList) {
        // Deletes one enrollment detail at a time in the same transaction. An empty list does
        // nothing.
        for (Long detailId : enrollDetailIdList) {
            this.deleteByEnrollDetailId(detailId);
        }
    }

    @Override
    @Transactional
    public TuCourse updateExamResult(Long tuCourseId, Integer resultValue, int
            passTimes, int score, Integer trainMode) {
        // Reads straight from the database, not the cache, so the score and retest count build on
        // the stored values.
        TuCourse tuCourse = getById(tuCourseId);

        if (tuCourse == null) {
            throw new ServiceException("考试结果更新异常：未找到当前学习课程！");
        }

        // May be null when the training course row is missing. The major and org branches below
        // check for this before using it.
        TrainingCourse trainingCourse = trainingCourseService.getById(tuCourse.getTrainingCourseId());

        tuCourse.setIsPassed(resultValue);
        tuCourse.setScore(score);
        // The remaining retest count is decremented only when it is positive, so null and 0 stay
        // as they are. For example, 2 becomes 1 after this result is saved.
        if (tuCourse.getRetestLimit() != null && tuCourse.getRetestLimit() > 0) {
            // 扣减一次剩余重考次数
            tuCourse.setRetestLimit(tuCourse.getRetestLimit() - 1);
        }
        this.updateById(tuCourse);
        // 完成度
        tuEnrollDetailService.updateClassHourProgress(tuCourse.getEnrollDetailId());

        // 更新考核进度
        TuEnrollDetail tuEnrollDetail = tuEnrollDetailService.getById(tuCourse.getEnrollDetailId());
        // The tested progress is recounted by the mapper only when this result is a pass. Major
        // and org also require the training course's isPass and isTest flags to be 1. Precise
        // counts any pass. Here the trainMode argument decides the branch.
        if (Objects.equals(trainMode, TrainingModeEnum.MARJOR.getValue())) {
            if (trainingCourse != null
                    && (trainingCourse.getIsPass()).byteValue() == 1
                    && trainingCourse.getIsTest().byteValue() == 1 && resultValue.equals(ExamResultEnum.PASSED.getValue())) {
                tuEnrollDetail.setTestedProgress(baseMapper.getExamPassNumByDetailId(tuEnrollDetail.getId(), trainMode));
            }
        } else if (Objects.equals(trainMode, TrainingModeEnum.PRECISE.getValue())) {
            if (resultValue.equals(ExamResultEnum.PASSED.getValue())) {
                tuEnrollDetail.setTestedProgress(baseMapper.getExamPassNumByDetailId(tuEnrollDetail.getId(), trainMode));
            }
        } else if (Objects.equals(trainMode, TrainingModeEnum.ORG.getValue())) {
            if (trainingCourse != null
                    && (trainingCourse.getIsPass()).byteValue() == 1
                    && trainingCourse.getIsTest().byteValue() == 1 && resultValue.equals(ExamResultEnum.PASSED.getValue())) {
                tuEnrollDetail.setTestedProgress(baseMapper.getExamPassNumByDetailId(tuEnrollDetail.getId(), trainMode));
            }
        }

        // 完成所有学习考核后 变为考证
        if (tuEnrollDetail.getStudiedProgress() >= tuEnrollDetail.getStudyProgressTotal()
                && ((Objects.equals(tuEnrollDetail.getTrainMode(), TrainingModeEnum.MARJOR.getValue()) &&
                tuEnrollDetail.getTestedProgress() >= tuEnrollDetail.getTestProgressTotal())
                ||
                (Objects.equals(tuEnrollDetail.getTrainMode(), TrainingModeEnum.PRECISE.getValue()) &&
                        tuEnrollDetail.getStudiedClassHour() >= tuEnrollDetail.getPassClassHour())
                || (Objects.equals(tuEnrollDetail.getTrainMode(), TrainingModeEnum.ORG.getValue()) &&
                tuEnrollDetail.getTestedProgress() >= tuEnrollDetail.getTestProgressTotal()))) {
            // Reached when studied progress meets its total and one more mode-specific goal is
            // met: tested progress meets its total for major or org, or studied class hours reach
            // the pass class hours for precise. Here the mode is read from the enrollment detail,
            // not from the argument. Example: studied 5 of 5 and tested 3 of 3 under major moves
            // the enrollment to the certificate status.
            tuEnrollDetail.setTrainStatus(TrainingStatusEnum.GET_CERTIFICATE.getValue());
            // 没有对应课程证书时产生新的证书
            if (!certificateService.hasBaseCertificate(tuEnrollDetail.getId())) {
                // A certificate is created only when hasBaseCertificate reports none, so a later
                // passing result for the same enrollment adds no second one.
                certificateService.addCertificate(tuEnrollDetail.getId());
            }

        }
        // The detail is saved whether or not the status changed, because it may carry a recounted
        // tested progress.
        tuEnrollDetailService.updateById(tuEnrollDetail);


        // Evicted only after both rows are written, so a cache reload picks up the new score and
        // retest count.
        courseRedisService.rmTuCourse(tuCourse);

        return tuCourse;
    }

    /**
     * Builds a fresh entity holding only the id and status. With MyBatis-Plus's default not-null
     * field strategy, updateById then writes just the status column.
     */
    @Override
    @Transactional
    public void updateStatus(Long tuCoruseId, Integer status) {
        TuCourse tuCourse = new TuCourse();
        tuCourse.setId(tuCoruseId).setStatus(status);
        this.updateById(tuCourse);
    }

    /**
     * Filters on tid only, so it returns every user's rows for the training.
     */
    public List<TuCourse> getByTid(Long tid) {

        QueryWrapper<TuCourse> wrapper = new QueryWrapper();
        wrapper.lambda().eq(TuCourse::getTid, tid);

        return list(wrapper);
    }

    @Override
    public List<TuCourse> getByEnrollDetailId(Long enrollDetailId) {
        QueryWrapper<TuCourse> wrapper = new QueryWrapper();
        wrapper.eq("enroll_detail_id", enrollDetailId);
        return list(wrapper);
    }

    /**
     * A testMode of 0 takes the paged per-course branch. Any other value returns at most one row,
     * describing the exam for the whole training.
     */
    @Override
    public LayuiGridData<TuCourseVo> getTuCourseExamPageList(TuCoursePageParam pageParam) {
        if (Objects.equals(pageParam.getTrainMode(), TrainingModeEnum.MARJOR.getValue())) {
            if (pageParam.getTestMode() == 0) {
                // PageHelper pages the next query run on this thread, which lets the mapper result
                // be cast to Page for the grid's total count.
                PageHelper.startPage(pageParam.getPage(), pageParam.getLimit());
                PageHelper.startPage(pageParam.getPage(), pageParam.getLimit());
                List<TuCourseVo> list = this.baseMapper.getTuCourseExamPageList(pageParam);
                return new LayuiGridData<TuCourseVo>((Page) list, pageParam);
            } else {
                // Major mode reads the training-level exam row through getTuTrainingExam.
                TuCourseVo tuCourseVo = this.getTuTrainingExam(pageParam.getTuEnrollDetailId(), pageParam.getTid(), pageParam.getKeyword());
                if (tuCourseVo == null) {
                    // No exam row gives an empty grid rather than an error.
                    return new LayuiGridData();
                }
                TrainingDetailVo info = trainingService.getTrainingInfo(pageParam.getTid());
                tuCourseVo.setTotalScore(info.getTotalScore());
                // The question count is the sum of the four question-type counts, for example 20
                // single + 10 multiple + 5 completion + 15 judge = 50.
                tuCourseVo.setQuestionNum(info.getSingleNum() + info.getMultipleNum() + info.getCompletionNum() + info.getJudgeNum());
                List<TuCourseVo> list = new ArrayList<>();
                list.add(tuCourseVo);
                return new LayuiGridData<TuCourseVo>(list);
            }
        } else {
            // Covers precise, org and any mode other than major.
            if (pageParam.getTestMode() == 0) {
                PageHelper.startPage(pageParam.getPage(), pageParam.getLimit());
                List<TuCourseVo> list = this.baseMapper.listTuCourseExam(pageParam);
                return new LayuiGridData<TuCourseVo>((Page) list, pageParam);
            } else {
                // Every non-major mode reads its training-level exam row through
                // getCentExamPreciseTrain.
                TuCourseVo tuCourseVo = this.baseMapper.getCentExamPreciseTrain(pageParam.getTuEnrollDetailId(), pageParam.getTid(), pageParam.getKeyword());
                if (tuCourseVo == null) {
                    return new LayuiGridData();
                }
                TrainingDetailVo info = trainingService.getTrainingInfo(pageParam.getTid());
                tuCourseVo.setTotalScore(info.getTotalScore());
                tuCourseVo.setQuestionNum(info.getSingleNum() + info.getMultipleNum() + info.getCompletionNum() + info.getJudgeNum());
                List<TuCourseVo> list = new ArrayList<>();
                list.add(tuCourseVo);
                return new LayuiGridData<TuCourseVo>(list);
            }
        }
    }

    @Override
    public TuCourseVo getTuTrainingExam(Long enrollDetailId, Long tid, String keyword) {
        return this.baseMapper.getTuTrainingExam(enrollDetailId, tid, keyword);
    }

    @Override
    public TuCourseExamCountVo getTuCourseExamCount(Long loginUserId, Long tid) {

        // Builds a page parameter just to reuse the major-mode exam query. It sets no trainMode or
        // testMode.
        TuCoursePageParam param = new TuCoursePageParam();
        param.setTid(tid);
        param.setUid(loginUserId);
        // Sets the limit to Integer.MAX_VALUE and starts no PageHelper page, so the whole list for
        // this user and training is counted.
        param.setLimit(Integer.MAX_VALUE);

        List<TuCourseVo> trainingList = this.baseMapper.getTuCourseExamPageList(param);
        TuCourseExamCountVo tuCourseExamCountVo = new TuCourseExamCountVo();
        if (!CollectionUtils.isEmpty(trainingList)) {
            Integer totalNum = trainingList.size();
            // Counts rows by exam result. With 10 rows, 3 pending and 6 passed, the one left over
            // is neither and only adds to the total. An empty list leaves all three counts unset
            // in the returned object.
            Integer pendingExamNum = (int) trainingList.stream().filter(t -> t.getIsPassed().equals(ExamResultEnum.PENDING_EXAM.getValue())).count();
            Integer passedNum = (int) trainingList.stream().filter(t -> t.getIsPassed().equals(ExamResultEnum.PASSED.getValue())).count();
            tuCourseExamCountVo.setTotalNum(totalNum).setPendingExamNum(pendingExamNum)
                    .setPassedNum(passedNum);
        }
        return tuCourseExamCountVo;
    }

    @Override
    public List<Long> listUnstudiedUserByTid(Long tid) {
        // Returns the user ids that the mapper's unstudied query reports for this training.
        return this.baseMapper.batchUnstudiedUserByTid(tid);
    }

    @Override
    public TuCourse getRecordById(Long tuCoruseId) {
        // Served from the cache service, so the row can lag a database write until rmTuCourse
        // evicts it.
        TuCourse tuCourse = courseRedisService.getTuCourse(tuCoruseId);

        // The returned object carries OSS URLs in place of the stored video and cover paths.
        tuCourse.setVideoUrl(ossClientBean.getUrl(tuCourse.getVideoUrl()));
        tuCourse.setCoverUrl(ossClientBean.getUrl(tuCourse.getCoverUrl()));

        return tuCourse;
    }

    @Override
    public TuCourse getByDetailIdAndCourseItemId(Long detailId, Long courseItemId) {
        // Exactly one row is required. Duplicates and no match each throw with their own message.
        List<TuCourse> tuCourseList = this.baseMapper.getByDetailIdAndCourseItemId(detailId, courseItemId);
        if (tuCourseList.size() > 1) {
            throw new ServiceException("报名记录存在重复数据");
        }

        if (tuCourseList.size() == 0) {
            throw new ServiceException("培训无课程");
        }

        return tuCourseList.get(0);
    }

    /**
     * 恢复单个学习
     *
     * @param param
     */
    @Override
    @Transactional
    public void restoreSingleness(RestoreStuRecordParam param) {
        // Loaded from the database, and the caller must be the row's owner.
        TuCourse tuCourseDB = this.getById(param.getTuCourseId());
        if (!tuCourseDB.getUserId().equals(param.getLoginUserId())) {
            throw new ServiceException("无法恢复他人学习记录");
        }

        // Evicted before the reset so a concurrent read does not keep the old values while the
        // rows are rewritten.
        courseRedisService.rmTuCourse(tuCourseDB);
        TrainingDetailVo trainingInfo = trainingService.getTrainingInfo(tuCourseDB.getTid());
        // When the training has an online test, a single course can be restored only when testMode
        // is 0. A null or 1 testMode is rejected.
        if (trainingInfo.getIsTestOnline() == 1) {
            if (trainingInfo.getTestMode() == null || trainingInfo.getTestMode().byteValue() == 1) {
                throw new ServiceException("非分别考试考试无法恢复单个课程数据");
            }
        }

        // restore only changes the in-memory object, so updateById must follow for the reset to
        // reach the database.
        this.restore(tuCourseDB, trainingInfo, param.getLoginUserId());
        this.updateById(tuCourseDB);

        // 完成课程数
        tuEnrollDetailService.updateClassHourProgress(tuCourseDB.getEnrollDetailId());

        // 学习进度
        tuEnrollDetailService.updateStudiedProgress(tuCourseDB.getEnrollDetailId());

        // Evicted again after the row and progress updates, so the cache is reloaded from the
        // reset data.
        courseRedisService.rmTuCourse(tuCourseDB);

        // 用户试卷信息过期
        List<Long> longs = new ArrayList<>();
        longs.add(param.getTuCourseId());
        // The question module is told which course row was reset, so that row's papers are marked
        // for reset.
        tuPaperProviderService.setResetByTuCourseId(longs);

        courseRedisService.rmTuCourse(tuCourseDB);
    }

    /**
     * Resets a row to its unstarted state: zero watch time, score 0, status 0, result pending, and
     * retests back to the training's limit. It also stamps the operator and time. The caller
     * persists it.
     */
    private void restore(TuCourse tuCourse, TrainingDetailVo trainingInfo, Long optor) {
        tuCourse.setStuDurationSec(0L)
                .setScore(0)
                .setRetestLimit(trainingInfo.getRetestLimit())
                .setStatus(0)
                .setIsPassed(ExamResultEnum.PENDING_EXAM.getValue())
                .setUpdateBy(optor)
                .setUpdateTime(new Date());
    }

    @Override
    @Transactional
    public void restoreAll(RestoreStuRecordParam param) {
        TrainingDetailVo trainingInfo = trainingService.getTrainingInfo(param.getTid());
        // Starts from every row of the enrollment detail. Filtering below happens only for
        // trainings with an online test and testMode 0. Otherwise all rows are restored.
        List<TuCourse> tuCourseList = this.getByEnrollDetailId(param.getEnrollDetailId());
        if (trainingInfo.getIsTestOnline() == 1) {
            if (trainingInfo.getTestMode().byteValue() == 0) {
                // 版本兼容
                if (StringUtils.isEmpty(trainingInfo.getVersion())) {
                    throw new ServiceException("版本缺失");
                }
                if (TrainingVersionEnum.VERSION_BEFORE.getValue().equals(trainingInfo.getVersion())) {
                    // 只保留未通过且无剩余重考次数的学习行
                    tuCourseList = tuCourseList.stream().filter(v -> v.getIsPassed() != 2 && v.getRetestLimit() == 0).collect(Collectors.toList());
                } else if (TrainingVersionEnum.VERSION_V_3_2_1_1.getValue().equals(trainingInfo.getVersion())) {
                    // 只保留未通过且无剩余重考次数的学习行，集中与企事业单位培训还要求课程需考试
                    if (TrainingModeEnum.PRECISE.getValue().equals(trainingInfo.getTrainMode())) {
                        // Precise mode keeps rows whose isPassed is not 2 and whose retest limit
                        // is 0.
                        tuCourseList = tuCourseList.stream().filter(v -> v.getIsPassed() != 2 && v.getRetestLimit() == 0).collect(Collectors.toList());
                    } else if (TrainingModeEnum.MARJOR.getValue().equals(trainingInfo.getTrainMode()) || TrainingModeEnum.ORG.getValue().equals(trainingInfo.getTrainMode())) {
                        // Major and org modes also load each row's training course, one lookup per
                        // row, and keep only rows whose course has isTest equal to 1.
                        tuCourseList = tuCourseList.stream().filter(v -> {
                            TrainingCourse tc = trainingCourseService.getById(v.getTrainingCourseId());
                            return (tc != null && tc.getIsTest().byteValue() == 1 && v.getIsPassed() != 2 && v.getRetestLimit() == 0);
                        }).collect(Collectors.toList());
                    }
                } else {
                    // A version other than the two known ones stops the whole restore.
                    throw new ServiceException("未知版本");
                }
            }
        }

        // Nothing left to restore leaves the rows, progress and papers untouched.
        if (CollectionUtils.isEmpty(tuCourseList)) {
            return;
        }

        // Ownership is checked on the first row only. Every row comes from the same enrollment
        // detail.
        if (!tuCourseList.get(0).getUserId().equals(param.getLoginUserId())) {
            throw new ServiceException("无法恢复他人学习记录");
        }

        for (TuCourse tuCourse : tuCourseList) {
            this.restore(tuCourse, trainingInfo, param.getLoginUserId());
        }

        // The reset rows are written in one batch before the progress recalculations that read
        // them.
        this.updateBatchById(tuCourseList);

        // 完成课程数
        tuEnrollDetailService.updateClassHourProgress(param.getEnrollDetailId());

        // 学习进度
        tuEnrollDetailService.updateStudiedProgress(param.getEnrollDetailId());

        //如果培训考试
        if (trainingInfo.getIsTestOnline() == 1 && trainingInfo.getTestMode().byteValue() == 0) {
            //考试
            tuEnrollDetailService.updateTestedProgress(param.getEnrollDetailId());
        } else if (trainingInfo.getIsTestOnline() == 1 && trainingInfo.getTestMode().byteValue() == 1) {
            // A partial entity holding only the id and the fields to reset, so updateById leaves
            // the other enrollment columns alone.
            TuEnrollDetail upEntity = new TuEnrollDetail();
            upEntity.setId(param.getEnrollDetailId());
            upEntity.setTestedProgress(0);
            upEntity.setTestStatus(0);
            upEntity.setRetestLimit(trainingInfo.getRetestLimit());
            tuEnrollDetailService.updateById(upEntity);
        }

        // 用户试卷信息过期
        tuPaperProviderService.setResetByTuCourseId(tuCourseList.stream().map(TuCourse::getId).collect(Collectors.toList()));
        // Cache entries are evicted last, after the rows, the enrollment and the paper reset are
        // done.
        for (TuCourse tuCourse : tuCourseList) {
            courseRedisService.rmTuCourse(tuCourse);
        }

    }

    @Override
    public void updateTestStateByEnrollDetailId(Long tuEnrollDetailId, Integer resultValue) {
        // Sets the test state of the rows under the enrollment detail through a mapper statement.
        // It does no cache eviction.
        this.baseMapper.updateTestStateByEnrollDetailId(tuEnrollDetailId, resultValue);

    }

    @Override
    public Boolean ifIncludeFlunked(Long enrollDetailId, Long tid) {
        // Both arguments must be present, though only enrollDetailId is used to find the rows.
        if (enrollDetailId == null || tid == null) {
            throw new ServiceException("参数不能为空");
        }
        List<TuCourse> tuCourseList = this.getByEnrollDetailId(enrollDetailId);
        for (TuCourse tuCourse : tuCourseList) {
            // Returns true at the first row whose isPassed is not 2 and whose retest limit is 0.
            // That is the same condition restoreAll uses to pick rows. No rows gives false.
            if (tuCourse.getIsPassed() != 2 && tuCourse.getRetestLimit() == 0) {
                return true;
            }
        }

        return false;
    }

    @Override
    public List<CourseItemCatalogueVo> getFlunkedCourse(Long tid, Long detailId) {
        // Always goes to learningService, whatever the training's version.
        return this.learningService.getFlunkedCourse(tid, detailId);
    }

    @Override
    public List<CourseGroupCatalogueVo> getCourseCataLogueMajor(Long tid, Long enrollDetailId, Integer stuStatus) {
        // The catalogue comes from the service that matches the training's version. An empty or
        // unknown version throws.
        TrainingDetailVo trainingInfo = trainingService.getTrainingInfo(tid);
        if (StringUtils.isEmpty(trainingInfo.getVersion())) {
            throw new ServiceException("培训版本缺失，获取失败");
        }
        if (trainingInfo.getVersion().equals(TrainingVersionEnum.VERSION_BEFORE.getValue())) {
            return this.learningService.getCourseCataLogueMajor(tid, enrollDetailId, stuStatus);
        } else if (trainingInfo.getVersion().equals(TrainingVersionEnum.VERSION_V_3_2_1_1.getValue())) {
            return this.learningServiceV3_2_2_1.getCourseCataLogueMajor(tid, enrollDetailId, stuStatus);
        } else {
            throw new ServiceException("培训版本未知，获取失败");
        }
    }

    @Override
    public List<CourseItemCatalogueVo> getCourseCataLogueForPrecise(Long enrollDetailId, Integer stuStatus) {
        // Precise mode takes only the enrollment detail, so the training id is looked up from it
        // before the version check.
        Long tid = tuEnrollDetailService.getTidByDetailId(enrollDetailId);
        TrainingDetailVo trainingInfo = trainingService.getTrainingInfo(tid);
        if (StringUtils.isEmpty(trainingInfo.getVersion())) {
            throw new ServiceException("培训版本缺失，获取失败");
        }
        if (trainingInfo.getVersion().equals(TrainingVersionEnum.VERSION_BEFORE.getValue())) {
            return this.learningService.getCourseCataLogueForPrecise(enrollDetailId, stuStatus);
        } else if (trainingInfo.getVersion().equals(TrainingVersionEnum.VERSION_V_3_2_1_1.getValue())) {
            return this.learningServiceV3_2_2_1.getCourseCataLogueForPrecise(enrollDetailId, stuStatus);
        } else {
            throw new ServiceException("培训版本未知，获取失败");
        }
    }

    @Override
    public List<CourseItemCatalogueVo> getCourseCataLogueForOrg(Long tid, Long enrollDetailId, Integer stuStatus) {
        // Organisation catalogue, which uses the same version dispatch with the learningOrg pair.
        TrainingDetailVo trainingInfo = trainingService.getTrainingInfo(tid);
        if (StringUtils.isEmpty(trainingInfo.getVersion())) {
            throw new ServiceException("培训版本缺失，获取失败");
        }
        if (trainingInfo.getVersion().equals(TrainingVersionEnum.VERSION_BEFORE.getValue())) {
            return this.learningOrgService.getCourseCataLogueOrg(tid, enrollDetailId, stuStatus);
        } else if (trainingInfo.getVersion().equals(TrainingVersionEnum.VERSION_V_3_2_1_1.getValue())) {
            return this.learningOrgServiceV3_2_2_1.getCourseCataLogueOrg(tid, enrollDetailId, stuStatus);
        } else {
            throw new ServiceException("培训版本未知，获取失败");
        }
    }

    @Override
    public List<TuCourse> getTuCourseList(Long tid, Long uid) {
        // All rows for one user in one training, which the two TAU lookups below build on.
        QueryWrapper<TuCourse> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("tid", tid);
        queryWrapper.eq("user_id", uid);
        return this.list(queryWrapper);
    }

    @Override
    public List<String> getCourseIdListByTAU(Long tid, Long uid) {
        List<TuCourse> courseList = getTuCourseList(tid, uid);
        // The course item ids come back as strings, one per row, and duplicates are kept.
        return courseList.stream().map(x -> x.getCourseItemId().toString()).collect(Collectors.toList());
    }

    @Override
    public List<String> getRiskFactorListByTAU(Long tid, Long uid) {
        Set<String> riskFactorSet = new HashSet<>();
        List<TuCourse> courseList = getTuCourseList(tid, uid);
        courseList.stream().forEach(course -> {
            // A general course adds the marker "0". Any other course adds each code from its
            // comma-separated risk factor string.
            if (course.getCourseType() == CourseTypeEnum.GENERAL.getValue()) {
                riskFactorSet.add("0");
            } else {
                List<String> riskCodeList = Arrays.asList(course.getRiskFactor().split(","));
                riskCodeList.stream().forEach(riskCode -> {
                    riskFactorSet.add(riskCode);
                });
            }
        });
        // The set drops repeated codes across courses, for example "a,b" and "b,c" give three
        // entries. The order of the returned list is not defined.
        return new ArrayList<>(riskFactorSet);
    }

    @Override
    @Transactional
    public void updateRedundency(Long tid, Long courseItemId) {
        // Both ids are required, because the mapper statements update rows by training and course
        // item.
        if (tid == null || courseItemId == null) {
            throw new ServiceException("tid或courseItemId为空");
        }
        TrainingDetailVo trainingInfo = trainingService.getTrainingInfo(tid);
        if (trainingInfo == null) {
            throw new ServiceException("无培训数据");
        }
        // 集中培训学习行
        if (trainingInfo.getTrainMode().intValue() == TrainingModeEnum.MARJOR.getValue()) {
            // Major mode refreshes the copied course item data on the matching rows through the
            // major statement.
            this.baseMapper.updateRedundencyForMajor(tid, courseItemId);
        }
        // 分别化学习行
        if (trainingInfo.getTrainMode().intValue() == TrainingModeEnum.PRECISE.getValue()) {
            this.baseMapper.updateRedundencyForPrecise(tid, courseItemId);
        }
        // 企事业单位学习行
        if (trainingInfo.getTrainMode().intValue() == TrainingModeEnum.ORG.getValue()) {
            // Organisation mode uses the same mapper statement as major mode.
            this.baseMapper.updateRedundencyForMajor(tid, courseItemId);
        }
        // The affected rows are read back after the update so that each one's cache entry can be
        // evicted.
        List<TuCourse> tuCourseList = this.getByTidAndCourseItemId(tid, courseItemId);
        for (TuCourse tuCourse : tuCourseList) {
            courseRedisService.rmTuCourse(tuCourse);
        }
    }

    @Override
    public List<TuCourse> getByTidAndCourseItemId(Long tid, Long courseItemId) {
        QueryWrapper<TuCourse> wrapper = new QueryWrapper();
        wrapper.lambda().eq(TuCourse::getTid, tid).eq(TuCourse::getCourseItemId, courseItemId);
        // Matches rows on both the training and the course item, across all users.
        return this.baseMapper.selectList(wrapper);
    }

    @Override
    public List<TuCourse> getDeletedDataByDetailId(Long detailId) {
        // Returns the mapper's rows for this detail that are marked deleted, which the regular
        // list queries leave out.
        return this.baseMapper.getDeletedDataByDetailId(detailId);
    }

    @Override
    public void setIsValidById(Boolean isValid, List<Long> ids) {
        // A null or empty list returns before the mapper is called.
        if (CollectionUtil.isEmpty(ids)) {
            return;
        }
        this.baseMapper.setIsValidById(isValid, ids);
    }

    @Override
    public Integer getTrainModeByTuCourseId(Long tuCourseId) {
        // Resolves the training mode of the row's training through the mapper alone, without
        // loading the training.
        return this.baseMapper.getTrainModeByTuCourseId(tuCourseId);
    }

    @Override
    public List<CourseItemCatalogueVo> getCatalogueVoByEnrollDetailId(Long detailId) {
        // Builds the catalogue straight from the mapper for one enrollment detail, without any
        // version dispatch.
        return this.baseMapper.getCatalogueVoByEnrollDetailId(detailId);
    }

}

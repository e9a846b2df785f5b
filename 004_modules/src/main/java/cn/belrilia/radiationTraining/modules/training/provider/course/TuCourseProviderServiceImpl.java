/*
 * Exposes training study records as a Dubbo service, passing most calls straight to the local
 * course, enrollment-detail and Redis services. The one method with its own logic, checkOwner,
 * guards a learner's access, throwing ServiceException at the first check that fails. It confirms
 * that the given enrollment detail and study record belong to the account and that the detail's
 * training exists. When that training is charged, it also confirms the order is paid. Payment is
 * read through a remote order service, while the other lookups stay in-process. A few wrappers
 * reshape a call: updateStuDuration discards the service result, and the major catalogue drops the
 * front-end user id.
 */
package cn.belrilia.radiationTraining.modules.training.provider.course;

import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.modules.sys.provider.order.ISysOrderProviderService;
import cn.belrilia.radiationTraining.modules.training.entity.course.TuCourse;
import cn.belrilia.radiationTraining.modules.training.entity.enroll.TuEnroll;
import cn.belrilia.radiationTraining.modules.training.entity.enroll.TuEnrollDetail;
import cn.belrilia.radiationTraining.modules.training.param.course.TuCoursePageParam;
import cn.belrilia.radiationTraining.modules.training.param.enroll.RestoreStuRecordParam;
import cn.belrilia.radiationTraining.modules.training.param.enroll.UpdateDurationParam;
import cn.belrilia.radiationTraining.modules.training.service.course.ITuCourseService;
import cn.belrilia.radiationTraining.modules.training.service.enroll.ITuEnrollDetailService;
import cn.belrilia.radiationTraining.modules.training.service.enroll.ITuEnrollService;
import cn.belrilia.radiationTraining.modules.training.service.redis.ICourseRedisService;
import cn.belrilia.radiationTraining.modules.training.service.training.ITrainingService;
import cn.belrilia.radiationTraining.modules.training.vo.course.TuCourseExamCountVo;
import cn.belrilia.radiationTraining.modules.training.vo.course.TuCourseVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.CourseGroupCatalogueVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.CourseItemCatalogueVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingDetailVo;

import java.util.List;

import javax.smarthse.framework.exception.ServiceException;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Registered as a Dubbo provider, so these methods are reached remotely through
 * ITuCourseProviderService rather than only as a local bean.
 */
@DubboService
public class TuCourseProviderServiceImpl implements ITuCourseProviderService {

    /** 学习记录 */
    @Autowired
    private ITuCourseService tuCourseService;

    /**
     * Used both for pass-through updates and, in checkOwner, to load enrollment details for the
     * ownership and payment checks.
     */
    @Autowired
    private ITuEnrollDetailService tuEnrollDetailService;
    @Autowired
    private ITuEnrollService tuEnrollService;
    @Autowired
    private ICourseRedisService courseRedisService;
    /**
     * Only checkOwner uses this, to confirm a training exists and to read whether it is charged.
     */
    @Autowired
    private ITrainingService trainingService;

    /**
     * A Dubbo remote reference, not a local bean, so the payment check in checkOwner is a remote
     * call into the order module.
     */
    @DubboReference
    private ISysOrderProviderService sysOrderService;

    @Override
    public TuCourse getById(Long tuCourseId) {
        return tuCourseService.getById(tuCourseId);
    }

    @Override
    public TuCourse getTuCourseInfoById(Long tuCourseId) {
        return tuCourseService.getRecordById(tuCourseId);
    }

    @Override
    public TuCourse updateExamResult(Long tuCourseId, Integer resultValue, int passTimes, int score, Integer trainMode) {
        return tuCourseService.updateExamResult(tuCourseId, resultValue, passTimes, score, trainMode);
    }

    /**
     * 更新集中培训考试结果
     *
     * @param tuEnrollDetailId 报考明细id
     * @param resultValue 考试结果
     */
    @Override
    public void updateCentralizedExamResult(Long tuEnrollDetailId, Integer resultValue) {
        tuEnrollDetailService.updateCentralizedExamResult(tuEnrollDetailId, resultValue);
    }


    /**
     * 更新学习时长，始终返回 null
     */
    @Override
    public TuCourse updateStuDuration(UpdateDurationParam param) {
        // The updated record is not read back; a caller that needs the new duration has to fetch
        // it separately, for example with getById.
        tuCourseService.updateStuDuration(param);
        return null;
    }

    @Override
    public LayuiGridData<TuCourseVo> getTuCourseExamPageList(TuCoursePageParam tuCoursePageParam) {
        return tuCourseService.getTuCourseExamPageList(tuCoursePageParam);
    }

    @Override
    public TuCourseExamCountVo getTuCourseExamCount(Long loginUserId, Long tid) {
        return tuCourseService.getTuCourseExamCount(loginUserId, tid);
    }


    /**
     * 获取实践培训课程目录
     *
     * @param tid
     * @param enrollDetailId
     * @param studyStatus
     * @param frontUserId
     * @return
     */
    @Override
    public List<CourseGroupCatalogueVo> getCourseCataLogueForMajor(Long tid ,
                                                                   Long enrollDetailId,
                                                                   Integer studyStatus,
                                                                   Long frontUserId) {
        // frontUserId is accepted by the interface but not forwarded; the catalogue is built from
        // training, enrollment detail and study status only.
        return tuCourseService.getCourseCataLogueMajor(tid,enrollDetailId, studyStatus);
    }

    /**
     * 获取个人培训课程目录
     *
     * @param enrollDetailId
     * @param studyStatus
     * @return
     */
    @Override
    public List<CourseItemCatalogueVo> getCourseCataLogueForPrecise(Long enrollDetailId,
                                                                    Integer studyStatus) {
        return tuCourseService.getCourseCataLogueForPrecise(enrollDetailId, studyStatus);
    }


    /**
     * 获取单位培训课程目录
     *
     * @param tid
     * @param detailId
     * @param studyStatus
     * @return
     */
    @Override
    public List<CourseItemCatalogueVo> getCourseCataLogueForOrg(Long tid,Long detailId, Integer studyStatus) {
        return tuCourseService.getCourseCataLogueForOrg(tid,detailId, studyStatus);
    }

    /**
     * 清记录 培训过程
     * @param param
     */
    @Override
    public void restoreSingleness(RestoreStuRecordParam param) {
        tuCourseService.restoreSingleness(param);
    }


    @Override
    public void restoreAll(RestoreStuRecordParam param) {
        // Takes the same parameter type as restoreSingleness; which records are cleared is decided
        // entirely by the course service.
        tuCourseService.restoreAll(param);
    }


    @Override
    public List<CourseItemCatalogueVo> getFlunkedCourse(Long tid, Long detailId) {
        return tuCourseService.getFlunkedCourse(tid, detailId);
    }


    /**
     * 清除学员断点缓存
     */
    @Override
    public void cleanStuiedRecord() {
        courseRedisService.cleanStuiedRecord();
    }

    /**
     * 同步更新报名信息
     *
     * @param id
     */
    @Override
    public void syncEnrollInfo(Long id) {
        tuEnrollSyncTest(id);
    }
    /**
     * 获取培训学习课程列表
     *
     * @param tid
     * @param uid
     * @return
     */
    @Override
    public List<TuCourse> getTuCourseList(Long tid,
                                          Long uid) {
        return tuCourseService.getTuCourseList(tid, uid);
    }

    /**
     * 获取当前条件下的全部课程ID列表
     *
     * @param tid
     * @param uid
     */
    @Override
    public List<String> getCourseIdListByTAU(Long tid, Long uid) {
        return tuCourseService.getCourseIdListByTAU(tid, uid);
    }

    /**
     * 获取当前条件下的全部危害因素列表
     *
     * @param tid
     * @param uid
     */
    @Override
    public List<String> getRiskFactorListByTAU(Long tid, Long uid) {
        return tuCourseService.getRiskFactorListByTAU(tid, uid);
    }

    @Override
    public void updateRedundency(Long tid,Long courseItemId) {
        tuCourseService.updateRedundency(tid, courseItemId);
    }


    /**
     * 用户行为校验
     *
     * @param detailId
     * @param uCourseId
     * @param accountId
     */
    @Override
    public void checkOwner(Long detailId, Long uCourseId, Long accountId){
        // Checked before any lookup, since both ownership comparisons below need an account id to
        // compare against.
        if (accountId == null) {
            throw new ServiceException("缺少账号信息，无法校验");
        }

        // 报名信息所属人校验
        if (detailId != null) {
            // When detailId is given, the detail must exist, belong to accountId and point at an
            // existing training; a null detailId skips all three checks.
            TuEnrollDetail detail = tuEnrollDetailService.getById(detailId);
            if (detail == null) {
                throw new ServiceException("报名信息不存在");
            }
            // A null uid is rejected the same way as a different one, so an enrollment detail with
            // no owner cannot pass for any account.
            if (detail.getUid() == null ||!detail.getUid().equals(accountId)) {
                throw new ServiceException("无法获取他人学习信息");
            }
            if (detail != null) {
                TrainingDetailVo trainingDetailVo = trainingService.getTrainingInfo(detail.getTid());
                if (trainingDetailVo == null) {
                    throw new ServiceException("培训不存在");
                }
            }
        }

        // 学习记录所属人检验
        if (uCourseId != null) {
            // Same rule for the study record: it must exist, and its userId must equal accountId,
            // with a null userId rejected.
            TuCourse tuCourse = tuCourseService.getById(uCourseId);
            if (tuCourse == null) {
                throw new ServiceException("学习记录不存在");
            }
            if (tuCourse.getUserId() == null || !tuCourse.getUserId().equals(accountId)) {
                throw new ServiceException("无法获取他人学习信息");
            }
        }

        // 培训支付情况校验
        TuEnrollDetail orderDetail = null;
        // The payment check prefers the study record's own enrollment detail and falls back to
        // detailId only when no record id was given or that detail was not found. Example:
        // uCourseId 5 whose enrollDetailId is 20, plus detailId 30, checks payment on detail 20
        // while ownership was checked on detail 30.
        if (uCourseId != null) {
            TuCourse tuCourse = tuCourseService.getById(uCourseId);
            orderDetail = tuEnrollDetailService.getById(tuCourse.getEnrollDetailId());
        }
        if (orderDetail == null) {
            if (detailId != null) {
                orderDetail = tuEnrollDetailService.getById(detailId);
            }
        }
        // With neither id given, orderDetail stays null, the payment check is skipped, and a call
        // carrying only accountId passes.
        if (orderDetail != null) {
            TrainingDetailVo trainingDetailVo = trainingService.getTrainingInfo(orderDetail.getTid());
            // Only trainings whose isCharge is 1 need a paid order; any other value lets the call
            // through without asking the order service.
            if (trainingDetailVo.getIsCharge() == (byte) 1) {
                // The enrollment detail id serves as the order's business id, so payment is
                // tracked per enrollment detail, not per study record.
                boolean payed = sysOrderService.checkPayedByBusinessId(orderDetail.getId());
                if (!payed) {
                    throw new ServiceException("培训未付款");
                }
            }
        }

    }

    private void tuEnrollSyncTest(Long id) {
        TuEnroll tuEnroll = tuEnrollService.getById(id);
    }
}

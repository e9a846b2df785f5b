/*
 * Carries out administrator actions on training enrollments: sending back single enrollment
 * details or whole company enrollments, and deleting them, one at a time or in batches. A
 * send-back is refused once study progress reaches half of the total, unless the operator name
 * passes AccountUtil.isSpecifiedUserName. Every deletion requires the operator to pass that check,
 * and the batch and company deletions also require RETURNED status. The single-item public methods
 * throw ServiceException when refused, while batch methods collect refusals as EnrollOptVo entries
 * with code 0 and go on with the rest. The two dispatchers group mixed requests by type and route
 * them to the batch methods inside one transaction.
 */
package cn.belrilia.radiationTraining.modules.training.service.enroll.impl;

import cn.hutool.core.collection.CollectionUtil;
import cn.belrilia.modules.health.supervise.service.trainPlan.ISuperviseTrainPlanService;
import cn.belrilia.radiationTraining.core.framework.utils.AccountUtil;
import cn.belrilia.radiationTraining.modules.question.provider.ITuPaperProviderService;
import cn.belrilia.radiationTraining.modules.training.entity.enroll.TuEnroll;
import cn.belrilia.radiationTraining.modules.training.entity.enroll.TuEnrollDetail;
import cn.belrilia.radiationTraining.modules.training.enums.TrainingStatusEnum;
import cn.belrilia.radiationTraining.modules.training.param.enroll.AdminToRemoveStaffParam;
import cn.belrilia.radiationTraining.modules.training.param.enroll.AdminToRmCropEnrollParam;
import cn.belrilia.radiationTraining.modules.training.param.enroll.AdminToSendBackCropParam;
import cn.belrilia.radiationTraining.modules.training.param.enroll.AdminToSendBackParam;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainEnrollDetailOptBatchParam;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainEnrollOptBatchParam;
import cn.belrilia.radiationTraining.modules.training.service.certificate.ITuCertificateService;
import cn.belrilia.radiationTraining.modules.training.service.course.ITuCourseService;
import cn.belrilia.radiationTraining.modules.training.service.enroll.IAdminEnrollService;
import cn.belrilia.radiationTraining.modules.training.service.enroll.ICropEnrollService;
import cn.belrilia.radiationTraining.modules.training.service.enroll.ITuEnrollDetailService;
import cn.belrilia.radiationTraining.modules.training.service.enroll.ITuEnrollService;
import cn.belrilia.radiationTraining.modules.training.service.enroll.IUserEnrollService;
import cn.belrilia.radiationTraining.modules.training.service.redis.ITrainingRedisService;
import cn.belrilia.radiationTraining.modules.training.service.training.ITrainingService;
import cn.belrilia.radiationTraining.modules.training.vo.enroll.EnrollOptVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingDetailVo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.smarthse.framework.exception.ServiceException;

import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Slf4j
@Service
@Transactional(readOnly = true)
public class AdminEnrollServiceImpl implements IAdminEnrollService {

    /**
     * 报名详情
     */
    @Autowired
    private ITuEnrollDetailService tuEnrollDetailService;

    /**
     * 报名课程
     */
    @Autowired
    private ITuCourseService tuCourseService;
    /**
     * 培训服务层
     */
    @Autowired
    private ITrainingService trainingService;
    /**
     * 证书
     */
    @Autowired
    private ITuCertificateService tuCertificateService;

    /**
     * 单位培训报名
     */
    @Autowired
    private ITuEnrollService tuEnrollService;
    /**
     * 单位报名操作类
     */
    @Autowired
    private ICropEnrollService cropEnrollService;
    /**
     * 个人报名详情
     */
    @Autowired
    private IUserEnrollService userEnrollService;

    /**
     * 培训缓存
     */
    @Autowired
    private ITrainingRedisService trainingRedisService;

    /**
     * 通知
     */
    @DubboReference(registry = "public_nacos")
    private ISuperviseTrainPlanService superviseTrainPlanService;

    /**
     * 提供考试服务
     */
    @DubboReference
    private ITuPaperProviderService tuPaperProviderService;

    /**
     * admin 退回当前报名详情
     *
     * @param param
     */
    @Override
    @Transactional
    public void adminToSendBack(AdminToSendBackParam param) {
        Long enrollDetailId = param.getEnrollDetailId();
        // A missing detail is an error here, unlike the single personal deletion path, which
        // returns quietly.
        TuEnrollDetail tuEnrollDetailDB = tuEnrollDetailService.getById(enrollDetailId);
        if (tuEnrollDetailDB == null)
            throw new ServiceException("报名详情不存在");

        // A null result or any code other than 0 means the send-back is allowed; code 0 carries
        // the refusal message that becomes the exception text.
        EnrollOptVo cropSignUpVo = ifCanSendBackEnrollDetail(tuEnrollDetailDB, param);
        if (cropSignUpVo != null && cropSignUpVo.getCode() == 0)
            throw new ServiceException(cropSignUpVo.getMsg());

        // Only the detail row is marked RETURNED and stamped; the parent enrollment and its sync
        // fields are not changed by this path.
        tuEnrollDetailDB.setTrainStatus(TrainingStatusEnum.RETURNED.getValue());
        tuEnrollDetailDB.setUpdateTime(new Date());
        tuEnrollDetailDB.setUpdateBy(param.getLoginUserId());
        tuEnrollDetailService.updateById(tuEnrollDetailDB);
    }

    /**
     * 管理员退回学员，批量操作
     *
     * @param paramList
     * @return
     */
    @Transactional
    public List<EnrollOptVo> adminToSendBackBatch(List<AdminToSendBackParam> paramList) {
        List<Long> idList = paramList.stream().map(v -> v.getEnrollDetailId()).collect(Collectors.toList());
        List<TuEnrollDetail> tuEnrollDetailList = tuEnrollDetailService.listByIds(idList);
        List<EnrollOptVo> errorList = new ArrayList<>();
        List<TuEnrollDetail> candSendBackList = new ArrayList<>();
        for (TuEnrollDetail detail : tuEnrollDetailList) {
            // Every loaded detail is checked against paramList.get(0), so the first entry's
            // operator name decides the bypass for the whole batch, and its login user id is
            // written as updateBy on all of them.
            EnrollOptVo cropSignUpVo = ifCanSendBackEnrollDetail(detail, paramList.get(0));
            if (cropSignUpVo != null && cropSignUpVo.getCode() == 0) {
                errorList.add(cropSignUpVo);
            } else {
                candSendBackList.add(detail);
            }
        }
        // Allowed details are saved one by one with updateById; refused ones are left unchanged
        // and returned to the caller as error entries.
        if (candSendBackList.size() > 0) {
            for (TuEnrollDetail detail : candSendBackList) {
                detail.setTrainStatus(TrainingStatusEnum.RETURNED.getValue());
                detail.setUpdateTime(new Date());
                detail.setUpdateBy(paramList.get(0).getLoginUserId());
                tuEnrollDetailService.updateById(detail);
            }
        }
        return errorList;
    }

    /**
     * 判断是否能够执行退回操作操作
     *
     * @param param
     * @return
     */
    public EnrollOptVo ifCanSendBackEnroll(AdminToSendBackCropParam param, TuEnroll tuEnroll, List<TuEnrollDetail> tuEnrollDetailList) {
        // A null or already returned enrollment yields null, which callers read as allowed; both
        // callers skip such enrollments before getting here.
        if (tuEnroll == null || tuEnroll.getTrainStatus() == TrainingStatusEnum.RETURNED.getValue()) {
            return null;
        }
        //是否是指定的用户
        if (AccountUtil.isSpecifiedUserName(param.getOptName())) {
            // Operators passing isSpecifiedUserName skip the progress rule entirely.
            return null;
        }
        for (TuEnrollDetail detail : tuEnrollDetailList) {
            // Details already RETURNED are ignored, so their progress cannot block sending back
            // the rest of the company enrollment.
            if (detail.getTrainStatus() == TrainingStatusEnum.RETURNED.getValue()) continue;
            // Ratio example: 30 of 60 gives 0.5 and refuses; 29 of 60 gives about 0.483 and
            // passes. With a total of 0, a positive studied value gives Infinity and refuses,
            // while 0/0 gives NaN, which fails the >= test and passes.
            double studiedProgress = detail.getStudiedProgress();
            double studyProgressTotal = detail.getStudyProgressTotal();
            //学习比例
            double degree = studiedProgress / studyProgressTotal;
            if (degree >= 0.5) {
                // The first detail at or above half progress refuses the whole enrollment; this
                // refusal carries no email, name or id card.
                return new EnrollOptVo(0, null, null, null, "学习进度已经达到50%,无法退回", null);
            }
        }
        return null;
    }


    /**
     * 管理员退回指定单位用户
     *
     * @param param
     */
    @Override
    @Transactional
    public void adminToSendBackCrop(AdminToSendBackCropParam param) {
        Long enrollId = param.getEnrollId();
        TuEnroll tuEnroll = tuEnrollService.getById(enrollId);
        // A missing or already returned enrollment returns without error, so calling again after a
        // successful send-back changes nothing.
        if (tuEnroll == null || tuEnroll.getTrainStatus() == TrainingStatusEnum.RETURNED.getValue()) {
            return;
        }
        //查询出对应的详情
        List<TuEnrollDetail> tuEnrollDetailList = tuEnrollDetailService.getByEnrollId(tuEnroll.getId());
        //判断是否能够进行退回操作
        EnrollOptVo enrollOptVo = ifCanSendBackEnroll(param, tuEnroll, tuEnrollDetailList);
        // The refusal is thrown before any row is changed.
        if (enrollOptVo != null && enrollOptVo.getCode() == 0) {
            throw new ServiceException(enrollOptVo.getMsg());
        }
        //----------------------------------------------
        //退回当前用户状态
        //----------------------------------------------
        for (TuEnrollDetail detail : tuEnrollDetailList) {
            // Every detail, including ones already returned, is set to RETURNED; only updateBy is
            // stamped on details, while the update time is set on the enrollment below.
            detail.setTrainStatus(TrainingStatusEnum.RETURNED.getValue());
            detail.setUpdateBy(param.getLoginUserId());
        }
        // Details are saved before the enrollment's own status changes.
        tuEnrollDetailService.updateBatchById(tuEnrollDetailList);
        //----------------------------------------------
        //退回当前主体状态
        //----------------------------------------------
        tuEnroll.setTrainStatus(TrainingStatusEnum.RETURNED.getValue());
        tuEnroll.setUpdateTime(new Date());
        tuEnroll.setUpdateBy(param.getLoginUserId());
        // The description and syncState 0 are set together with the RETURNED status, and
        // syncCropEnrollInfo below receives this same in-memory object carrying all of them.
        tuEnroll.setSynDes("非职业健康提示：培训已经退回，需要同步退回状态");
        tuEnroll.setSyncState(0);
        tuEnroll.setUpdateBy(param.getLoginUserId());
        tuEnrollService.updateById(tuEnroll);
        //同步退回自己平台
        cropEnrollService.syncCropEnrollInfo(tuEnroll);
        //----------------------------------------------
        //发送退回消息
        //----------------------------------------------
        TrainingDetailVo trainingInfo = trainingService.getTrainingInfo(tuEnroll.getTid());
        //发送通知,调用管理平台接口
        try {
            // Notice failures, such as a non-numeric adminToken making Long.valueOf throw
            // NumberFormatException or a null training info, are caught and only logged, so they
            // do not propagate out of this method; the link path is training/detail/ followed by
            // the training id.
            superviseTrainPlanService.sendOnlineTrainBackMessage(Long.valueOf(param.getAdminToken()),
                    tuEnroll.getHseCid(), trainingInfo.getId(), trainingInfo.getTrainName(),
                    "training/detail/" + trainingInfo.getId());
        } catch (Exception e) {
            log.error("Exception：", e);
        }
    }

    /**
     * admin 退回指定单位学员
     *
     * @param paramList
     */
    @Transactional
    @Override
    public List<EnrollOptVo> adminToSendBackCropBatch(List<AdminToSendBackCropParam> paramList) {
        // Runs the same steps as adminToSendBackCrop for each entry, but each entry supplies its
        // own operator name, login user id and token, and a refusal is recorded and skipped
        // instead of thrown, so later entries still run.
        List<EnrollOptVo> errInfoList = new ArrayList<>();
        for (AdminToSendBackCropParam param : paramList) {
            Long enrollId = param.getEnrollId();
            TuEnroll tuEnroll = tuEnrollService.getById(enrollId);
            // Missing or already returned enrollments are skipped without adding an error entry.
            if (tuEnroll == null || tuEnroll.getTrainStatus() == TrainingStatusEnum.RETURNED.getValue()) {
                continue;
            }
            //查询出对应的详情
            List<TuEnrollDetail> tuEnrollDetailList = tuEnrollDetailService.getByEnrollId(tuEnroll.getId());
            //判断是否能够进行退回操作
            EnrollOptVo enrollOptVo = ifCanSendBackEnroll(param, tuEnroll, tuEnrollDetailList);
            if (enrollOptVo != null && enrollOptVo.getCode() == 0) {
                errInfoList.add(enrollOptVo);
                continue;
            }
            //----------------------------------------------
            //退回当前用户状态
            //----------------------------------------------
            for (TuEnrollDetail detail : tuEnrollDetailList) {
                detail.setTrainStatus(TrainingStatusEnum.RETURNED.getValue());
                detail.setUpdateBy(param.getLoginUserId());
            }
            tuEnrollDetailService.updateBatchById(tuEnrollDetailList);
            //----------------------------------------------
            //退回当前主体状态
            //----------------------------------------------
            tuEnroll.setTrainStatus(TrainingStatusEnum.RETURNED.getValue());
            tuEnroll.setUpdateTime(new Date());
            tuEnroll.setUpdateBy(param.getLoginUserId());
            tuEnroll.setSynDes("非职业健康提示：培训已经退回，需要同步退回状态");
            tuEnroll.setSyncState(0);
            tuEnroll.setUpdateBy(param.getLoginUserId());
            tuEnrollService.updateById(tuEnroll);
            //同步退回自己平台
            cropEnrollService.syncCropEnrollInfo(tuEnroll);
            //----------------------------------------------
            //发送退回消息
            //----------------------------------------------
            TrainingDetailVo trainingInfo = trainingService.getTrainingInfo(tuEnroll.getTid());
            //发送通知,调用管理平台接口
            try {
                // A failed notice is logged and the loop continues with the next entry.
                superviseTrainPlanService.sendOnlineTrainBackMessage(Long.valueOf(param.getAdminToken()),
                        tuEnroll.getHseCid(), trainingInfo.getId(), trainingInfo.getTrainName(),
                        "training/detail/" + trainingInfo.getId());
            } catch (Exception e) {
                log.error("Exception：", e);
            }
        }
        // Only refusals are returned; an empty list means every entry was either sent back or
        // skipped.
        return errInfoList;
    }

    /**
     * 管理员删除个人学习记录
     *
     * @param param
     */
    @Override
    @Transactional
    public void adminToDeletePersonalEnrollDetail(AdminToRemoveStaffParam param) {
        //判断是否为指定的用户
        if (!AccountUtil.isSpecifiedUserName(param.getOptName())) {
            // This single-item deletion is open only to operators passing isSpecifiedUserName.
            throw new ServiceException("您没有删除个人报名的权限");
        }
        Long enrollDetailId = param.getEnrollDetailId();
        TuEnrollDetail tuEnrollDetailDB = tuEnrollDetailService.getById(enrollDetailId);
        // A missing detail returns quietly; this path makes no RETURNED check before deleting.
        if (tuEnrollDetailDB == null) return;
        //课程删除
        tuCourseService.deleteByEnrollDetailId(enrollDetailId);
        //删除关联证书
        tuCertificateService.rmByEnrollDetailId(enrollDetailId);


        // Audit fields are saved before the row is removed; courses and certificates for this
        // enroll detail id have already been deleted above.
        tuEnrollDetailDB.setUpdateBy(param.getLoginUserId());
        tuEnrollDetailDB.setUpdateName(param.getLoginUsername());
        tuEnrollDetailService.updateById(tuEnrollDetailDB);
        //报名详情删除
        tuEnrollDetailService.removeById(enrollDetailId);
        // Papers and questions are removed through the remote exam service after the local detail
        // removal.
        tuPaperProviderService.delTuPaperAndQuestion(enrollDetailId);
        //培训人数回撤
        TrainingDetailVo trainingInfo = trainingService.getTrainingInfo(tuEnrollDetailDB.getTid());
        // The detail object read before deletion is still used here to restore the training's head
        // counts with the caller's token, after which the cached training is evicted so the next
        // read reloads it.
        tuEnrollDetailService.perTrainingInfoDeleteAndRecovery(tuEnrollDetailDB, trainingInfo, param.getToken());
        //更新缓存中的内容
        trainingRedisService.delTrainingById(tuEnrollDetailDB.getTid());
    }

    /**
     * 管理员删除个人报名
     *
     * @param paramList
     */
    @Transactional
    @Override
    public List<EnrollOptVo> adminToDeletePersonalEnrollDetailBatch(List<AdminToRemoveStaffParam> paramList) {
        // Permission and the updater identity come from the first entry only; an empty list fails
        // here with IndexOutOfBoundsException.
        AdminToRemoveStaffParam param = paramList.get(0);
        //判断是否为指定的用户
        if (!AccountUtil.isSpecifiedUserName(param.getOptName())) {
            throw new ServiceException("您没有删除个人报名的权限");
        }

        List<Long> idList = paramList.stream().map(v -> v.getEnrollDetailId()).collect(Collectors.toList());
        List<TuEnrollDetail> detailList = tuEnrollDetailService.listByIds(idList);

        List<Long> canRemoveList = new ArrayList<>();
        List<TuEnrollDetail> canRemoveInfoList = new ArrayList<>();
        List<EnrollOptVo> errInfoList = new ArrayList<>();
        for (TuEnrollDetail detail : detailList) {
            // Only details already RETURNED may be deleted; others become error entries carrying
            // email, name and id card so the caller can tell which staff member failed.
            if (detail.getTrainStatus() != TrainingStatusEnum.RETURNED.getValue()) {
                errInfoList.add(new EnrollOptVo(0, detail.getEmail(), detail.getUname(), detail.getIdCard(),
                        "用户未退回无法删除", null));
            } else {
                canRemoveList.add(detail.getId());
                canRemoveInfoList.add(detail);
            }
        }
        // Deletion order: audit save, courses, certificates, detail rows, remote papers, then
        // head-count recovery per detail and one cache eviction.
        if (canRemoveList.size() > 0) {

            for (TuEnrollDetail detail : canRemoveInfoList) {
                detail.setUpdateBy(param.getLoginUserId());
                // updateName here takes the operator name, whereas the single-item delete uses
                // getLoginUsername.
                detail.setUpdateName(param.getOptName());
                tuEnrollDetailService.updateById(detail);
            }

            tuCourseService.deleteByEnrollDetailIds(canRemoveList);

            tuCertificateService.rmByEnrollDetailIds(canRemoveList);

            tuEnrollDetailService.removeByIds(canRemoveList);
            tuPaperProviderService.delTuPaperAndQuestionBatch(canRemoveList);
            // Training info is loaded once from the first removable detail's tid and reused for
            // every detail's head-count recovery, and the cache eviction below uses the first
            // loaded detail's tid, so the batch is handled as one training.
            TrainingDetailVo trainingInfo = trainingService.getTrainingInfo(canRemoveInfoList.get(0).getTid());
            for (TuEnrollDetail detail : canRemoveInfoList) {
                tuEnrollDetailService.perTrainingInfoDeleteAndRecovery(detail, trainingInfo, param.getToken());
            }
            //更新缓存中的内容
            trainingRedisService.delTrainingById(detailList.get(0).getTid());
        }
        return errInfoList;
    }

    /**
     * 删除单位报名
     *
     * @param paramList
     */
    @Transactional
    @Override
    public List<EnrollOptVo> adminToDeleteEnrollBatch(List<AdminToRmCropEnrollParam> paramList) {
        // A null or empty list returns null rather than an empty list.
        if (CollectionUtil.isEmpty(paramList)) {
            return null;
        }
        AdminToRmCropEnrollParam param = paramList.get(0);
        if (!AccountUtil.isSpecifiedUserName(param.getOptName())) {
            // Lacking permission is reported as one error entry instead of an exception, and
            // nothing is deleted.
            return Collections.singletonList(new EnrollOptVo(0, "您没有删除单位报名的权限"));
        }

        List<Long> idList = paramList.stream().map(v -> v.getEnrollId()).collect(Collectors.toList());
        List<TuEnroll> tuEnrollList = tuEnrollService.listByIds(idList);
        List<EnrollOptVo> errInfoList = new ArrayList<>();
        for (TuEnroll tuEnroll : tuEnrollList) {
            // Each loaded enrollment goes through the shared per-enrollment check, with operator
            // id and name taken from the first entry.
            EnrollOptVo enrollOptVo = adminToDeleteEnroll(tuEnroll, paramList.get(0).getLoginUserId(),
                    paramList.get(0).getOptName());
            if (enrollOptVo != null && enrollOptVo.getCode() == 0) {
                errInfoList.add(enrollOptVo);
            }
        }
        return errInfoList;
    }


    /**
     * 删除单位报名
     *
     * @param tuEnroll
     * @return
     */
    @Transactional
    public EnrollOptVo adminToDeleteEnroll(TuEnroll tuEnroll, Long userId, String userName) {
        // A null enrollment is treated as success and returns null.
        if (tuEnroll == null) {
            return null;
        }
        // Only RETURNED enrollments can be deleted; otherwise a code 0 result with a message is
        // returned.
        if (tuEnroll.getTrainStatus() != TrainingStatusEnum.RETURNED.getValue()) {
            return new EnrollOptVo(0, "单位培训还未退回,无法删除");
        }
        //同步删除个人报名
        userEnrollService.rmByEnrollId(tuEnroll.getId(), userId, userName);
        // Deletion is delegated to userEnrollService.rmByEnrollId with the enrollment id and the
        // operator's id and name.
        return null;
    }

    /**
     * 删除单位报名
     *
     * @param param 管理员删除单位报名参数
     */
    @Transactional
    @Override
    public void adminToDeleteEnroll(AdminToRmCropEnrollParam param) {
        Long enrolllId = param.getEnrollId();
        // The enrollment is loaded before the permission check; a missing id passes null on, which
        // the shared method treats as success, so no error is raised.
        TuEnroll tuEnroll = tuEnrollService.getById(enrolllId);
        if (!AccountUtil.isSpecifiedUserName(param.getOptName())) {
            throw new ServiceException("您没有删除单位报名的权限");
        }
        EnrollOptVo enrollOptVo = adminToDeleteEnroll(tuEnroll, param.getLoginUserId(), param.getOptName());
        // Turns the shared method's code 0 result into an exception for this single-item call.
        if (enrollOptVo != null && enrollOptVo.getCode() == 0) {
            throw new ServiceException(enrollOptVo.getMsg());
        }
    }

    /**
     * 培训学员批量操作
     *
     * @param paramList
     * @return
     */
    @Transactional
    @Override
    public List<EnrollOptVo> enrollDetailOptBath(List<TrainEnrollDetailOptBatchParam> paramList) {
        // A null or empty list returns null rather than an empty list.
        if (CollectionUtil.isEmpty(paramList)) {
            return null;
        }
        // Requests are grouped by type: 0 becomes a send-back batch and 1 a personal-delete batch,
        // while 2 or any other value produces nothing. A null type makes groupingBy throw
        // NullPointerException.
        Map<Byte, List<TrainEnrollDetailOptBatchParam>> batchGroup = paramList.stream().collect(Collectors.groupingBy(v -> v.getType()));
        List<EnrollOptVo> errorListInfo = new ArrayList<>();
        // Groups run in the grouping map's iteration order, not in input order, and all of them
        // share this method's transaction.
        batchGroup.forEach((k, optList) -> {
            if (k == 0) {
                List<AdminToSendBackParam> sendBackParamList = new ArrayList<>();
                for (TrainEnrollDetailOptBatchParam opt : optList) {
                    // No token is copied for send-back, since adminToSendBackBatch does not read
                    // one.
                    AdminToSendBackParam sendBackParam = new AdminToSendBackParam()
                            .setEnrollDetailId(opt.getEnrollDetailId())
                            .setOptUserType(opt.getOptUserType())
                            .setOperationRole(opt.getOperationRole())
                            .setOptName(opt.getOptName());
                    sendBackParam.setLoginUserId(opt.getLoginUserId());
                    sendBackParamList.add(sendBackParam);
                }
                // Called through this, so Spring's proxy is bypassed and the inner method runs in
                // this method's transaction instead of starting its own.
                errorListInfo.addAll(this.adminToSendBackBatch(sendBackParamList));
            } else if (k == 1) {
                // The token is copied here because personal deletion passes it on to head-count
                // recovery.
                List<AdminToRemoveStaffParam> removeStaffParamList = optList.stream().map(v -> {
                    AdminToRemoveStaffParam adminToRemoveStaffParam = new AdminToRemoveStaffParam()
                            .setEnrollDetailId(v.getEnrollDetailId())
                            .setOptUserType(v.getOptUserType())
                            .setOperationRole(v.getOperationRole())
                            .setOptName(v.getOptName())
                            .setToken(v.getToken());
                    adminToRemoveStaffParam.setLoginUserId(v.getLoginUserId());
                    return adminToRemoveStaffParam;
                }).collect(Collectors.toList());
                // Since the batch delete checks permission on its first entry and throws, an
                // operator without permission fails the whole call, including any send-back group.
                errorListInfo.addAll(this.adminToDeletePersonalEnrollDetailBatch(removeStaffParamList));
            } else if (k == 2) {

            }
        });
        return errorListInfo;
    }

    /**
     * 报名批量操作
     *
     * @param paramList
     * @return
     */
    @Transactional
    @Override
    public List<EnrollOptVo> enrollOptBath(List<TrainEnrollOptBatchParam> paramList) {
        if (CollectionUtil.isEmpty(paramList)) {
            return null;
        }
        List<EnrollOptVo> errorInfoList = new ArrayList<>();
        // Company-level requests are grouped by type the same way: 0 sends enrollments back, 1
        // deletes them, and other types produce nothing.
        Map<Byte, List<TrainEnrollOptBatchParam>> batchGroup = paramList.stream().collect(Collectors.groupingBy(v -> v.getType()));
        batchGroup.forEach((k, optList) -> {
            if (k == 0) {
                // adminToken is carried so the send-back notice can parse it as the admin id
                // passed to the notification service.
                List<AdminToSendBackCropParam> sendBackCropParamList = optList.stream().map(v -> {
                    AdminToSendBackCropParam adminToSendBackCropParam = new AdminToSendBackCropParam()
                            .setAdminToken(v.getAdminToken())
                            .setOperationRole(v.getOperationRole())
                            .setOptName(v.getOptName())
                            .setOptUserType(v.getOptUserType())
                            .setEnrollId(v.getEnrolllId());
                    adminToSendBackCropParam.setLoginUserId(v.getLoginUserId());
                    return adminToSendBackCropParam;
                }).collect(Collectors.toList());
                List<EnrollOptVo> enrollOptVoList = this.adminToSendBackCropBatch(sendBackCropParamList);
                errorInfoList.addAll(enrollOptVoList);
            } else if (k == 1) {
                List<AdminToRmCropEnrollParam> adminToRmCropEnrollParamList = optList.stream().map(v -> {
                    AdminToRmCropEnrollParam param = new AdminToRmCropEnrollParam()
                            .setEnrollId(v.getEnrolllId())
                            .setAdminToken(v.getAdminToken())
                            .setOperationRole(v.getOperationRole())
                            .setOptName(v.getOptName())
                            .setOptUserType(v.getOptUserType());
                    param.setLoginUserId(v.getLoginUserId());
                    return param;
                }).collect(Collectors.toList());
                // groupingBy never yields an empty group, so the null that
                // adminToDeleteEnrollBatch returns for an empty list never reaches addAll; a
                // permission failure arrives as one error entry.
                List<EnrollOptVo> enrollOptVoList = this.adminToDeleteEnrollBatch(adminToRmCropEnrollParamList);
                errorInfoList.addAll(enrollOptVoList);
            } else if (k == 2) {

            }
        });
        return errorInfoList;
    }

    /**
     * 算一下管理员退回是否可以退回
     *
     * @param tuEnrollDetail
     * @return
     */
    private EnrollOptVo ifCanSendBackEnrollDetail(TuEnrollDetail tuEnrollDetail, AdminToSendBackParam param) {
        //是否是指定的用户
        if (AccountUtil.isSpecifiedUserName(param.getOptName())) {
            // Operators passing isSpecifiedUserName can send back regardless of progress.
            return null;
        }
        // Unlike ifCanSendBackEnroll, an already returned detail is not skipped here, so its
        // progress still decides the outcome.
        double studiedProgress = tuEnrollDetail.getStudiedProgress();
        double studyProgressTotal = tuEnrollDetail.getStudyProgressTotal();
        //学习比例
        double degree = studiedProgress / studyProgressTotal;
        // Example: 45 of 60 gives 0.75 and is refused with the staff member's email, name and id
        // card so batch callers can report who failed.
        if (degree >= 0.5) {
            return new EnrollOptVo(0, tuEnrollDetail.getEmail(), tuEnrollDetail.getUname(), tuEnrollDetail.getIdCard(),
                    "学习进度已经达到50%,无法退回", null);
        }
        return null;
    }

    /**
     * 验证是否可以删除，目前规则只要是学习进度是0，就可以进行删除
     *
     * @param tuEnrollDetail
     * @return
     */
    private EnrollOptVo ifCanRmForAdmin(TuEnrollDetail tuEnrollDetail) {
        Integer studiedProgress = tuEnrollDetail.getStudiedProgress();
        // Any studied progress above 0 refuses deletion; only exactly 0 allows it.
        if (studiedProgress > 0) {
            return new EnrollOptVo(0, tuEnrollDetail.getEmail(), tuEnrollDetail.getUname(), tuEnrollDetail.getIdCard(),
                    "已经开始学习,无法删除", null);
        }
        return null;
    }
}

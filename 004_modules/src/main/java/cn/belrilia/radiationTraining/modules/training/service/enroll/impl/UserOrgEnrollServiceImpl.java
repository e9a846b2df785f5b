/*
 * Signs an individual up to an organisation-mode training under a company. The public entry point
 * loads the training and the logged-in user's profile, finds or creates the company's enrolment
 * record for that training, and validates the request. It then inserts or overwrites the person's
 * enrolment detail. The saved detail and its id feed the special-certificate save, the course
 * setup done by the learning-org service and the company-staff link, in that order. A helper sets
 * the detail's starting status from the training start time.
 */
package cn.belrilia.radiationTraining.modules.training.service.enroll.impl;

import cn.belrilia.radiationTraining.core.framework.utils.FieldCheckUtils;
import cn.belrilia.radiationTraining.core.framework.utils.StringUtils;
import cn.belrilia.radiationTraining.modules.question.provider.ITuPaperQuestProviderService;
import cn.belrilia.radiationTraining.modules.sys.provider.sys.ISysCompanyStaffProviderService;
import cn.belrilia.radiationTraining.modules.sys.provider.user.IUserProviderService;
import cn.belrilia.radiationTraining.modules.sys.vo.user.PersonalUserVo;
import cn.belrilia.radiationTraining.modules.training.entity.enroll.TuEnroll;
import cn.belrilia.radiationTraining.modules.training.entity.enroll.TuEnrollDetail;
import cn.belrilia.radiationTraining.modules.training.enums.CropEnrollSourceEnum;
import cn.belrilia.radiationTraining.modules.training.enums.PersnoalEnrollSourceEnum;
import cn.belrilia.radiationTraining.modules.training.enums.TrainingModeEnum;
import cn.belrilia.radiationTraining.modules.training.enums.TrainingStatusEnum;
import cn.belrilia.radiationTraining.modules.training.param.enroll.CropSelectTraninglParam;
import cn.belrilia.radiationTraining.modules.training.param.enroll.PersonalEnrollParam;
import cn.belrilia.radiationTraining.modules.training.param.enroll.SpecialCertificateNoEditParam;
import cn.belrilia.radiationTraining.modules.training.service.course.ILearningOrgService;
import cn.belrilia.radiationTraining.modules.training.service.course.ITuCourseService;
import cn.belrilia.radiationTraining.modules.training.service.enroll.ICropEnrollService;
import cn.belrilia.radiationTraining.modules.training.service.enroll.ITuEnrollDetailService;
import cn.belrilia.radiationTraining.modules.training.service.enroll.ITuEnrollService;
import cn.belrilia.radiationTraining.modules.training.service.enroll.ITuSpecialCertificateNoService;
import cn.belrilia.radiationTraining.modules.training.service.enroll.IUserOrgEnrollService;
import cn.belrilia.radiationTraining.modules.training.service.training.ITrainingService;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingDetailVo;

import java.util.Date;

import javax.smarthse.framework.exception.ServiceException;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * @Description 所有培训报名入口
 */
@Service
@Transactional(readOnly = true)
public class UserOrgEnrollServiceImpl implements IUserOrgEnrollService {
    @Autowired
    private ITuEnrollDetailService tuEnrollDetailService;// 报名明细
    @Autowired
    private ITuCourseService tuCourseService;// 报名的课程
    @Autowired
    private ILearningOrgService learningOrgService;//报名信息在本地
    @Autowired
    private ITuSpecialCertificateNoService specialCertificateNoService;// 报名人的特种证书信息
    @Autowired
    private ITrainingService trainingService;//本地服务 根据培训id 读取培训
    @Autowired
    private ITuEnrollService tuEnrollService;
    @Autowired
    private ICropEnrollService cropEnrollService;

    /**
     * Remote Dubbo references: the profile lookup and the company-staff save go across a service
     * boundary, while the autowired services above are local beans.
     */
    @DubboReference
    private IUserProviderService userProviderService;//dubbo 接口 提供培训系统 所需要的用户相关信息
    @DubboReference
    private ITuPaperQuestProviderService tuPaperQuestProviderService; // dubbo 接口  试卷题目
    @DubboReference
    private ISysCompanyStaffProviderService sysCompanyStaffProviderService;

    /**
     * Overrides the class-level read-only transaction so that the inserts and updates below can be
     * written.
     */
    @Override
    @Transactional
    public void personalSignUpForOrgByIndividual(PersonalEnrollParam param) {
        // Stops the sign-up before any lookup if a listed field is empty; cid is then used as the
        // company id, and trainingId as the training id.
        FieldCheckUtils.checkEmptyFields(param, new String[]{"name", "companyName", "cid", "personTypeCode", "trainMode", "trainingId",
                "userId", "name"});
        // 1. 查询 培训及个人用户信息
        TrainingDetailVo trainingInfo = trainingService.getTrainingInfo(param.getTrainingId());
        // The profile is fetched by the logged-in user's id, not by the userId field checked
        // above.
        PersonalUserVo personalUserInfo = userProviderService.getPersonalUserInfo(param.getLoginUserId());

        // A company has one enrolment record per training. If none exists, or the existing one is
        // in the RETURNED status, a new one is created with source PERSONAL, and its id is used
        // for the rest of the flow.
        TuEnroll tuEnroll = tuEnrollService.getByHseCidAndTid(param.getCid(), param.getTrainingId());
        if (tuEnroll == null || tuEnroll.getTrainStatus().equals(TrainingStatusEnum.RETURNED.getValue())) {
            //建立报名项
            CropSelectTraninglParam cropEnrollParam = new CropSelectTraninglParam();
            cropEnrollParam.setTid(param.getTrainingId());
            cropEnrollParam.setCid(param.getCid());
            cropEnrollParam.setSource(CropEnrollSourceEnum.PERSONAL.getValue());

            tuEnroll = cropEnrollService.enroll(cropEnrollParam);
        }

        // An earlier detail of this user in the chosen enrolment drives both the duplicate check
        // and whether the save below updates rather than inserts.
        TuEnrollDetail originTuEnrollDetail = tuEnrollDetailService.getByUidAndEnrollId(param.getLoginUserId(), tuEnroll.getId());

        // Validation runs after the enrolment record may already have been created, and it stops
        // the sign-up by throwing ServiceException.
        ifCanEnrollForOrgByIndividual(trainingInfo, personalUserInfo, tuEnroll, originTuEnrollDetail, param);

        // trainMode is always set to ORG, whatever the request's trainMode holds; the status comes
        // from the training start time.
        TuEnrollDetail enrollDetail = new TuEnrollDetail()
                .setUid(param.getLoginUserId())
                .setIdCard(param.getIdcard())
                .setTid(param.getTrainingId())
                .setHseCid(param.getCid())
                .setUname(param.getName())
                .setEnrollTime(new Date())
                .setEnrollSource(PersnoalEnrollSourceEnum.PERSONAL.getValue()) //个人报名
                .setTrainStatus(analyseTrainStateAfterEnroll(trainingInfo))
                .setEmail(param.getEmail())
                .setIdCard(param.getIdcard())
                .setPhone(param.getPhone())
                .setTrainMode(TrainingModeEnum.ORG.getValue())
                .setEnrollId(tuEnroll.getId())
                .setCname(param.getCompanyName())
                .setPersonTypeCode(param.getPersonTypeCode())
                .setCreditCode(param.getCreditCode());
        // Reusing the earlier detail's id makes saveOrUpdate overwrite that row rather than add a
        // second detail for the same user and enrolment. This is reached only when that detail's
        // status is outside the enrolled set.
        if (originTuEnrollDetail != null) {
            enrollDetail.setId(originTuEnrollDetail.getId());
        }
        // Must come before the certificate, course and staff saves, because each of them reads
        // this saved detail or its id.
        tuEnrollDetailService.saveOrUpdate(enrollDetail); //保存个人信息 如果前面已经建好了项里面增加个人

        //保存学习人的提交的特殊证书信息  先要给传过去的数组赋编号detailId
        for (SpecialCertificateNoEditParam p : param.getSpecialCertificateNoList()) {
            // The id is read after the save, so that a newly inserted detail's id can be copied
            // into each certificate entry.
            p.setDetailId(enrollDetail.getId()); //复制enrollDetail id 到 特殊证书 里面
        }
        //保存学习人提交的特殊证书信息
        specialCertificateNoService.addInfo(param.getSpecialCertificateNoList(), param.getLoginUserId());

        //初始化课程列表
        learningOrgService.initInfoForOrg(enrollDetail, trainingInfo, param);

        //保存企业 员工 的关系
        sysCompanyStaffProviderService.save(enrollDetail.getHseCid(), enrollDetail.getUid(), param.getLoginUserId());
    }

    /**
     * 检测个人报名信息是否可以保存  在报名之前进行判断
     * 判断规则：
     * 0.培训或个人用户信息不存在时，不能报名
     * 0.1该培训已经报名，不能重复报名
     * <p>
     * 1.培训不存在时，不能报名
     * 1.1.该培训未上架，不能报名
     * 1.2.如果培训时间已过，不能报名
     * <p>
     * 2.如果身份证有提供，个人信息保存的身份证为空或与之不一致时，不能报名。
     */
    private void ifCanEnrollForOrgByIndividual(TrainingDetailVo training, PersonalUserVo personalUserInfo, TuEnroll tuEnroll, TuEnrollDetail tuEnrollDetail, PersonalEnrollParam param) {
        //培训或个人用户信息不存在时，不能报名
        if (training != null && personalUserInfo != null) {
            // A repeat sign-up is blocked only when the existing detail's status is in the
            // enrolled set; a detail in any other status passes and is overwritten by the caller.
            if (tuEnrollDetail != null && TrainingStatusEnum.getEnrolledStatus().contains(tuEnrollDetail.getTrainStatus())) {
                throw new ServiceException("您不能重复报名，如第一次报名有误，请联系管理员删除后再重新报名！");
            }
            if (training == null) {
                throw new ServiceException("培训不存在！");
            } else if (training.getStatus() != 2) { //1.1已上架
                // Only a status of exactly 2 passes this step.
                throw new ServiceException("培训未上架，无法报名！");
            } else if (training.getTrainEndTime().getTime() < new Date().getTime()) { //1.2 如果培训结束时间小于当前时间（已过期），不能报名
                // Compares in epoch milliseconds: only an end time strictly before now fails, so a
                // training ending at this very millisecond still passes.
                throw new ServiceException("培训时间已过，无法参加培训！");
            } else if (!StringUtils.isEmpty(param.getIdcard())) {
                //身份证不一致时
                if (StringUtils.isEmpty(personalUserInfo.getIdcard())) {//绑定用户身份证为空
                    // The ID card is checked only when the request supplies one. A supplied value
                    // fails if the profile has none, or if the two strings differ at all, case and
                    // spaces included.
                    throw new ServiceException("抱歉，您所提供的身份证与您的账号身份证信息不符，无法报名！");
                }
                if (!param.getIdcard().equals(personalUserInfo.getIdcard())) {
                    throw new ServiceException("抱歉，您所提供的身份证与您的账号身份证信息不符，无法报名！");
                }
            }
            return;
        } else {
            // A null training or a null profile ends here, before any other rule is tried.
            throw new ServiceException("数据缺失");
        }
    }

    /**
     * 当前时间 < 培训开始时间 未开始
     * 当前时间 >= 培训开始时间 进行中
     */
    public Integer analyseTrainStateAfterEnroll(TrainingDetailVo training) {
        // For a training starting at 10:00, a sign-up at 09:59 gives TO_BE_TRAINED, and one at
        // 10:00 or later gives IN_TRAINING. The end time is not read here; in the sign-up flow,
        // trainings that have already ended were rejected before this call.
        long currTime = new Date().getTime();
        long trainStartTime = training.getTrainStarTime().getTime();

        if (currTime < trainStartTime) {
            return TrainingStatusEnum.TO_BE_TRAINED.getValue();
        } else {
            return TrainingStatusEnum.IN_TRAINING.getValue();
        }
    }

}

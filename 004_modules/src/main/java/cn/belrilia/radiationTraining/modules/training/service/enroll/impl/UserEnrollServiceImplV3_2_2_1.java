/*
 * Handles a person signing up for a training, the deletion of sign-ups, the restoration of deleted
 * sign-ups, and keeping a sign-up's paid flag in line with its order. Each sign-up path finds or
 * creates the company-level enrollment for the company and training and looks up the person's
 * existing detail row under it. It then validates, saves or overwrites that detail, builds the
 * person's course records and links the person to the company's staff. Charged trainings then
 * place an order whose business id is the detail id. Deletion and restoration act on a detail's
 * courses, certificates and papers together and clear the cached training data.
 */
package cn.belrilia.radiationTraining.modules.training.service.enroll.impl;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.StrUtil;
import cn.belrilia.radiationTraining.core.framework.utils.FieldCheckUtils;
import cn.belrilia.radiationTraining.core.framework.utils.StringUtils;
import cn.belrilia.radiationTraining.modules.question.entity.TuPaper;
import cn.belrilia.radiationTraining.modules.question.provider.ITuPaperProviderService;
import cn.belrilia.radiationTraining.modules.question.provider.ITuPaperQuestProviderService;
import cn.belrilia.radiationTraining.modules.sys.enums.order.OrderTypeEnum;
import cn.belrilia.radiationTraining.modules.sys.param.order.AddOrderParam;
import cn.belrilia.radiationTraining.modules.sys.provider.hse.IHseCompanyProviderService;
import cn.belrilia.radiationTraining.modules.sys.provider.order.ISysOrderProviderService;
import cn.belrilia.radiationTraining.modules.sys.provider.sys.ISysCompanyStaffProviderService;
import cn.belrilia.radiationTraining.modules.sys.provider.user.IUserProviderService;
import cn.belrilia.radiationTraining.modules.sys.vo.hse.HseCompanyVo;
import cn.belrilia.radiationTraining.modules.sys.vo.order.SysOrderModel;
import cn.belrilia.radiationTraining.modules.sys.vo.user.PersonalUserVo;
import cn.belrilia.radiationTraining.modules.sys.vo.user.UserVo;
import cn.belrilia.radiationTraining.modules.training.dto.TrainingContext;
import cn.belrilia.radiationTraining.modules.training.entity.certificate.TuCertificate;
import cn.belrilia.radiationTraining.modules.training.entity.course.TuCourse;
import cn.belrilia.radiationTraining.modules.training.entity.enroll.TuEnroll;
import cn.belrilia.radiationTraining.modules.training.entity.enroll.TuEnrollDetail;
import cn.belrilia.radiationTraining.modules.training.entity.training.TrainingCourse;
import cn.belrilia.radiationTraining.modules.training.enums.CropEnrollSourceEnum;
import cn.belrilia.radiationTraining.modules.training.enums.PersnoalEnrollSourceEnum;
import cn.belrilia.radiationTraining.modules.training.enums.TrainTargetEnum;
import cn.belrilia.radiationTraining.modules.training.enums.TrainingModeEnum;
import cn.belrilia.radiationTraining.modules.training.enums.TrainingPersonTypeEnum;
import cn.belrilia.radiationTraining.modules.training.enums.TrainingStatusEnum;
import cn.belrilia.radiationTraining.modules.training.param.enroll.CropSelectTraninglParam;
import cn.belrilia.radiationTraining.modules.training.param.enroll.PersonalEnrollParam;
import cn.belrilia.radiationTraining.modules.training.param.enroll.RemoveEnrollInfoParam;
import cn.belrilia.radiationTraining.modules.training.param.enroll.ResurgenceEnrollDataParam;
import cn.belrilia.radiationTraining.modules.training.provider.toT.TrainingSynService;
import cn.belrilia.radiationTraining.modules.training.service.certificate.ITuCertificateService;
import cn.belrilia.radiationTraining.modules.training.service.course.ICourseItemService;
import cn.belrilia.radiationTraining.modules.training.service.course.ITuCourseService;
import cn.belrilia.radiationTraining.modules.training.service.enroll.ICropEnrollService;
import cn.belrilia.radiationTraining.modules.training.service.enroll.ITuEnrollDetailService;
import cn.belrilia.radiationTraining.modules.training.service.enroll.ITuEnrollService;
import cn.belrilia.radiationTraining.modules.training.service.enroll.IUserEnrollServiceV3_2_2_1;
import cn.belrilia.radiationTraining.modules.training.service.redis.ITrainingRedisService;
import cn.belrilia.radiationTraining.modules.training.service.training.ITrainingCourseService;
import cn.belrilia.radiationTraining.modules.training.service.training.ITrainingService;
import cn.belrilia.radiationTraining.modules.training.vo.course.CourseItemVo;
import cn.belrilia.radiationTraining.modules.training.vo.enroll.CountObtainedCertificateVo;
import cn.belrilia.radiationTraining.modules.training.vo.enroll.EnrollResultVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingDetailVo;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.smarthse.framework.exception.ServiceException;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(readOnly = true)
public class UserEnrollServiceImplV3_2_2_1 implements IUserEnrollServiceV3_2_2_1 {

    /**
     * Used only by countObtainedCertificateNum, to run the certificate-count sync on a pool thread
     * instead of the request thread.
     */
    @Autowired
    private ThreadPoolTaskExecutor threadPoolTaskExecutor;

    @Autowired
    private ITuEnrollDetailService tuEnrollDetailService;

    @Autowired
    private ICropEnrollService cropEnrollService;

    @Autowired
    private ITuCourseService tuCourseService;

    @Autowired
    private ICourseItemService courseItemService;

    @Autowired
    private ITrainingRedisService trainingRedisService;

    @Autowired
    private ITrainingService trainingService;

    @Autowired
    private ITuCertificateService tuCertificateService;

    @Autowired
    private TrainingSynService trainingSynService;

    /**
     * Reads and creates the company-level enrollment (one per company id and training id) under
     * which personal detail rows are stored.
     */
    @Autowired
    private ITuEnrollService tuEnrollService;

    @Autowired
    private ITrainingCourseService trainingCourseService;

    /**
     * Supplies a company's risk factors, industry codes and area, which drive course matching for
     * precise trainings.
     */
    @DubboReference
    private IHseCompanyProviderService hseCompanyProviderService;

    @DubboReference
    private IUserProviderService userProviderService;

    /**
     * Deletes, lists and revalidates the exam papers tied to an enroll detail id.
     */
    @DubboReference
    private ITuPaperProviderService tuPaperProviderService;

    @DubboReference
    private ITuPaperQuestProviderService tuPaperQuestProviderService;

    @DubboReference
    private ISysCompanyStaffProviderService sysCompanyStaffProviderService;

    /**
     * Creates orders and reports whether the order for a business id, here always an enroll detail
     * id, has been paid.
     */
    @DubboReference
    private ISysOrderProviderService sysOrderService;

    /**
     * Raised or returned when the person already holds a detail in an enrolled status (for charged
     * trainings, only once that detail's order is paid).
     */
    public static final String DUPLICATE_REGISTRATION_ERR_CONTEXT = "您不能重复报名，如第一次报名有误，请联系管理员删除后再重新报名！";
    /**
     * Marker returned by the charge validator and matched with equals by its caller, meaning an
     * unpaid detail exists and only a new order is needed.
     */
    public static final String NEED_RE_CREATE_ORDER = "需重新创建订单！";

    /**
     * 个人自主报名参加专业培训
     * 必需参数：
     *      姓名 name
     *      地区 areaId
     *      所属单位 companyName （参训人员信息，报名表）
     *      所属单位 cid
     *      人员类别 personTypeCode
     *      培训模式 trainMode
     *      个人账号主键 userId
     * @param param
     */
    @Override
    @Transactional
    public EnrollResultVo personalSignUpForMajorByIndividual(PersonalEnrollParam param) {
        // 信息合法性校验
        FieldCheckUtils.checkEmptyFields(param, "name", "areaId", "companyName", "cid", "personTypeCode", "trainMode", "trainingId","userId", "name");
        // 获取用户id
        Long userId = param.getUserId();
        // 查询培训
        TrainingDetailVo training = trainingService.getTrainingInfo(param.getTrainingId());
        // Training is loaded here only to pick the branch; each branch reloads it and rechecks the
        // parameters on its own.
        if (training == null) throw new ServiceException("数据缺失");

        // Only an isCharge value of 1 takes the paid path; any other value is handled as a free
        // training.
        if (training.getIsCharge() == (byte)1 ) {
            return personalSignUpForMajorByIndividualForCharge(param);
        }else {
            return personalSignUpForMajorByIndividualForFree(param);
        }
    }

    @Override
    @Transactional
    public EnrollResultVo personalSignUpForMajorByIndividualForFree(PersonalEnrollParam param) {
        // 信息合法性校验
        FieldCheckUtils.checkEmptyFields(param, "name", "areaId", "companyName", "cid", "personTypeCode", "trainMode", "trainingId","userId", "name");
        // 获取用户id
        Long userId = param.getUserId();
        // 查询培训
        TrainingDetailVo training = trainingService.getTrainingInfo(param.getTrainingId());
        // 查询用户
        PersonalUserVo user = userProviderService.getPersonalUserInfo(userId);
        // 查询单位报名记录，不存在或已退回则重新报名
        TuEnroll tuEnroll = tuEnrollService.getByHseCidAndTid(param.getCid(), param.getTrainingId());
        // Reuses the company enrollment unless it is absent or returned; otherwise a new one is
        // created with the personal source, so the person does not need their company to have
        // signed up first.
        if (tuEnroll == null || tuEnroll.getTrainStatus().equals(TrainingStatusEnum.RETURNED.getValue())) {
            CropSelectTraninglParam cropEnrollParam = new CropSelectTraninglParam();
            cropEnrollParam.setTid(param.getTrainingId());
            cropEnrollParam.setCid(param.getCid());
            cropEnrollParam.setSource(CropEnrollSourceEnum.PERSONAL.getValue());// 基于个人团队信息报名
            tuEnroll = cropEnrollService.enroll(cropEnrollParam);
        }
        // 判断是否存在此人报名(说明是二次修改报名信息)
        TuEnrollDetail originTuEnrollDetail = tuEnrollDetailService.getByUidAndEnrollId(userId, tuEnroll.getId());
        // Throws on missing data, an unlisted training, an existing enrolled-status detail, an
        // ended training, a person-type mismatch or an ID card mismatch; it must run before
        // anything is saved.
        ifCanEnrollForMajorByIndividual(training, user, tuEnroll, originTuEnrollDetail,param);
        // 保存报名信息
        TuEnrollDetail enrollDetail = new TuEnrollDetail().setUid(userId).setIdCard(param.getIdcard()).setTid(param.getTrainingId()).setHseCid(param.getCid()).setUname(param.getName())
                .setEnrollTime(new Date()).setEnrollSource(PersnoalEnrollSourceEnum.PERSONAL.getValue()).setTrainStatus(analyseTrainStateAfterEnroll(training))
                .setEmail(param.getEmail()).setIdCard(param.getIdcard()).setPhone(param.getPhone()).setTrainMode(TrainingModeEnum.MARJOR.getValue()).setEnrollId(tuEnroll.getId())
                .setCname(param.getCompanyName())
                .setPersonTypeCode(param.getPersonTypeCode())
                .setCreditCode(param.getCreditCode());
        // 如果二次报名，更新报名信息
        if (originTuEnrollDetail != null) { enrollDetail.setId(originTuEnrollDetail.getId()); }
        // With an earlier detail, the new object carries its id so this overwrites that row
        // instead of adding a second one; the saved object then supplies the ids used by the
        // course and staff calls below.
        tuEnrollDetailService.saveOrUpdate(enrollDetail);
        // 依据培训报名信息，初始化个人课程记录
        tuCourseService.initInfoForMajor(enrollDetail, training, userId);
        // 建立与安全管理员关联关系
        sysCompanyStaffProviderService.save(enrollDetail.getHseCid(), enrollDetail.getUid(), userId);

        // May start an asynchronous sync of the obtained-certificate count for this training.
        countObtainedCertificateNum(enrollDetail, training);
        // A free sign-up creates no order, so an empty result is returned.
        return new EnrollResultVo();
    }

    @Override
    @Transactional
    public EnrollResultVo personalSignUpForMajorByIndividualForCharge(PersonalEnrollParam param) {
        // 信息合法性校验
        FieldCheckUtils.checkEmptyFields(param, "name", "areaId", "companyName", "cid", "personTypeCode", "trainMode", "trainingId","userId", "name");
        // 获取用户id
        Long userId = param.getUserId();
        // 查询培训
        TrainingDetailVo training = trainingService.getTrainingInfo(param.getTrainingId());
        // 查询用户
        PersonalUserVo user = userProviderService.getPersonalUserInfo(userId);
        // 查询单位报名记录，不存在或已退回则重新报名
        TuEnroll tuEnroll = tuEnrollService.getByHseCidAndTid(param.getCid(), param.getTrainingId());
        if (tuEnroll == null || tuEnroll.getTrainStatus().equals(TrainingStatusEnum.RETURNED.getValue())) {
            CropSelectTraninglParam cropEnrollParam = new CropSelectTraninglParam();
            cropEnrollParam.setTid(param.getTrainingId());
            cropEnrollParam.setCid(param.getCid());
            cropEnrollParam.setSource(CropEnrollSourceEnum.PERSONAL.getValue());// 基于个人团队信息报名
            tuEnroll = cropEnrollService.enroll(cropEnrollParam);
        }
        // 判断是否存在此人报名(说明是二次修改报名信息)
        TuEnrollDetail originTuEnrollDetail = tuEnrollDetailService.getByUidAndEnrollId(userId, tuEnroll.getId());
        // Becomes true only when the person's existing, unpaid detail is reused and only a new
        // order is placed.
        boolean skipFlag = false;
        // This validator returns messages rather than throwing, so the caller can tell the
        // unpaid-repeat case apart; it still throws when training or user is null.
        String errorInfo = ifCanEnrollForMajorByIndividualForCharge(training, user, tuEnroll, originTuEnrollDetail,param);
        // 已有报名记录但未支付时，跳过报名直接重新创建订单
        if(!StrUtil.isBlank(errorInfo)) {
            // Example: a person signed up earlier with an enrolled status but never paid, so the
            // validator returns NEED_RE_CREATE_ORDER and skipFlag turns true; any other non-blank
            // message is thrown here.
            if (NEED_RE_CREATE_ORDER.equals(errorInfo)) {
                skipFlag = true;
            }else {
                throw new ServiceException(errorInfo);
            }
        }

        TuEnrollDetail enrollDetail = null;
        // A first sign-up, or a detail no longer in an enrolled status, is saved anew with hasPaid
        // 0 until the order is paid.
        if (!skipFlag) {
            // 保存报名信息
            enrollDetail = new TuEnrollDetail().setUid(userId).setIdCard(param.getIdcard()).setTid(param.getTrainingId()).setHseCid(param.getCid()).setUname(param.getName())
                    .setEnrollTime(new Date()).setEnrollSource(PersnoalEnrollSourceEnum.PERSONAL.getValue()).setTrainStatus(analyseTrainStateAfterEnroll(training))
                    .setEmail(param.getEmail()).setIdCard(param.getIdcard()).setPhone(param.getPhone()).setTrainMode(TrainingModeEnum.MARJOR.getValue()).setEnrollId(tuEnroll.getId())
                    .setCname(param.getCompanyName())
                    .setPersonTypeCode(param.getPersonTypeCode())
                    .setCreditCode(param.getCreditCode())
                    .setHasPaid(0);
            // 如果二次报名，更新报名信息
            if (originTuEnrollDetail != null) { enrollDetail.setId(originTuEnrollDetail.getId()); }
            // Reuses the earlier row's id when one exists, as in the free path.
            tuEnrollDetailService.saveOrUpdate(enrollDetail);
            // 依据培训报名信息，初始化个人课程记录
            tuCourseService.initInfoForMajor(enrollDetail, training, userId);
            // 建立与安全管理员关联关系
            sysCompanyStaffProviderService.save(enrollDetail.getHseCid(), enrollDetail.getUid(), userId);

            countObtainedCertificateNum(enrollDetail, training);
        }else {
            // The earlier detail is never null here, since NEED_RE_CREATE_ORDER is returned only
            // when a detail was found; its id becomes the new order's business id.
            enrollDetail =originTuEnrollDetail;
        }

        EnrollResultVo enrollResultVo = new EnrollResultVo();
        // The order is built from the training's current price and name and the account's username
        // and name.
        AddOrderParam addOrderParam = new AddOrderParam();
        addOrderParam.setGoodsId(training.getId());
        // Payment checks, both here and in changePayStateAfterOrderChange, look the order up by
        // this same detail id.
        addOrderParam.setBusinessId(enrollDetail.getId()); //报名记录id
        addOrderParam.setSubject(training.getTrainName());
        addOrderParam.setUnitPrice(training.getPrice());
        addOrderParam.setUserId(userId);
        addOrderParam.setUsername(user.getUsername());
        addOrderParam.setNickname(user.getName());
        addOrderParam.setOrderType(OrderTypeEnum.TRAINING_PRE_PERSONAL.getValue());
        // The order type marks it as a personal training pre-payment order.
        SysOrderModel sysOrderModel = sysOrderService.addOrderByUser(addOrderParam);
        // The result gives the client the order id and a training summary for the payment step.
        enrollResultVo.setOrderId(sysOrderModel.getId());
        enrollResultVo.setTrainName(training.getTrainName());
        enrollResultVo.setTrainStarTime(training.getTrainStarTime());
        enrollResultVo.setTrainEndTime(training.getTrainEndTime());
        enrollResultVo.setTrainPrice(training.getPrice());

        return enrollResultVo;
    }

    /**
     * Runs only when the detail may be synced and the training targets the Hse type; the count
     * itself is done on the executor, so this method returns without waiting for it.
     */
    private void countObtainedCertificateNum(TuEnrollDetail enrollDetail, TrainingDetailVo training) {
        if (tuEnrollDetailService.ifCanSync(enrollDetail)) {
            if (TrainTargetEnum.isHseTraining(training.getTrainTarget())) {
                //异步同步已获证人数
                threadPoolTaskExecutor.execute(() -> {
                    // Only one training id is sent, so only the first entry of the result list is
                    // read.
                    List<Long> tids = new ArrayList<>();
                    tids.add(enrollDetail.getTid());
                    List<CountObtainedCertificateVo> numVos = tuEnrollDetailService.countObtainedCertificateNum(tids);
                    // Pushes the training's obtained-certificate count out through the sync
                    // service.
                    trainingSynService.syncObtainedCertificateNum(numVos.get(0).getTid(), numVos.get(0).getNum());
                });
            }
        }
    }

    /**
     * 个人自主报名参加精准培训
     * @param param 培训id 人信息
     */
    @Override
    @Transactional
    public void personalSignUpForPreciseByIndividual(PersonalEnrollParam param) {
        // 查询培训数据
        TrainingDetailVo training = trainingService.getTrainingInfo(param.getTrainingId());
        // 查询人员数据
        PersonalUserVo user = userProviderService.getPersonalUserInfo(param.getLoginUserId());
        // 查询单位报名记录，不存在或已退回则重新报名
        TuEnroll tuEnroll = tuEnrollService.getByHseCidAndTid(param.getCid(), param.getTrainingId());
        // Finds or creates the company enrollment, as the major path does, but keyed on the
        // logged-in user id instead of param.userId.
        if (tuEnroll == null || tuEnroll.getTrainStatus().equals(TrainingStatusEnum.RETURNED.getValue())) {
            CropSelectTraninglParam cropEnrollParam = new CropSelectTraninglParam();
            cropEnrollParam.setTid(param.getTrainingId());
            cropEnrollParam.setCid(param.getCid());
            cropEnrollParam.setSource(CropEnrollSourceEnum.PERSONAL.getValue());// 基于个人团队信息报名
            tuEnroll = cropEnrollService.enroll(cropEnrollParam);
        }
        // 检查是否有此人报名记录，如有即为重新修改信息
        TuEnrollDetail originTuEnrollDetail = tuEnrollDetailService.getByUidAndEnrollId(param.getLoginUserId(), tuEnroll.getId());
        // Checks, in order, that the training exists and is listed, that the person has no
        // enrolled-status detail, the person type, the end time and the ID card.
        ifCanEnrollForPreciseByIndividual(training, user, tuEnroll, originTuEnrollDetail, param);
        // 保存报名信息
        TuEnrollDetail enrollDetail = new TuEnrollDetail().setUid(param.getLoginUserId()).setIdCard(param.getIdcard()).setTid(param.getTrainingId()).setHseCid(param.getCid()).setUname(param.getName())
                .setEnrollTime(new Date()).setEnrollSource(PersnoalEnrollSourceEnum.PERSONAL.getValue()).setTrainStatus(analyseTrainStateAfterEnroll(training))
                .setEmail(param.getEmail()).setPhone(param.getPhone()).setTrainMode(TrainingModeEnum.PRECISE.getValue()).setEnrollId(tuEnroll.getId())
                .setCname(param.getCompanyName())
                .setPersonTypeCode(param.getPersonTypeCode())
                .setCreditCode(param.getCreditCode())
                .setRetestLimit(training.getRetestLimit());
        // 二次报名更新服务
        if (originTuEnrollDetail != null) { enrollDetail.setId(originTuEnrollDetail.getId()); }
        // Saved before course matching, because initInfoForPrecise needs the saved detail.
        tuEnrollDetailService.saveOrUpdate(enrollDetail);
        // 报名细节信息初始化（即课程、证书、试卷信息开初始化）
        // 1.精准条件匹配，设置风险因素、行业、区域信息
        param.getMatchCourseParam().setRiskCodeList(hseCompanyProviderService.getRiskFactorByCid(param.getCid()));
        param.getMatchCourseParam().setIndustryCodeList(hseCompanyProviderService.getIndustryCodesByCid(param.getCid()));
        HseCompanyVo hseCompanyVo = hseCompanyProviderService.getInfoById(param.getCid());
        // A missing company record stops the sign-up with an error after the detail has already
        // been saved.
        if(hseCompanyVo==null){
            throw new ServiceException("无公司信息");
        }
        // Area and training id are filled in last, so matchCourseItemV3_2_2_1 sees every condition
        // it matches on.
        param.getMatchCourseParam().setAreaId(hseCompanyVo.getAreaId());
        param.getMatchCourseParam().setTid(param.getTrainingId());
        // The matched course items decide which courses initInfoForPrecise creates for the person.
        List<CourseItemVo> itemVoList = courseItemService.matchCourseItemV3_2_2_1(param.getMatchCourseParam()); // 需要传递行业、单位类别、区域信息id
        // 2.初始化课程，建立输入信息与导入的实际信息的关联
        tuCourseService.initInfoForPrecise(enrollDetail, training, itemVoList, param.getLoginUserId());
        // 建立与安全管理员的关联
        sysCompanyStaffProviderService.save(enrollDetail.getHseCid(), enrollDetail.getUid(), param.getLoginUserId());

        countObtainedCertificateNum(enrollDetail, training);
    }

    /**
     * 校验人员类型与培训类型是否相符
     * @param trainTarget
     * @param personalTypes
     */
    private static void checkPersonType(Integer trainTarget, List<String> personalTypes) {
        // Passes when any one pair matches: Org codes with an Org training, Rho codes with a Rho
        // training, or Hse codes with an Hse training. Example: Hse codes for a Rho training match
        // no pair and throw. The empty if-branch is the success case.
        Boolean isOrgCodes = TrainingPersonTypeEnum.isOrgCodes(personalTypes);
        Boolean isRhoCodes = TrainingPersonTypeEnum.isRhoCodes(personalTypes);
        Boolean isHseCods = TrainingPersonTypeEnum.isHseCodes(personalTypes);
        Boolean isOrg = TrainTargetEnum.isOrgTraining(trainTarget);
        Boolean isRay = TrainTargetEnum.isRhoTraining(trainTarget);
        Boolean isUnit = TrainTargetEnum.isHseTraining(trainTarget);
        if ((isOrg && isOrgCodes) || (isRay && isRhoCodes) || (isUnit && isHseCods)) {
        }else {
            throw new ServiceException("人员类型与培训类型不符合，无法报名");
        }
    }

    /**
     * 校验个人报名专业培训
     * @param training 培训信息
     * @param user 用户信息
     * @param tuEnroll 单位报名信息
     */
    private void ifCanEnrollForMajorByIndividual(TrainingDetailVo training, PersonalUserVo user, TuEnroll tuEnroll, TuEnrollDetail tuEnrollDetail, PersonalEnrollParam param) {
        // Null training or user fails first, so the later calls never see null.
        if (!(training != null && user != null)) throw new ServiceException("数据缺失");
        // Only status 2 passes; any other status is rejected as not open for sign-up.
        if (!(training.getStatus() == (byte)2)) throw new ServiceException("培训未上架，无法报名！");
        // A detail outside the enrolled statuses does not block a new sign-up; its row is
        // overwritten instead.
        if (tuEnrollDetail != null && TrainingStatusEnum.getEnrolledStatus().contains(tuEnrollDetail.getTrainStatus()))
            throw new ServiceException(DUPLICATE_REGISTRATION_ERR_CONTEXT);
        // An end time equal to the current time still passes; only a training that has already
        // ended is refused.
        if (!(training.getTrainEndTime().getTime() >= new Date().getTime())) throw new ServiceException("培训时间已过，无法参加培训！");
        // Person type codes arrive comma-separated; for example "A,B" becomes the list [A, B], and
        // every code is checked against the training target.
        List<String> personalTypes = Arrays.stream(param.getPersonTypeCode().split(",")).collect(Collectors.toList());
        checkPersonType(training.getTrainTarget(),personalTypes);
        checkIdcard(user, param);
    }

    /**
     * Returns null when the sign-up may go on, a message for the caller to throw, or
     * NEED_RE_CREATE_ORDER.
     */
    private String ifCanEnrollForMajorByIndividualForCharge(TrainingDetailVo training, PersonalUserVo user, TuEnroll tuEnroll, TuEnrollDetail tuEnrollDetail, PersonalEnrollParam param) {
        if (!(training != null && user != null)) throw new ServiceException("数据缺失");
        if (!(training.getStatus() == (byte)2)) return "培训未上架，无法报名！";
        // An existing enrolled-status detail is refused only if its order is paid; an unpaid one
        // sends the caller back to create a new order.
        if (tuEnrollDetail != null && TrainingStatusEnum.getEnrolledStatus().contains(tuEnrollDetail.getTrainStatus())) {
            //已支付的情况下才不能再报名
            if (sysOrderService.checkPayedByBusinessId(tuEnrollDetail.getId())) {
                return DUPLICATE_REGISTRATION_ERR_CONTEXT;
            }
            return NEED_RE_CREATE_ORDER;
        }
        // Same end-time rule as the free path, but returned as a message instead of thrown.
        if (!(training.getTrainEndTime().getTime() >= new Date().getTime())) return "培训时间已过，无法参加培训！";
        return null;
    }

    /**
     * Runs only when the request supplies an ID card; the account must then hold one that is equal
     * to it character for character, and an empty request value skips the check.
     */
    private static void checkIdcard(PersonalUserVo user, PersonalEnrollParam param) {
        if (!StringUtils.isEmpty(param.getIdcard())){
            if (user.getIdcard() == null) { throw new ServiceException("抱歉，您所提供的身份证与您的账号身份证信息不符，无法报名！"); }
            if (param.getIdcard().equals(user.getIdcard()) == false) { throw new ServiceException("抱歉，您所提供的身份证与您的账号身份证信息不符，无法报名！"); }
        }
    }

    /**
     * 校验个人报名精准培训
     * @param training 培训信息
     * @param user 用户信息
     * @param tuEnrollDetail 报名信息
     */
    private void ifCanEnrollForPreciseByIndividual(TrainingDetailVo training, PersonalUserVo user, TuEnroll tuEnroll, TuEnrollDetail tuEnrollDetail, PersonalEnrollParam param) {
        // Missing or unlisted trainings fail before the duplicate check, unlike the major
        // validator, which checks the end time before the person type.
        checkTraining(training, user);
        if (tuEnrollDetail != null && TrainingStatusEnum.getEnrolledStatus().contains(tuEnrollDetail.getTrainStatus())) throw new ServiceException(DUPLICATE_REGISTRATION_ERR_CONTEXT);
        List<String> personalTypes = Arrays.stream(param.getPersonTypeCode().split(",")).collect(Collectors.toList());
        checkPersonType(training.getTrainTarget(), personalTypes);
        if (!(training.getTrainEndTime().getTime() >= new Date().getTime())) throw new ServiceException("培训时间已过，无法参加培训！");
        checkIdcard(user, param);
    }

    private static void checkTraining(TrainingDetailVo training, PersonalUserVo user) {
        if (training == null) {
            throw new ServiceException("培训不存在！");
        }
        // Training is already known to be non-null here, so this line rejects only a null user.
        if (!(training != null && user != null)) { throw new ServiceException("数据缺失"); }
        if (!(training.getStatus() == (byte)2)) { throw new ServiceException("培训未上架，无法报名！"); }
    }

    /**
     * 根据参训单位报名记录id，删除所关联报名人员、证书、课程记录
     * 逻辑是根据相关报名人员的id删除所有的数据
     *
     * @param enrollId 报名记录id
     */
    @Override
    @Transactional
    public void rmByEnrollId(Long enrollId, Long opt, String optName) {
        // 查询该参训单位下所属的所有参训人员
        List<TuEnrollDetail> detailList = tuEnrollDetailService.getByEnrollId(enrollId);
        // An enrollment with no details has nothing to remove and leaves the enrollment id
        // untouched.
        if (CollectionUtil.isEmpty(detailList)) { return; }
        List<Long> detailIdList = detailList.stream().map(TuEnrollDetail::getId).collect(Collectors.toList());
        UpdateWrapper<TuEnrollDetail> upWrapper = new UpdateWrapper<>();
        // Records the operator on each detail before they are removed below, so the last update on
        // those rows names who removed them.
        upWrapper.lambda().in(TuEnrollDetail::getId, detailIdList).set(TuEnrollDetail::getUpdateBy,opt).set(TuEnrollDetail::getUpdateName,optName);
        tuEnrollDetailService.update(upWrapper); // 更新记录信息
        // 移除报名课程信息、证书信息
        tuCourseService.deleteByEnrollDetailIds(detailIdList);
        tuCertificateService.rmByEnrollDetailIds(detailIdList);
        // 移除报名信息
        tuEnrollDetailService.removeByIds(detailIdList);
        // 删除试题及试卷
        tuPaperProviderService.delTuPaperAndQuestionBatch(detailIdList);
        // 移除redis数据
        trainingRedisService.delTrainingById(detailList.get(0).getTid());
        // A second removal, by enrollment id, over the details of this enrollment.
        LambdaQueryWrapper<TuEnrollDetail> wrapper = Wrappers.lambdaQuery();
        wrapper.eq(TuEnrollDetail::getEnrollId, enrollId);
        tuEnrollDetailService.remove(wrapper);
    }

    /**
     * 删除报名信息（包括课程信息，证书信息），
     * 其中删除是直接删除对应记录删除即可，而更新静态信息即导致的数据变动则还需调用退出培训中的一些函数
     * @param param
     */
    @Override
    @Transactional
    public void rmEnrollInfo(RemoveEnrollInfoParam param) {
        // 1.删除报名信息，需要更改状态信息和相应的信息，如果已经学习，和即将开始状态需要变动注册数量
        Long enrollDetailId = param.getEnrollDetailId();
        TuEnrollDetail tuEnrollDetailDB = tuEnrollDetailService.getById(enrollDetailId);
        // A detail that is not found ends the call quietly, so repeating the call does no harm.
        if (tuEnrollDetailDB == null) {
            return;
        }
        // Only the account that owns the detail may delete it.
        if (!tuEnrollDetailDB.getUid().equals(param.getLoginUserId())) {
            throw new ServiceException("无法删除他人报名信息");
        }

        // 移除报名课程信息、证书信息
        tuCourseService.deleteByEnrollDetailId(enrollDetailId);
        tuCertificateService.rmByEnrollDetailId(enrollDetailId);
        // 移除报名信息
        tuEnrollDetailDB.setUpdateBy(param.getLoginUserId());
        tuEnrollDetailDB.setUpdateName(param.getLoginUsername());
        tuEnrollDetailService.updateById(tuEnrollDetailDB);
        tuEnrollDetailService.removeById(enrollDetailId);
        //删除试卷试题
        tuPaperProviderService.delTuPaperAndQuestion(enrollDetailId);

        // 依据报名类型，判断是学习成绩和各状态人员参训状态
        TrainingDetailVo trainingInfo = trainingService.getTrainingInfo(tuEnrollDetailDB.getTid());
        // For any mode other than ORG, the training's per-person data is recalculated through
        // perTrainingInfoDeleteAndRecovery, using the removed detail and its company.
        if(!TrainingModeEnum.ORG.getValue().equals(trainingInfo.getTrainMode())){
            tuEnrollDetailService.perTrainingInfoDeleteAndRecovery(tuEnrollDetailDB, trainingInfo, tuEnrollDetailDB.getHseCid());
        }
        // 移除redis数据
        trainingRedisService.delTrainingById(tuEnrollDetailDB.getTid());
    }

    /**
     * 重启个人报名相关数据
     * @param param 传输报名数据的id
     */
    @Override
    @Transactional
    public void resurgenceData(ResurgenceEnrollDataParam param) {
        // 判断是否存在这条可恢复数据
        TuEnrollDetail tuEnrollDetail = tuEnrollDetailService.getDeletedDataById(param.getEnrollDetailId());
        // getDeletedDataById can return a row that is still valid; a valid or missing row means
        // there is nothing to restore.
        if (tuEnrollDetail == null || tuEnrollDetail.getIsValid()) { throw new ServiceException("数据未被删除或者数据不存在"); }

        TrainingDetailVo trainingInfo = trainingService.getTrainingInfo(tuEnrollDetail.getTid());
        if (trainingInfo == null) {
            throw new ServiceException("培训不存在");
        }

        // 判断此条报名记录是否能恢复，其中是判断是否能通过单位重新报名
        TuEnroll tuEnroll = tuEnrollService.getByHseCidAndTid(tuEnrollDetail.getHseCid(), tuEnrollDetail.getTid());
        TuEnrollDetail currEnrollDetail = tuEnrollDetailService.getByUidAndEnrollId(tuEnrollDetail.getUid(), tuEnroll.getId());
        if (currEnrollDetail != null) {
            throw new ServiceException("您在该单位存在报名数据，无法恢复老报名数据");
        }


        // 如果可以，那么恢复报名表，证书表，课程表以及学习记录的状态
        List<TuCourse> tuCourseList = tuCourseService.getDeletedDataByDetailId(param.getEnrollDetailId());
        List<TuCertificate> tuCertificateList = tuCertificateService.getDeletedDataByDetailId(param.getEnrollDetailId());
        List<TuPaper> tuPaperList = tuPaperProviderService.getDeletedDataByDetailId(param.getEnrollDetailId());
        // At least one course record is required; certificates and papers may be empty.
        if (CollectionUtil.isEmpty(tuCourseList)) {
            throw new ServiceException("数据不存在");
        }

        //1 处理学习记录，判断是否恢复学习记录
        dealStuRecord(tuEnrollDetail, tuCourseList, trainingInfo);
        //2 处理证书数据，对于证书，需要判断是否可以恢复
        dealCertificateData(tuEnrollDetail, tuCertificateList, trainingInfo);
        //查询用户信息
        UserVo userVo = this.userProviderService.getUserVo(tuEnrollDetail.getUid());

        //3 修改恢复后的报名信息
        tuEnrollDetailService.setIsValidById(true, Collections.singletonList(tuEnrollDetail.getId()));
        tuCourseService.setIsValidById(true, tuCourseList.stream().map(TuCourse::getId).collect(Collectors.toList()));
        tuCertificateService.setIsValidById(true, tuCertificateList.stream().map(TuCertificate::getId).collect(Collectors.toList()));
        tuPaperProviderService.setIsValidById(true, tuPaperList.stream().map(TuPaper::getId).collect(Collectors.toList()));
        tuPaperQuestProviderService.setIsValidByTuPaperId(true, tuPaperList.stream().map(TuPaper::getId).collect(Collectors.toList()));
        tuEnrollDetailService.updateById(tuEnrollDetail);
        tuCourseService.updateBatchById(tuCourseList);
        tuCertificateService.updateBatchById(tuCertificateList);

        //4 检查证书状态，是否需要同步更新数据，包括报名信息同步，证书同步
        if (tuEnrollDetailService.ifCanSync(tuEnrollDetail) && !CollectionUtil.isEmpty(tuCertificateList)) {

            for (TuCertificate tuCertificate : tuCertificateList) {
                // 如果可以同步，那么就调用同步接口，同步相关信息
                String result = trainingSynService.syncTrainAttendAndCertInfo(new TrainingContext()
                        .setTraining(trainingInfo)
                        .setTuEnroll(tuEnroll)
                        .setTuEnrollDetail(tuEnrollDetail)
                        .setTuCertificate(tuCertificate)
                        .setToken(String.valueOf(tuEnroll.getHseCid()))
                        .setUserPhone(userVo.getUsername()), (byte) 1);
                if (!StringUtils.isEmpty(result)) {
                    throw new ServiceException(result);
                }
                // Sync state 1 replaces the state 3 set by dealCertificateData, and is saved by
                // the batch update below.
                tuCertificate.setSyncDes("数据恢复后同步成功");
                tuCertificate.setSyncState(1);
            }
            tuCertificateService.updateBatchById(tuCertificateList);

            //同步已获证人数
            List<Long> tids = new ArrayList<>();
            tids.add(tuEnrollDetail.getTid());
            // As in countObtainedCertificateNum, only the first entry is read, but here the count
            // is sent on the calling thread.
            List<CountObtainedCertificateVo> numVos = tuEnrollDetailService.countObtainedCertificateNum(tids);
            trainingSynService.syncObtainedCertificateNum(numVos.get(0).getTid(), numVos.get(0).getNum());
        }
    }

    /**
     * 待培训、培训中闸
     *
     * @param training 培训
     * @return 培训状态
     */
    public Integer analyseTrainStateAfterEnroll(TrainingDetailVo training) {
        // Example: a training starting tomorrow gives TO_BE_TRAINED; one starting now or earlier
        // gives IN_TRAINING.
        long currTime = new Date().getTime();
        long trainStartTime = training.getTrainStarTime().getTime();
        if (currTime < trainStartTime) return TrainingStatusEnum.TO_BE_TRAINED.getValue();
        return TrainingStatusEnum.IN_TRAINING.getValue();
    }

    /**
     * 处理证书数据，对于证书，需要判断是否可以恢复
     * 证书数量与人员类别数量不符或证书类型重复时，不恢复
     * @param detail
     * @param tuCertificateList
     * @param trainingDetailVo
     */
    private void dealCertificateData(TuEnrollDetail detail, List<TuCertificate> tuCertificateList, TrainingDetailVo trainingDetailVo) {
        // One certificate is expected per person type code; "A,B" gives 2, so a non-empty list of
        // any other size is refused.
        int length = detail.getPersonTypeCode().split(",").length;
        if (!CollectionUtil.isEmpty(tuCertificateList) && tuCertificateList.size() != length) {
            throw new ServiceException("证书数量异常，恢复数据失败");
        }

        // With exactly two certificates, matching types mean a duplicate and the restore is
        // refused; an empty list passes both checks.
        if (tuCertificateList.size() == 2 && tuCertificateList.get(0).getCertType().equals(tuCertificateList.get(1).getCertType())) {
            throw new ServiceException("证书数据重复，恢复数据失败");
        }

        // Each certificate is marked valid and given sync state 3 with a not-yet-synced note,
        // which the sync step may then overwrite.
        for (TuCertificate tuCertificate : tuCertificateList) {
            tuCertificate.setIsValid(true);
            tuCertificate.setSyncState(3);
            tuCertificate.setSyncDes("数据还原后未同步");
        }
    }

    /**
     * 处理学习记录，判断是否恢复学习记录
     *
     * @param detail
     * @param tuCourseList
     * @param trainingDetailVo
     */
    private void dealStuRecord(TuEnrollDetail detail, List<TuCourse> tuCourseList, TrainingDetailVo trainingDetailVo) {
        // Modes are compared with intValue so the check tests values, not Integer identity; ORG
        // and any unknown mode throw.
        if (trainingDetailVo.getTrainMode().intValue() == TrainingModeEnum.MARJOR.getValue().intValue()) {
            // 专业培训相关还原
            dealMajorStuRecord(detail, tuCourseList, trainingDetailVo);
        } else if (trainingDetailVo.getTrainMode().intValue() == TrainingModeEnum.PRECISE.getValue().intValue()) {
            // 精准培训相关操作
            dealPreciseStuRecord(detail, tuCourseList, trainingDetailVo);
        } else if (trainingDetailVo.getTrainMode().intValue() == TrainingModeEnum.ORG.getValue().intValue()) {
            throw new ServiceException("暂时不支持机构端数据恢复。");
        } else {
            throw new ServiceException("培训数据异常还原失败。");
        }
    }

    // 专业培训相关还原
    private void dealMajorStuRecord(TuEnrollDetail detail, List<TuCourse> tuCourseList, TrainingDetailVo trainingDetailVo) {

        // The number of restored courses must equal the training's current course count, or the
        // restore is refused.
        List<TrainingCourse> tcList = trainingCourseService.getByTid(trainingDetailVo.getId());
        if (CollectionUtil.isEmpty(tcList) || tuCourseList.size() != tcList.size()) {
            throw new ServiceException("培训信息与学习记录无法匹配，恢复失败");
        }
        //先遍历出分配好的map
        Map<Long, TrainingCourse> tcMap = tcList.stream().collect(Collectors.toMap(v -> v.getCourseId(), v -> v));
        for (TuCourse tuCourse : tuCourseList) {
            // Each restored course is matched to its training course through courseItemId, then
            // refilled with that course's current content, exam settings and links.
            TrainingCourse tc = tcMap.get(tuCourse.getCourseItemId());
            tuCourse.setUserId(detail.getUid())
                    .setVideoDurationSec(tc.getVideoDurationSec())
                    .setTrainMode(TrainingModeEnum.MARJOR.getValue())
                    .setCourseName(tc.getCourseName())
                    .setLecturer(tc.getLecturer())
                    .setDescription(tc.getDescription())
                    .setClassHour(tc.getClassHour())
                    .setVideoUrl(tc.getVideoUrl())
                    .setVideoId(tc.getVideoId())
                    .setCoverUrl(tc.getCoverUrl())
                    .setCoverId(tc.getCoverId())
                    .setTrainingCourseId(tc.getId())
                    .setPaperStructureId(tc.getPaperStructureId())
                    .setWay(Math.toIntExact(tc.getWay()))
                    .setSingleNum(tc.getSingleNum())
                    .setMultipleNum(tc.getMultipleNum())
                    .setCompletionNum(tc.getCompletionNum())
                    .setSingleScore(tc.getSingleScore())
                    .setMultipleScore(tc.getMultipleScore())
                    .setCompletionScore(tc.getCompletionScore())
                    .setTotalScore(tc.getTotalScore())
                    .setIndustry(tc.getIndustry())
                    .setPersonType(tc.getPersonTypeCode())
                    .setRiskFactor(tc.getRiskFactor()).setIsValid(true);
        }
    }

    // 精准培训相关操作
    private void dealPreciseStuRecord(TuEnrollDetail detail, List<TuCourse> tuCourseList, TrainingDetailVo trainingDetailVo) {
        // Precise courses are only marked valid; their content is not refreshed from the training.
        for (TuCourse tuCourse : tuCourseList) {
            tuCourse.setIsValid(true);
        }
    }

    /**
     * 订单变动后切换报名的支付状态
     * @param tuEnrollDetailId
     */
    @Override
    @Transactional
    public void changePayStateAfterOrderChange(Long tuEnrollDetailId) {
        TuEnrollDetail detail = tuEnrollDetailService.getById(tuEnrollDetailId);
        if(detail == null){
            throw new ServiceException("报名不存在");
        }
        Integer hasPaid = detail.getHasPaid();
        boolean isPay = sysOrderService.checkPayedByBusinessId(tuEnrollDetailId);
        //状态没发生改变的话，跳过切换
        if(hasPaid == 1 == isPay){
            return;
        }
        // A fresh entity carrying only id and hasPaid, so updateById writes just the paid flag and
        // leaves the rest of the row as it is.
        TuEnrollDetail upEntity = new TuEnrollDetail();
        upEntity.setId(tuEnrollDetailId);
        upEntity.setHasPaid(isPay?1:0);
        tuEnrollDetailService.updateById(upEntity);
    }

    /**
     * 维护报名支付状态
     */
    @Override
    @Transactional
    public void maintainEnrollPayState() {
        // The whole pass is delegated to the detail service and runs in this method's read-write
        // transaction.
        tuEnrollDetailService.maintainEnrollPayState();
    }
}

/*
 * Handles a person's own sign-up for a training, removal of enrollments, and the restore of one
 * removed enrollment together with its study records, certificates and papers. Both sign-up
 * methods find or create the company-level enrollment (TuEnroll) for the company and training.
 * They then validate the person against it, save one detail row, build course records for it, bind
 * the person to the company and, when allowed, recount certificate holders on a pool thread.
 * Removal and restore act on the same linked rows: the detail, its course records, certificates
 * and papers with their questions. The class is read-only transactional by default, and each
 * writing method opts into a read-write transaction.
 */
package cn.belrilia.radiationTraining.modules.training.service.enroll.impl;

import cn.hutool.core.collection.CollectionUtil;
import cn.belrilia.radiationTraining.core.framework.utils.FieldCheckUtils;
import cn.belrilia.radiationTraining.core.framework.utils.StringUtils;
import cn.belrilia.radiationTraining.modules.question.entity.TuPaper;
import cn.belrilia.radiationTraining.modules.question.provider.ITuPaperProviderService;
import cn.belrilia.radiationTraining.modules.question.provider.ITuPaperQuestProviderService;
import cn.belrilia.radiationTraining.modules.sys.provider.hse.IHseCompanyProviderService;
import cn.belrilia.radiationTraining.modules.sys.provider.sys.ISysCompanyStaffProviderService;
import cn.belrilia.radiationTraining.modules.sys.provider.user.IUserProviderService;
import cn.belrilia.radiationTraining.modules.sys.vo.hse.HseCompanyVo;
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
import cn.belrilia.radiationTraining.modules.training.enums.TrainingModeEnum;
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
import cn.belrilia.radiationTraining.modules.training.service.enroll.IUserEnrollService;
import cn.belrilia.radiationTraining.modules.training.service.redis.ITrainingRedisService;
import cn.belrilia.radiationTraining.modules.training.service.training.ITrainingCourseService;
import cn.belrilia.radiationTraining.modules.training.service.training.ITrainingService;
import cn.belrilia.radiationTraining.modules.training.vo.course.CourseItemVo;
import cn.belrilia.radiationTraining.modules.training.vo.enroll.CountObtainedCertificateVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingDetailVo;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;

import java.util.ArrayList;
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

/**
 * 报名表业务处理实现类
 */
@Service
@Transactional(readOnly = true)
public class UserEnrollServiceImpl implements IUserEnrollService {
    /**
     * Runs the certificate-count sync after sign-up on another thread; work given to it runs
     * outside the caller's transaction, and an exception thrown there does not reach the caller.
     */
    @Autowired
    private ThreadPoolTaskExecutor threadPoolTaskExecutor;
    /**
     * Holds the person-level detail rows; every method here reads or writes through it.
     */
    @Autowired
    private ITuEnrollDetailService tuEnrollDetailService;

    /**
     * Creates the company-level enrollment when a person signs up for a company that has none, or
     * whose enrollment was returned.
     */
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

    /**
     * Sends certificate counts and, during restore, attendance and certificate data to the sync
     * target.
     */
    @Autowired
    private TrainingSynService trainingSynService;

    @Autowired
    private ITuEnrollService tuEnrollService;

    @Autowired
    private ITrainingCourseService trainingCourseService;

    /**
     * Company, user, paper, paper-question and company-staff services are injected as Dubbo
     * references rather than local beans.
     */
    @DubboReference
    private IHseCompanyProviderService hseCompanyProviderService;

    @DubboReference
    private IUserProviderService userProviderService;

    @DubboReference
    private ITuPaperProviderService tuPaperProviderService;

    @DubboReference
    private ITuPaperQuestProviderService tuPaperQuestProviderService;

    @DubboReference
    private ISysCompanyStaffProviderService sysCompanyStaffProviderService;


    /**
     * 专业个人报名
     *
     * @param param
     */
    @Override
    @Transactional
    public void personalSignUpForMajorByIndividual(PersonalEnrollParam param) {
        // Fails before any read or write when a listed property is empty, so the lookups below
        // never run with a missing training or company id.
        FieldCheckUtils.checkEmptyFields(
                param, new String[]{"name", "areaId", "companyName", "cid", "personTypeCode", "trainMode", "trainingId", "userId", "name"}
        );
        // Either result may be null; both are checked only later in
        // ifCanEnrollForMajorByIndividual, after the company enrollment has been looked up or
        // created.
        TrainingDetailVo trainingInfo = trainingService.getTrainingInfo(param.getTrainingId());
        PersonalUserVo personalUserInfo = userProviderService.getPersonalUserInfo(param.getLoginUserId());
        //去查看企业是否报名为该企业培训报名
        TuEnroll tuEnroll = tuEnrollService.getByHseCidAndTid(param.getCid(), param.getTrainingId());
        // A returned company enrollment counts as absent: a new one is created with source
        // PERSONAL, and the person is attached to the enrollment that enroll returns. Example:
        // company 7 with a returned enrollment for training 3 gets a new enrollment, and the
        // detail lookup below runs against that new id.
        if (tuEnroll == null || tuEnroll.getTrainStatus().equals(TrainingStatusEnum.RETURNED.getValue())) {
            //未报名，则创建企业报名
            CropSelectTraninglParam cropEnrollParam = new CropSelectTraninglParam();
            cropEnrollParam.setTid(param.getTrainingId());
            cropEnrollParam.setCid(param.getCid());
            cropEnrollParam.setSource(CropEnrollSourceEnum.PERSONAL.getValue());
            tuEnroll = cropEnrollService.enroll(cropEnrollParam);
        }

        //查看个人是否已经报名
        TuEnrollDetail originTuEnrollDetail = tuEnrollDetailService.getByUidAndEnrollId(param.getLoginUserId(), tuEnroll.getId());
        // A previous detail in an enrolled status blocks sign-up; a detail in any other status
        // passes and is reused below, so its row is overwritten instead of duplicated.
        ifCanEnrollForMajorByIndividual(trainingInfo, personalUserInfo, tuEnroll, originTuEnrollDetail, param);

        //验证通过，创建报名信息
        TuEnrollDetail enrollDetail = new TuEnrollDetail()
                .setUid(param.getLoginUserId())
                .setIdCard(param.getIdcard())
                .setTid(param.getTrainingId())
                .setHseCid(param.getCid())
                .setUname(param.getName())
                .setEnrollTime(new Date())
                .setEnrollSource(PersnoalEnrollSourceEnum.PERSONAL.getValue())
                //设置培训状态
                .setTrainStatus(analyseTrainStateAfterEnroll(trainingInfo))
                .setEmail(param.getEmail())
                .setIdCard(param.getIdcard())
                .setPhone(param.getPhone())
                .setTrainMode(TrainingModeEnum.MARJOR.getValue())
                .setEnrollId(tuEnroll.getId())
                .setCname(param.getCompanyName())
                .setPersonTypeCode(param.getPersonTypeCode())
                //信用代码
                .setCreditCode(param.getCreditCode());

        // Reusing the old row's id makes saveOrUpdate update that row instead of inserting a
        // second detail for the same user and company enrollment.
        if (originTuEnrollDetail != null) {
            enrollDetail.setId(originTuEnrollDetail.getId());
        }
        //保存或更新报名信息
        tuEnrollDetailService.saveOrUpdate(enrollDetail);

        //初始化专业培训报名信息
        tuCourseService.initInfoForMajor(enrollDetail, trainingInfo, param.getLoginUserId());

        //绑定成员与单位
        sysCompanyStaffProviderService.save(enrollDetail.getHseCid(), enrollDetail.getUid(), param.getLoginUserId());

        //判断是否可以同步，可以则异步同步培训获证人数
        if (tuEnrollDetailService.ifCanSync(enrollDetail)) {
            // Sign-up returns without waiting for this count. The list holds the one training id,
            // and only the first result's tid and num are sent.
            threadPoolTaskExecutor.execute(() -> {
                List<Long> tids = new ArrayList<>();
                tids.add(enrollDetail.getTid());
                List<CountObtainedCertificateVo> numVos = tuEnrollDetailService.countObtainedCertificateNum(tids);
                trainingSynService.syncObtainedCertificateNum(numVos.get(0).getTid(), numVos.get(0).getNum());
            });
        }
    }

    /**
     * Same flow as the major sign-up, with these differences: no empty-field check up front,
     * PRECISE train mode, and the training's retest limit copied onto the detail. Course records
     * are also built from course items matched to the company's risk factors, industry codes and
     * area.
     */
    @Override
    @Transactional
    public void personalSignUpForPreciseByIndividual(PersonalEnrollParam param) {
        TrainingDetailVo trainingInfo = trainingService.getTrainingInfo(param.getTrainingId());
        PersonalUserVo personalUserInfo = userProviderService.getPersonalUserInfo(param.getLoginUserId());
        //去查看企业是否报名为该企业培训报名
        TuEnroll tuEnroll = tuEnrollService.getByHseCidAndTid(param.getCid(), param.getTrainingId());
        // Same rule as in the major sign-up: a returned company enrollment is replaced by a new
        // one created with source PERSONAL.
        if (tuEnroll == null || tuEnroll.getTrainStatus().equals(TrainingStatusEnum.RETURNED.getValue())) {
            //未报名，则创建企业报名
            CropSelectTraninglParam cropEnrollParam = new CropSelectTraninglParam();
            cropEnrollParam.setTid(param.getTrainingId());
            cropEnrollParam.setCid(param.getCid());
            cropEnrollParam.setSource(CropEnrollSourceEnum.PERSONAL.getValue());
            tuEnroll = cropEnrollService.enroll(cropEnrollParam);
        }

        //查看个人是否已经报名
        TuEnrollDetail originTuEnrollDetail = tuEnrollDetailService.getByUidAndEnrollId(param.getLoginUserId(), tuEnroll.getId());
        ifCanEnrollForPreciseByIndividual(trainingInfo, personalUserInfo, tuEnroll, originTuEnrollDetail, param);

        //验证通过，创建报名信息
        TuEnrollDetail enrollDetail = new TuEnrollDetail()
                .setUid(param.getLoginUserId())
                .setIdCard(param.getIdcard())
                .setTid(param.getTrainingId())
                .setHseCid(param.getCid())
                .setUname(param.getName())
                .setEnrollTime(new Date())
                .setEnrollSource(PersnoalEnrollSourceEnum.PERSONAL.getValue())
                //设置培训状态
                .setTrainStatus(analyseTrainStateAfterEnroll(trainingInfo))
                .setEmail(param.getEmail())
                .setPhone(param.getPhone())
                .setTrainMode(TrainingModeEnum.PRECISE.getValue())
                .setEnrollId(tuEnroll.getId())
                .setCname(param.getCompanyName())
                .setPersonTypeCode(param.getPersonTypeCode())
                //信用代码
                .setCreditCode(param.getCreditCode())
                .setRetestLimit(trainingInfo.getRetestLimit())
                ;

        // As in the major flow, an earlier non-enrolled detail keeps its id, so saveOrUpdate
        // rewrites it.
        if (originTuEnrollDetail != null) {
            enrollDetail.setId(originTuEnrollDetail.getId());
        }
        //保存或更新报名信息
        tuEnrollDetailService.saveOrUpdate(enrollDetail);

        //初始化精准匹配课程信息
        param.getMatchCourseParam().setRiskCodeList(hseCompanyProviderService.getRiskFactorByCid(param.getCid()));
        // Together with the risk codes set just above, fills the match parameter from the company
        // record. getMatchCourseParam must return a non-null object, or these calls fail.
        param.getMatchCourseParam().setIndustryCodeList(hseCompanyProviderService.getIndustryCodesByCid(param.getCid()));
        HseCompanyVo hseCompanyVo = hseCompanyProviderService.getInfoById(param.getCid());
        // This company check runs after the detail has already been passed to saveOrUpdate, so a
        // missing company stops the method only after that save.
        if (hseCompanyVo == null) {
            throw new ServiceException("无公司信息");
        }
        param.getMatchCourseParam().setAreaId(hseCompanyVo.getAreaId());
        // The matched items decide which course records initInfoForPrecise creates for this
        // person; an empty match gives it an empty list.
        List<CourseItemVo> itemVoList = courseItemService.matchCourseItem(param.getMatchCourseParam());
        tuCourseService.initInfoForPrecise(enrollDetail, trainingInfo, itemVoList, param.getLoginUserId());

        //绑定成员与单位
        sysCompanyStaffProviderService.save(enrollDetail.getHseCid(), enrollDetail.getUid(), param.getLoginUserId());

        //判断是否可以同步，可以则异步同步培训获证人数
        if (tuEnrollDetailService.ifCanSync(enrollDetail)) {
            threadPoolTaskExecutor.execute(() -> {
                List<Long> tids = new ArrayList<>();
                tids.add(enrollDetail.getTid());
                List<CountObtainedCertificateVo> numVos = tuEnrollDetailService.countObtainedCertificateNum(tids);
                trainingSynService.syncObtainedCertificateNum(numVos.get(0).getTid(), numVos.get(0).getNum());
            });
        }
    }

    /**
     * 验证专业培训，个人是不是可以报名
     *
     * @param training
     * @param personalUserInfo
     * @param tuEnrollDetail
     * @param param
     */
    private void ifCanEnrollForMajorByIndividual(TrainingDetailVo training, PersonalUserVo personalUserInfo, TuEnroll tuEnroll, TuEnrollDetail tuEnrollDetail, PersonalEnrollParam param) {
        //判断培训是否存在
        //判断个人信息是否存在
        if (training == null || personalUserInfo == null) {
            // Checks run in a fixed order and the first failure throws: data present, status 2, no
            // enrolled-status detail, end time not passed, ID card match. The null check must come
            // first because every later check dereferences training or personalUserInfo.
            throw new ServiceException("数据缺失");
        }
        //判断培训是否已经上架
        if (training.getStatus() != 2) {
            throw new ServiceException("培训未上架，无法报名！");
        }
        //判断是否已经报过名
        if (tuEnrollDetail != null && TrainingStatusEnum.getEnrolledStatus().contains(tuEnrollDetail.getTrainStatus())) {
            //未退回,已报名,报名有问题
            throw new ServiceException("您不能重复报名，如第一次报名有误，请联系管理员删除后再重新报名！");
        }
        // Compares epoch millis, so only an end time strictly before now is rejected. Example: end
        // 10:00:00.000 passes at 10:00:00.000 and throws at 10:00:00.001.
        if (training.getTrainEndTime().getTime() < new Date().getTime()) {
            throw new ServiceException("培训时间已过，无法参加培训！");
        }
        //如果提供了身份证信息，则必须与账号身份证信息一致
        if (!StringUtils.isEmpty(param.getIdcard())) {
            // Applies only when the request carries an ID card. An account with an empty or
            // missing card cannot match, so both branches reject; the comparison is exact and
            // case-sensitive.
            if (StringUtils.isEmpty(personalUserInfo.getIdcard())) {
                throw new ServiceException("抱歉，您所提供的身份证与您的账号身份证信息不符，无法报名！");
            } else if (!param.getIdcard().equals(personalUserInfo.getIdcard())) {
                throw new ServiceException("抱歉，您所提供的身份证与您的账号身份证信息不符，无法报名！");
            }
        }
    }

    /**
     * Same checks and order as the major variant, with two differences. A null training gets its
     * own message before the combined null check. The account card test is a null test only, so an
     * account holding an empty string reaches the equals comparison, which fails because the
     * supplied card is non-empty.
     */
    private void ifCanEnrollForPreciseByIndividual(TrainingDetailVo training, PersonalUserVo personalUserInfo, TuEnroll tuEnroll, TuEnrollDetail tuEnrollDetail, PersonalEnrollParam param) {
        //判断培训是否存在
        if (training == null) {
            throw new ServiceException("培训不存在！");
        }
        //判断个人信息是否存在
        if (training == null || personalUserInfo == null) {
            throw new ServiceException("数据缺失");
        }
        //判断培训是否已经上架
        if (training.getStatus() != 2) {
            throw new ServiceException("培训未上架，无法报名！");
        }
        //判断是否已经报过名
        if (tuEnrollDetail != null && TrainingStatusEnum.getEnrolledStatus().contains(tuEnrollDetail.getTrainStatus())) {
            //未退回,已报名,报名有问题
            throw new ServiceException("您不能重复报名，如第一次报名有误，请联系管理员删除后再重新报名！");
        }
        if (training.getTrainEndTime().getTime() < new Date().getTime()) {
            throw new ServiceException("培训时间已过，无法参加培训！");
        }
        //如果提供了身份证信息，则必须与账号身份证信息一致
        if (!StringUtils.isEmpty(param.getIdcard())) {
            if (personalUserInfo.getIdcard() == null) {
                throw new ServiceException("抱歉，您所提供的身份证与您的账号身份证信息不符，无法报名！");
            } else if (!param.getIdcard().equals(personalUserInfo.getIdcard())) {
                throw new ServiceException("抱歉，您所提供的身份证与您的账号身份证信息不符，无法报名！");
            }
        }
    }


    /**
     * 根据报名id进行删除
     *
     * @param enrollId
     */
    @Override
    @Transactional
    public void rmByEnrollId(Long enrollId, Long opt, String optName) {
        // Removes every detail under one company enrollment, along with their course records,
        // certificates and papers, then refreshes statistics per detail. The details, the
        // enrollment and its training are all read before anything is removed, because the
        // statistics loop at the end needs the details and the training info.
        List<TuEnrollDetail> detailList = tuEnrollDetailService.getByEnrollId(enrollId);
        TuEnroll tuEnroll = tuEnrollService.getById(enrollId);
        TrainingDetailVo trainingInfo = trainingService.getTrainingInfo(tuEnroll.getTid());
        // With no details, nothing is updated or removed.
        if (CollectionUtil.isEmpty(detailList)) {
            return;
        }
        List<Long> detailIdList = detailList.stream().map(TuEnrollDetail::getId).collect(Collectors.toList());

        // Removed rows can still be read later (resurgenceData loads them), so stamping the
        // operator id and name first leaves on those rows who removed them.
        UpdateWrapper<TuEnrollDetail> upWrapper = new UpdateWrapper<>();
        upWrapper.lambda()
                .in(TuEnrollDetail::getId, detailIdList)
                .set(TuEnrollDetail::getUpdateBy, opt)
                .set(TuEnrollDetail::getUpdateName, optName);
        tuEnrollDetailService.update(upWrapper);

        //删除学习记录
        tuCourseService.deleteByEnrollDetailIds(detailIdList);
        //删除证书
        tuCertificateService.rmByEnrollDetailIds(detailIdList);

        //删除报名信息
        tuEnrollDetailService.removeByIds(detailIdList);

        //删除试卷
        tuPaperProviderService.delTuPaperAndQuestionBatch(detailIdList);

        //清空缓存
        trainingRedisService.delTrainingById(detailList.get(0).getTid());

        // Also removes by enrollId, which covers any detail under this enrollment that was not in
        // the list read at the start.
        LambdaQueryWrapper<TuEnrollDetail> wrapper = Wrappers.lambdaQuery();
        wrapper.eq(TuEnrollDetail::getEnrollId, enrollId);
        tuEnrollDetailService.remove(wrapper);


        //清空培训数据统计
        for (TuEnrollDetail detail : detailList) {
            // Called once for each detail read at the start, with the training info read before
            // the removals and the operator id.
            tuEnrollDetailService.perTrainingInfoDeleteAndRecovery(detail, trainingInfo, opt);
        }
    }

    @Override
    @Transactional
    public void rmEnrollInfo(RemoveEnrollInfoParam param) {
        // Lets the logged-in user remove one of their own details. An unknown id returns silently,
        // and another user's detail throws before anything is removed.
        Long enrollDetailId = param.getEnrollDetailId();
        //判断是否存在
        TuEnrollDetail tuEnrollDetailDB = tuEnrollDetailService.getById(enrollDetailId);
        if (tuEnrollDetailDB == null) {
            return;
        }
        //判断是不是本人
        if (!tuEnrollDetailDB.getUid().equals(param.getLoginUserId())) {
            throw new ServiceException("无法删除他人报名信息");
        }
        //删除学习记录
        tuCourseService.deleteByEnrollDetailId(enrollDetailId);
        //删除证书
        tuCertificateService.rmByEnrollDetailId(enrollDetailId);

        // The operator fields are written by updateById before removeById, so the removed row
        // carries the user who removed it.
        tuEnrollDetailDB.setUpdateBy(param.getLoginUserId());
        tuEnrollDetailDB.setUpdateName(param.getLoginUsername());
        tuEnrollDetailService.updateById(tuEnrollDetailDB);
        //删除报名信息
        tuEnrollDetailService.removeById(enrollDetailId);
        //删除试卷
        tuPaperProviderService.delTuPaperAndQuestion(enrollDetailId);

        // The training is read after the removals. Statistics are refreshed for every train mode
        // except ORG, and the training cache is cleared in all cases.
        TrainingDetailVo trainingInfo = trainingService.getTrainingInfo(tuEnrollDetailDB.getTid());
        if(!TrainingModeEnum.ORG.getValue().equals(trainingInfo.getTrainMode())){
            //清空培训数据统计
            tuEnrollDetailService.perTrainingInfoDeleteAndRecovery(tuEnrollDetailDB, trainingInfo, param.getLoginUserId());
        }
        //清空缓存
        trainingRedisService.delTrainingById(tuEnrollDetailDB.getTid());
    }

    /**
     * Restores one removed detail with its course records, certificates, papers and paper
     * questions, then optionally resyncs certificates. All checks, including those in
     * dealStuRecord and dealCertificateData, run before the first write.
     */
    @Override
    @Transactional
    public void resurgenceData(ResurgenceEnrollDataParam param) {
        //还原报名信息
        TuEnrollDetail tuEnrollDetail = tuEnrollDetailService.getDeletedDataById(param.getEnrollDetailId());
        // A live row (isValid true) is refused in the same way as a missing one.
        if (tuEnrollDetail == null || tuEnrollDetail.getIsValid()) {
            throw new ServiceException("数据未被删除或者数据不存在");
        }
        //验证培训是否存在
        TrainingDetailVo trainingInfo = trainingService.getTrainingInfo(tuEnrollDetail.getTid());
        if (trainingInfo == null) {
            throw new ServiceException("培训不存在");
        }

        //验证单位报名是否存在
        TuEnroll tuEnroll = tuEnrollService.getById(tuEnrollDetail.getEnrollId());
        if (tuEnroll == null) {
            throw new ServiceException("无贵单位报名数据，恢复失败");
        }

        //验证当前用户是否有报名数据
        TuEnrollDetail currEnrollDetail = tuEnrollDetailService.getByUidAndEnrollId(tuEnrollDetail.getUid(), tuEnroll.getId());
        // Refused when the same user already has a detail under this enrollment, since restoring
        // would leave two details for one user and company enrollment.
        if (currEnrollDetail != null) {
            throw new ServiceException("您在该单位存在报名数据，无法恢复老报名数据");
        }

        //查询已删除的学习记录、证书与试卷
        List<TuCourse> tuCourseList = tuCourseService.getDeletedDataByDetailId(param.getEnrollDetailId());
        List<TuCertificate> tuCertificateList = tuCertificateService.getDeletedDataByDetailId(param.getEnrollDetailId());
        List<TuPaper> tuPaperList = tuPaperProviderService.getDeletedDataByDetailId(param.getEnrollDetailId());
        // Only the course records must be non-empty. Certificates and papers may be empty lists,
        // and the id lists built from them below are then empty too.
        if (CollectionUtil.isEmpty(tuCourseList)) {
            throw new ServiceException("数据不存在");
        }

        // Both helpers only change the loaded objects in memory and throw on a mismatch, so a
        // failed check leaves the database untouched. Their changes are saved by the updateById
        // and updateBatchById calls below.
        dealStuRecord(tuEnrollDetail, tuCourseList, trainingInfo);
        dealCertificateData(tuEnrollDetail, tuCertificateList, trainingInfo);

        // The username is passed to the sync context as the user's phone.
        UserVo userVo = userProviderService.getUserVo(tuEnrollDetail.getUid());

        //处理报名数据
        tuEnrollDetailService.setIsValidById(true, Collections.singletonList(tuEnrollDetail.getId()));
        //处理课程数据
        tuCourseService.setIsValidById(true, tuCourseList.stream().map(TuCourse::getId).collect(Collectors.toList()));
        //处理证书数据
        tuCertificateService.setIsValidById(true, tuCertificateList.stream().map(TuCertificate::getId).collect(Collectors.toList()));
        //处理试卷
        tuPaperProviderService.setIsValidById(true, tuPaperList.stream().map(TuPaper::getId).collect(Collectors.toList()));
        //处理试卷题目
        tuPaperQuestProviderService.setIsValidByTuPaperId(true, tuPaperList.stream().map(TuPaper::getId).collect(Collectors.toList()));


        // The isValid flags were set by id above. These updates save the other fields the helpers
        // changed, such as course data copied from the training and the certificate sync state.
        tuEnrollDetailService.updateById(tuEnrollDetail);
        tuCourseService.updateBatchById(tuCourseList);
        tuCertificateService.updateBatchById(tuCertificateList);


        //判断是否可以同步，可以则同步证书信息及培训获证人数
        if (tuEnrollDetailService.ifCanSync(tuEnrollDetail) && !CollectionUtil.isEmpty(tuCertificateList)) {
            // Runs only when ifCanSync allows it and at least one certificate was restored. Each
            // context uses the company id, as text, as its token. A non-empty result is an error
            // that throws and ends the loop; an empty result marks the certificate with sync state
            // 1 and a success note.
            for (TuCertificate tuCertificate : tuCertificateList) {
                TrainingContext context = new TrainingContext()
                        .setTraining(trainingInfo)
                        .setTuEnroll(tuEnroll)
                        .setTuEnrollDetail(tuEnrollDetail)
                        .setTuCertificate(tuCertificate)
                        .setToken(String.valueOf(tuEnroll.getHseCid()))
                        .setUserPhone(userVo.getUsername());

                String result = trainingSynService.syncTrainAttendAndCertInfo(context, (byte) 1);
                if (!StringUtils.isEmpty(result)) {
                    throw new ServiceException(result);
                } else {
                    tuCertificate.setSyncDes("数据恢复后同步成功");
                    tuCertificate.setSyncState(1);
                }
            }
            // Certificates are written twice: first with the state set by dealCertificateData, and
            // here with the state set by the loop.
            tuCertificateService.updateBatchById(tuCertificateList);

            //同步培训获证人数
            List<Long> tids = new ArrayList<>();
            // Unlike sign-up, the certificate count here runs on the calling thread, inside the
            // restore transaction.
            tids.add(tuEnrollDetail.getTid());
            List<CountObtainedCertificateVo> numVos = tuEnrollDetailService.countObtainedCertificateNum(tids);
            trainingSynService.syncObtainedCertificateNum(numVos.get(0).getTid(), numVos.get(0).getNum());
        }

    }

    /**
     * 判断个人报名后的培训状态
     *
     * @param training
     * @return
     */
    public Integer analyseTrainStateAfterEnroll(TrainingDetailVo training) {
        // The status depends only on the start time: before it TO_BE_TRAINED, from the start
        // instant on IN_TRAINING, and no other value is returned. Example: with a 09:00 start,
        // enrolling at 08:59 gives TO_BE_TRAINED and at exactly 09:00 gives IN_TRAINING. The end
        // time is not checked here; both sign-up paths validate it before calling this.
        long currTime = new Date().getTime();
        long trainStartTime = training.getTrainStarTime().getTime();
        if (currTime < trainStartTime) {
            return TrainingStatusEnum.TO_BE_TRAINED.getValue();
        }
        else {
            return TrainingStatusEnum.IN_TRAINING.getValue();
        }
    }


    /**
     * 还原学习记录
     *
     * @param detail
     * @param tuCourseList
     */
    private void dealStuRecord(TuEnrollDetail detail, List<TuCourse> tuCourseList, TrainingDetailVo trainingDetailVo) {
        //首先判断培训的模式
        if (trainingDetailVo.getTrainMode().intValue() == TrainingModeEnum.MARJOR.getValue().intValue()) {
            //专业个人方式报名时，根据当前的培训课程更新学习记录
            dealMajorStuRecord(detail, tuCourseList, trainingDetailVo);
        } else if (trainingDetailVo.getTrainMode().intValue() == TrainingModeEnum.PRECISE.getValue().intValue()) {
            //精准匹配方式报名时，将学习记录直接改为有效即可
            dealPreciseStuRecord(detail, tuCourseList, trainingDetailVo);
        } else if (trainingDetailVo.getTrainMode().intValue() == TrainingModeEnum.ORG.getValue().intValue()) {
            //机构模式暂时不支持
            throw new ServiceException("暂时不支持机构端数据恢复。");
        } else {
            // Any mode other than MARJOR, PRECISE or ORG ends here, so only the first two modes
            // can be restored.
            throw new ServiceException("培训数据异常还原失败。");
        }
    }

    /**
     * Rebuilds each course record from the training's current course list instead of keeping the
     * old copy. The counts must match exactly, and each record's courseItemId must equal some
     * course's courseId. Example: 3 courses and 3 records with item ids found in the map are
     * restored, while 3 records against 4 courses fail the size check.
     */
    private void dealMajorStuRecord(TuEnrollDetail detail, List<TuCourse> tuCourseList, TrainingDetailVo trainingDetailVo) {
        List<TrainingCourse> tcList = trainingCourseService.getByTid(trainingDetailVo.getId());
        if (CollectionUtil.isEmpty(tcList) || tuCourseList.size() != tcList.size()) {
            throw new ServiceException("培训信息与学习记录无法匹配，恢复失败");
        }
        // Collectors.toMap throws IllegalStateException when two training courses share a
        // courseId.
        Map<Long, TrainingCourse> tcMap = tcList.stream().collect(Collectors.toMap(v -> v.getCourseId(), v -> v));
        for (TuCourse tuCourse : tuCourseList) {
            TrainingCourse tc = tcMap.get(tuCourse.getCourseItemId());
            if (tc == null) {
                throw new ServiceException("培训信息与学习记录无法匹配，恢复失败");
            }
            // Copies content, video, paper structure, question counts and scores, industry, person
            // type and risk factor from the current training course. Math.toIntExact throws
            // ArithmeticException when way is outside the int range.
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
                    .setJudgeNum(tc.getJudgeNum())
                    .setSingleScore(tc.getSingleScore())
                    .setMultipleScore(tc.getMultipleScore())
                    .setCompletionScore(tc.getCompletionScore())
                    .setJudgeScore(tc.getJudgeScore())
                    .setTotalScore(tc.getTotalScore())
                    .setIndustry(tc.getIndustry())
                    .setPersonType(tc.getPersonTypeCode())
                    .setRiskFactor(tc.getRiskFactor())
                    .setIsValid(true);
        }
    }

    /**
     * 精准匹配数据恢复
     *
     * @param detail
     * @param tuCourseList
     * @param trainingDetailVo
     */
    private void dealPreciseStuRecord(TuEnrollDetail detail, List<TuCourse> tuCourseList, TrainingDetailVo trainingDetailVo) {
        // Records keep their stored content and are only flagged valid, with no match against the
        // training.
        for (TuCourse tuCourse : tuCourseList) {
            tuCourse.setIsValid(true);
        }
    }


    /**
     * 处理关于证照
     *
     * @param detail
     * @param tuCertificateList
     * @param trainingDetailVo
     */
    private void dealCertificateData(TuEnrollDetail detail, List<TuCertificate> tuCertificateList, TrainingDetailVo trainingDetailVo) {
        //首先对证书进行判断，判断是否冲突
        int length = detail.getPersonTypeCode().split(",").length;
        // The expected certificate count is the number of comma-separated person type codes.
        // Example: two codes joined by a comma give 2, so a non-empty list of 1 or 3 certificates
        // fails, while an empty list always passes. String.split drops trailing empty parts, so a
        // code followed by a lone comma counts as 1.
        if (!CollectionUtil.isEmpty(tuCertificateList) && tuCertificateList.size() != length) {
            //证书数量异常，数据不对
            throw new ServiceException("证书数量异常，恢复数据失败");
        }
        // With exactly two certificates, their certTypes must differ; lists of any other size get
        // no duplicate check.
        if (tuCertificateList.size() == 2 && tuCertificateList.get(0).getCertType().equals(tuCertificateList.get(1).getCertType())) {
            throw new ServiceException("证书数据重复，恢复数据失败");
        }
        for (TuCertificate tuCertificate : tuCertificateList) {
            //设置证书为有效，标记为未同步
            tuCertificate.setIsValid(true);
            // Each restored certificate gets sync state 3 and a note; the sync loop in
            // resurgenceData replaces both when a certificate syncs.
            tuCertificate.setSyncState(3);
            tuCertificate.setSyncDes("数据还原后未同步");
        }
    }
}

/*
 * Spring service for enrollment detail rows, each tying one user (uid) to one training (tid)
 * through a unit enrollment (enroll_id, hse_cid). It updates study, class-hour and exam progress,
 * records centralized exam results, builds paged lists for unit and personal views, and pushes
 * deletions and unit changes to outside systems through Dubbo providers and TrainingSynService.
 * The class runs read-only transactions by default, and write methods opt into read-write with
 * their own @Transactional. Class-hour work branches first on the training's version and then on
 * its train mode, both read through trainingService.getTrainingInfo. ifCanSync decides whether a
 * detail may be synced outward at all.
 */
package cn.belrilia.radiationTraining.modules.training.service.enroll.impl;

import cn.hutool.core.collection.CollectionUtil;
import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.framework.oss.bean.OssClientBean;
import cn.belrilia.modules.health.supervise.entity.trainPlan.PerTrainingInfoModel;
import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.core.framework.utils.StringUtils;
import cn.belrilia.radiationTraining.modules.sys.entity.order.SysOrder;
import cn.belrilia.radiationTraining.modules.sys.provider.order.ISysOrderProviderService;
import cn.belrilia.radiationTraining.modules.sys.provider.sys.ISysOccupationalHazardsProviderService;
import cn.belrilia.radiationTraining.modules.sys.provider.user.IUserProviderService;
import cn.belrilia.radiationTraining.modules.sys.vo.user.PersonalUserVo;
import cn.belrilia.radiationTraining.modules.sys.vo.user.UserVo;
import cn.belrilia.radiationTraining.modules.training.dao.enroll.TuEnrollDetailMapper;
import cn.belrilia.radiationTraining.modules.training.dto.TrainingContext;
import cn.belrilia.radiationTraining.modules.training.entity.certificate.TuCertificate;
import cn.belrilia.radiationTraining.modules.training.entity.enroll.TuEnroll;
import cn.belrilia.radiationTraining.modules.training.entity.enroll.TuEnrollDetail;
import cn.belrilia.radiationTraining.modules.training.entity.training.Training;
import cn.belrilia.radiationTraining.modules.training.enums.PersnoalEnrollSourceEnum;
import cn.belrilia.radiationTraining.modules.training.enums.TrainTargetEnum;
import cn.belrilia.radiationTraining.modules.training.enums.TrainingModeEnum;
import cn.belrilia.radiationTraining.modules.training.enums.TrainingPersonTypeEnum;
import cn.belrilia.radiationTraining.modules.training.enums.TrainingStatusEnum;
import cn.belrilia.radiationTraining.modules.training.enums.TrainingVersionEnum;
import cn.belrilia.radiationTraining.modules.training.param.enroll.CropStaffEnrollSearchParam;
import cn.belrilia.radiationTraining.modules.training.param.enroll.MaintainBeforeExamParam;
import cn.belrilia.radiationTraining.modules.training.param.enroll.PersonEnrollCourseParam;
import cn.belrilia.radiationTraining.modules.training.param.enroll.PersonEnrollSearchParam;
import cn.belrilia.radiationTraining.modules.training.param.enroll.UpRedundancyInfoParam;
import cn.belrilia.radiationTraining.modules.training.provider.toT.TrainingSynService;
import cn.belrilia.radiationTraining.modules.training.service.certificate.ITuCertificateService;
import cn.belrilia.radiationTraining.modules.training.service.course.ITuCourseService;
import cn.belrilia.radiationTraining.modules.training.service.enroll.ITuEnrollDetailService;
import cn.belrilia.radiationTraining.modules.training.service.enroll.ITuEnrollService;
import cn.belrilia.radiationTraining.modules.training.service.training.ITrainingService;
import cn.belrilia.radiationTraining.modules.training.vo.enroll.CountObtainedCertificateVo;
import cn.belrilia.radiationTraining.modules.training.vo.enroll.EnrollResultVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainEnrollCourseVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingDetailVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingPersonEnrollVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.UserMyTrainListVo;
import cn.belrilia.rho.modules.sys.model.c.param.TrainingCertSyncParam;
import cn.belrilia.rho.modules.sys.provider.sync.ITrainingSyncProvider;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.smarthse.framework.exception.ServiceException;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(readOnly = true)
public class TuEnrollDetailServiceImpl extends ServiceImpl<TuEnrollDetailMapper, TuEnrollDetail> implements ITuEnrollDetailService {

    /**
     * Remote user lookups: personal info for ifCanSync and the username used as the phone in
     * unit-change sync.
     */
    @DubboReference
    private IUserProviderService userProviderService;

    /**
     * Remote order lookup, used only by getSignUpOrderDetails.
     */
    @DubboReference
    private ISysOrderProviderService sysOrderService;

    /**
     * Outward sync of per-person training records, certificates and obtained-certificate counts.
     */
    @Autowired
    private TrainingSynService trainingSynService;

    @Autowired
    private ITuEnrollService tuEnrollService;

    @Autowired
    private ITrainingService trainingService;

    @Autowired
    private ITuCertificateService tuCertificateService;

    @Autowired
    private ITuCourseService tuCourseService;

    /**
     * Runs certificate generation off the request thread after a passed exam.
     */
    @Autowired
    private ThreadPoolTaskExecutor threadPoolTaskExecutor;

    @DubboReference
    private ISysOccupationalHazardsProviderService hazardsProviderService;

    /**
     * Remote provider used to remove certificates for rho-target trainings.
     */
    @DubboReference
    private ITrainingSyncProvider trainingSyncProvider;

    /**
     * Turns stored object keys (cover images, PDF files) into URLs for the client.
     */
    @Autowired
    private OssClientBean ossClientBean;

    /**
     * Matches on the raw column names tid, uid and hse_cid; selectOne expects at most one row and
     * MyBatis throws when several match.
     */
    @Override
    public TuEnrollDetail getByUidAndCidAndTid(Long uid, Long cid, Long tid) {
        QueryWrapper<TuEnrollDetail> tuEnrollDetailQueryWrapper = new QueryWrapper<>();
        tuEnrollDetailQueryWrapper.eq("tid",tid).eq("uid",uid).eq("hse_cid",cid);
        return baseMapper.selectOne(tuEnrollDetailQueryWrapper);
    }

    @Override
    public TuEnrollDetail getByUidAndEnrollId(Long uid, Long enrollId) {
        // Same lookup by user and unit enrollment, written with lambda column references.
        QueryWrapper<TuEnrollDetail> tuEnrollDetailQueryWrapper = new QueryWrapper<>();
        tuEnrollDetailQueryWrapper.lambda().eq(TuEnrollDetail::getUid, uid).eq(TuEnrollDetail::getEnrollId, enrollId);
        return baseMapper.selectOne(tuEnrollDetailQueryWrapper);
    }

    @Override
    @Transactional
    public void updateStudiedProgress(Long enrollDetailId) {
        //获取课程学习进度
        Integer num = baseMapper.getStudiedNum(enrollDetailId);
        // The count query yields null when there is nothing to count, so zero is written instead
        // of null.
        num = num == null ? 0 : num;
        baseMapper.updateStudiedProgress2(enrollDetailId,num);
    }

    @Override
    @Transactional
    public void updateTestedProgress(Long enrollDetailId) {
        baseMapper.updateTestedProgress(enrollDetailId);
    }

    /**
     * Dispatches on the training found through this detail's tid. A null version throws;
     * VERSION_BEFORE uses the original single update; VERSION_V_3_2_1_1 chooses by train mode, and
     * any other mode or version throws.
     */
    @Override
    public void updateClassHourProgress(Long enrollDetailId) {
        TuEnrollDetail detail = this.getById(enrollDetailId);
        TrainingDetailVo trainingInfo = trainingService.getTrainingInfo(detail.getTid());
        if(trainingInfo.getVersion()==null){
            throw new ServiceException("培训版本缺失，报名失败");
        }else{
            if(trainingInfo.getVersion().equals(TrainingVersionEnum.VERSION_BEFORE.getValue())){
                baseMapper.updateClassHourProgress(enrollDetailId);
            }else if(trainingInfo.getVersion().equals(TrainingVersionEnum.VERSION_V_3_2_1_1.getValue())){
                if(trainingInfo.getTrainMode().equals(TrainingModeEnum.MARJOR.getValue())){
                    // Major mode reads the hour total in one query and writes it in a second,
                    // while the other modes update in a single statement.
                    double hour = baseMapper.getClassHourProgressForMajorV3_2_2_1(enrollDetailId);
                    baseMapper.updateClassHourProgressForMajorV3_2_2_1_2(enrollDetailId, hour);
                }else if(trainingInfo.getTrainMode().equals(TrainingModeEnum.ORG.getValue())){
                    baseMapper.updateClassHourProgressForOrgV3_2_2_1(enrollDetailId);
                }else if(trainingInfo.getTrainMode().equals(TrainingModeEnum.PRECISE.getValue())){
                    baseMapper.updateClassHourProgressForPreciseV3_2_2_1(enrollDetailId);
                }else{
                    throw new ServiceException("培训模式未知，学时更新失败");
                }
            }else{
                throw new ServiceException("培训版本未知，报名失败");
            }
        }
    }

    /**
     * Takes the tid from the caller instead of loading the detail. For major mode it uses the
     * single-statement update rather than the read-then-write pair of the overload above.
     */
    @Override
    @Deprecated
    public void updateClassHourProgress(Long enrollDetailId, Long tid) {
        TrainingDetailVo trainingInfo = trainingService.getTrainingInfo(tid);
        if(trainingInfo.getVersion()==null){
            throw new ServiceException("培训版本缺失，报名失败");
        }else{
            if(trainingInfo.getVersion().equals(TrainingVersionEnum.VERSION_BEFORE.getValue())){
                baseMapper.updateClassHourProgress(enrollDetailId);
            }else if(trainingInfo.getVersion().equals(TrainingVersionEnum.VERSION_V_3_2_1_1.getValue())){
                if(trainingInfo.getTrainMode().equals(TrainingModeEnum.MARJOR.getValue())){
                    baseMapper.updateClassHourProgressForMajorV3_2_2_1(enrollDetailId);
                }else if(trainingInfo.getTrainMode().equals(TrainingModeEnum.ORG.getValue())){
                    baseMapper.updateClassHourProgressForOrgV3_2_2_1(enrollDetailId);
                }else if(trainingInfo.getTrainMode().equals(TrainingModeEnum.PRECISE.getValue())){
                    baseMapper.updateClassHourProgressForPreciseV3_2_2_1(enrollDetailId);
                }else{
                    throw new ServiceException("培训模式未知，学时更新失败");
                }
            }else{
                throw new ServiceException("培训版本未知，报名失败");
            }
        }
    }

    /**
     * Read-only counterpart of updateClassHourProgress: it uses the same version and mode dispatch
     * but returns the mapper's hour total and writes nothing.
     */
    @Override
    public Double getStudiedClassHour(Long enrollDetailId) {
        TuEnrollDetail detail = this.getById(enrollDetailId);
        TrainingDetailVo trainingInfo = trainingService.getTrainingInfo(detail.getTid());
        if(trainingInfo.getVersion()==null){
            throw new ServiceException("培训版本缺失，报名失败");
        }else{
            if(trainingInfo.getVersion().equals(TrainingVersionEnum.VERSION_BEFORE.getValue())){
                return baseMapper.getStudiedClassHour(enrollDetailId);
            }else{
                if(trainingInfo.getVersion().equals(TrainingVersionEnum.VERSION_V_3_2_1_1.getValue())){
                    if(trainingInfo.getTrainMode().equals(TrainingModeEnum.MARJOR.getValue())){
                        return baseMapper.getStudiedClassHourForMajorV3_2_2_1(enrollDetailId);
                    }else if(trainingInfo.getTrainMode().equals(TrainingModeEnum.ORG.getValue())) {
                        return baseMapper.getStudiedClassHourForOrgV3_2_2_1(enrollDetailId);
                    }else if(trainingInfo.getTrainMode().equals(TrainingModeEnum.PRECISE.getValue())){
                        return baseMapper.getStudiedClassHourForPreciseV3_2_2_1(enrollDetailId);
                    }else{
                        throw new ServiceException("培训模式未知，学时更新失败");
                    }
                }else{
                    throw new ServiceException("培训版本未知，报名失败");
                }

            }
        }
    }

    /**
     * Records one centralized exam result. A value of 2 is a pass; any other value takes the
     * retest path below.
     */
    @Override
    @Transactional
    public void updateCentralizedExamResult(Long tuEnrollDetailId, Integer resultValue) {
        //更新考试成绩
        TuEnrollDetail tuEnrollDetail = baseMapper.selectById(tuEnrollDetailId);
        //2：合格
        if (resultValue == 2) {
            //获取证书
            tuEnrollDetail.setTrainStatus(TrainingStatusEnum.GET_CERTIFICATE.getValue());
            // A pass marks the exam part complete (tested progress 1) and the test status as
            // passed (2).
            tuEnrollDetail.setTestedProgress(1);
            tuEnrollDetail.setTestStatus(2);
            // A pass still uses up one retest when a limit is set; a null limit is left null.
            if (tuEnrollDetail.getRetestLimit() != null) {
                tuEnrollDetail.setRetestLimit(tuEnrollDetail.getRetestLimit()-1);
            }
            //修改试题状态
            tuCourseService.updateTestStateByEnrollDetailId(tuEnrollDetailId, 2);
            // The detail is saved before the class-hour recompute, because that recompute reloads
            // the row by id.
            this.updateById(tuEnrollDetail);
            //更新学时进度
            updateClassHourProgress(tuEnrollDetailId);
            // The certificate is built on the executor thread, so an error there does not reach
            // the caller. The hasBaseCertificate check stops a second certificate when a pass is
            // recorded again.
            threadPoolTaskExecutor.execute(() -> {
                //生成证书
                if(!tuCertificateService.hasBaseCertificate(tuEnrollDetail.getId())){
                    tuCertificateService.addCertificate(tuEnrollDetail.getId());
                }
            });
            // The return keeps a pass out of the retest handling below.
            return;
        }
        //判断是否有补考机会
        if (tuEnrollDetail.getRetestLimit() != null && tuEnrollDetail.getRetestLimit()>0) {
            tuEnrollDetail.setRetestLimit(tuEnrollDetail.getRetestLimit()-1);
            tuEnrollDetail.setTestStatus(1);
            tuCourseService.updateTestStateByEnrollDetailId(tuEnrollDetailId, 1);
        }else if(!(tuEnrollDetail.getRetestLimit()!=null && tuEnrollDetail.getRetestLimit()>-10)){
            tuEnrollDetail.setTestStatus(1);
            tuCourseService.updateTestStateByEnrollDetailId(tuEnrollDetailId, 1);
        }
        this.updateById(tuEnrollDetail);
    }

    /**
     * Builds a user's view of one enrollment from a mapper row, then fills in names, the cover URL
     * and training flags taken from the training record.
     */
    @Override
    public UserMyTrainListVo getTrainingBaseInfo(Long id) {
        if(id==null){
            throw new ServiceException("id不能为空！");
        }
        UserMyTrainListVo rst = baseMapper.getTrainingBaseInfo(id);
        List<String> personTypeNameList = new ArrayList<>();
        // The stored codes are comma separated; each is mapped to its name and the names are
        // joined with a full-width comma, so "a,b" becomes "name(a)，name(b)".
        List<String> personTypeCodeList = Arrays.asList(rst.getPersonTypeCode().split(","));
        personTypeCodeList.stream().forEach(code -> personTypeNameList.add(TrainingPersonTypeEnum.getNameByValue(code)));
        TrainingDetailVo trainInfo = trainingService.getTrainingInfo(rst.getTid());
        rst.setTrainIndustryNameList(trainInfo.getTrainIndustryNameList());
        rst.setIsFaceRecognition(trainInfo.getIsFaceRecognition());
        rst.setCoverUrl(ossClientBean.getUrl(rst.getCoverUrl()));
        rst.setPersonTypeNameList(personTypeNameList.stream().collect(Collectors.joining("，")));
        // Flunked courses are looked up only for test mode 0.
        if(rst.getTestMode()==0){
            rst.setIsIncludeFlunked(tuCourseService.ifIncludeFlunked(rst.getEnrollDetailId(),rst.getTid()));
        }
        // A test that was not passed (status not 2) with no retests left (limit 0) counts as
        // flunked whatever the course check returned. For example, status 1 with limit 0 sets
        // true, and status 2 with limit 0 leaves it unchanged.
        if((rst.getTestStatus()!=null && rst.getTestStatus()!=2) && (rst.getRetestLimit()!=null && rst.getRetestLimit()==0)) {
            rst.setIsIncludeFlunked(true);
        }
        return rst;
    }

    /**
     * PageHelper pages only the next query on this thread, so startPage must stay directly before
     * the mapper call; the returned list is then a PageHelper Page, which makes the cast at the
     * end valid.
     */
    @Override
    public LayuiGridData<TrainingPersonEnrollVo> listUnitPersonEnroll(CropStaffEnrollSearchParam param) {
        PageHelper.startPage(param.getPage(), param.getLimit());
        List<TrainingPersonEnrollVo> list = baseMapper.listUnitPersonEnroll(param);
        list.stream().forEach(item ->{

            // pdfUrl holds comma-separated keys; each is resolved on its own and the URLs are
            // joined back with ASCII commas.
            if(null!=item.getPdfUrl()){
                ArrayList<String> newUrlList = new ArrayList<>();
                List<String> pdfUrlList = Arrays.asList(item.getPdfUrl().split(","));
                pdfUrlList.stream().forEach(url -> newUrlList.add(ossClientBean.getUrl(url)));
                item.setPdfUrl(newUrlList.stream().collect(Collectors.joining(",")));
            }
            // personTypeCode is overwritten with display names, so after this the field holds
            // names rather than codes.
            if(null!=item.getPersonTypeCode()){
                List<String> personTypeNameList = new ArrayList<>();
                List<String> personTypeCodeList = Arrays.asList(item.getPersonTypeCode().split(","));
                personTypeCodeList.stream().forEach(code -> personTypeNameList.add(TrainingPersonTypeEnum.getNameByValue(code)));
                item.setPersonTypeCode(personTypeNameList.stream().collect(Collectors.joining("，")));
            }
            // Usernames are masked in the unit view.
            item.setUsername(StringUtils.desensitizationUsernameNumber(item.getUsername()));
        });
        return new LayuiGridData<>((Page<TrainingPersonEnrollVo>) list,param);
    }

    /**
     * List of deleted enrollments; only the usernames are changed, by masking.
     */
    @Override
    public LayuiGridData<TrainingPersonEnrollVo> listDelEnroll(CropStaffEnrollSearchParam param) {
        PageHelper.startPage(param.getPage(), param.getLimit());
        List<TrainingPersonEnrollVo> list = baseMapper.listDelEnroll(param);
        list.stream().forEach(item -> item.setUsername(StringUtils.desensitizationUsernameNumber(item.getUsername())));
        return new LayuiGridData<>((Page<TrainingPersonEnrollVo>) list,param);
    }

    /**
     * Same row processing as listUnitPersonEnroll, except that usernames are returned unmasked.
     */
    @Override
    public LayuiGridData<TrainingPersonEnrollVo> listPersnoEnroll(PersonEnrollSearchParam param) {
        PageHelper.startPage(param.getPage(),param.getLimit());
        List<TrainingPersonEnrollVo> list = baseMapper.listPersnoEnroll(param);
        list.stream().forEach(item ->{
            if(null!=item.getPdfUrl()){
                ArrayList<String> newUrlList = new ArrayList<>();
                List<String> pdfUrlList = Arrays.asList(item.getPdfUrl().split(","));
                pdfUrlList.stream().forEach(url -> newUrlList.add(ossClientBean.getUrl(url)));
                item.setPdfUrl(newUrlList.stream().collect(Collectors.joining(",")));
            }
            if(null!=item.getPersonTypeCode()){
                List<String> personTypeNameList = new ArrayList<>();
                List<String> personTypeCodeList = Arrays.asList(item.getPersonTypeCode().split(","));
                personTypeCodeList.stream().forEach(code -> personTypeNameList.add(TrainingPersonTypeEnum.getNameByValue(code)));
                item.setPersonTypeCode(personTypeNameList.stream().collect(Collectors.joining("，")));
            }
        });
        return new LayuiGridData<>((Page<TrainingPersonEnrollVo>) list,param);
    }

    /**
     * The training lookup runs before startPage so that it does not use up the pagination, which
     * must apply to the course query.
     */
    @Override
    public LayuiGridData<TrainEnrollCourseVo> listPersnoEnrollCourse(PersonEnrollCourseParam param) {
        List<TrainEnrollCourseVo> list = new ArrayList<>();
        Integer trainMode = trainingService.getTrainingInfo(param.getTid()).getTrainMode();
        PageHelper.startPage(param.getPage(), param.getLimit());
        // Precise-mode trainings use their own course query; every other mode, including a null
        // mode, uses the general one.
        if(trainMode!=null && trainMode.equals(TrainingModeEnum.PRECISE.getValue())) {
            list = baseMapper.listPreciseEnrollCourse(param);
            list.stream().forEach(course -> {
                // A risk factor of "0" is shown as "全部" (all), an empty string stays empty, and
                // any other code string is resolved to names by the hazards provider.
                if (course.getRiskFactor().equals("0")) {
                    course.setRiskFactorNameList("全部");
                } else if (course.getRiskFactor().equals("")) {
                    course.setRiskFactorNameList("");
                } else {
                    course.setRiskFactorNameList(hazardsProviderService.getNameStrByCodeStr(course.getRiskFactor()));
                }
            });
        }else {
            // General course query, with the same risk-factor naming as the precise branch.
            list = baseMapper.listPersnoEnrollCourse(param);
            list.stream().forEach(course -> {
                if (course.getRiskFactor().equals("0")) {
                    course.setRiskFactorNameList("全部");
                } else if (course.getRiskFactor().equals("")) {
                    course.setRiskFactorNameList("");
                } else {
                    course.setRiskFactorNameList(hazardsProviderService.getNameStrByCodeStr(course.getRiskFactor()));
                }
            });
        }
        return new LayuiGridData<>((Page<TrainEnrollCourseVo>) list,param);
    }

    /**
     * Returns one unit's enrollment details for one training, limited to rows whose source is
     * QRCODE.
     */
    @Override
    public List<TuEnrollDetail> getCropPersonSourceCidAndTid(Long cid, Long tid) {
        QueryWrapper<TuEnrollDetail> wrapper = new QueryWrapper<>();
        wrapper.eq("hse_cid", cid).eq("tid", tid).eq("enroll_source", PersnoalEnrollSourceEnum.QRCODE.getValue());
        return baseMapper.selectList(wrapper);
    }

    /**
     * All detail rows under one unit enrollment, with no source filter.
     */
    @Override
    public List<TuEnrollDetail> getByEnrollId(Long enrollId) {
        QueryWrapper<TuEnrollDetail> wrapper = new QueryWrapper<>();
        wrapper.eq("enroll_id", enrollId);
        return baseMapper.selectList(wrapper);
    }

    /**
     * Both bulk state updates run in one read-write transaction, major mode first and then precise
     * mode.
     */
    @Override
    @Transactional
    public void updateAllState() {
        baseMapper.updateAllMajorState();
        baseMapper.updateAllPreciseState();
    }

    @Override
    public Integer getEnrollNumber(Long enrollId) {
        return baseMapper.getEnrollNumber(enrollId);
    }

    /**
     * Deletes only the rows the unit itself added (COMPANY source) under this enrollment; rows
     * from other sources are kept.
     */
    @Override
    @Transactional
    public void rmCropSourceByEnrollId(Long enrollId) {
        LambdaQueryWrapper<TuEnrollDetail> wrapper = Wrappers.lambdaQuery();
        wrapper.eq(TuEnrollDetail::getEnrollId,enrollId)
                .eq(TuEnrollDetail::getEnrollSource, PersnoalEnrollSourceEnum.COMPANY.getValue());
        baseMapper.delete(wrapper);
    }

    @Override
    public int getHasCertificateNum(Long enrollBatchId) {
        return baseMapper.getHasCertificateNum(enrollBatchId);
    }

    /**
     * Chooses the sync path by training target. HSE targets go to the per-person sync, rho targets
     * to certificate removal, and any other target does nothing.
     */
    @Override
    @Transactional
    public void perTrainingInfoDeleteAndRecovery(TuEnrollDetail detail,TrainingDetailVo training,Long opter){
        if(TrainTargetEnum.isHseTraining(training.getTrainTarget())){
            deleteHseTrainingSync(detail,training,opter);
        } else if (TrainTargetEnum.isRhoTraining(training.getTrainTarget())) {
            deleteRayTrainingSync(detail);
        }
    }

    /**
     * Called from this class through this, so Spring's proxy is bypassed and the method joins the
     * caller's transaction instead of starting its own.
     */
    @Transactional
    public void deleteHseTrainingSync(TuEnrollDetail detail,TrainingDetailVo training,Long opter){
        List<Long> tids = new ArrayList<>();
        tids.add(detail.getTid());
        // The obtained-certificate count is synced first, so it is refreshed even when the early
        // returns below skip the per-person sync. An empty count result is skipped.
        List<CountObtainedCertificateVo> numVos = this.countObtainedCertificateNum(tids);
        if(!CollectionUtil.isEmpty(numVos)){
            trainingSynService.syncObtainedCertificateNum(numVos.get(0).getTid(),numVos.get(0).getNum());
        }
        // With no base certificate on record, valid or not, there is nothing to remove outward.
        if(!tuCertificateService.hasBaseCertificateIgnoreIsValid(detail.getId())){
            return;
        }
        if (!ifCanSync(detail)) {
            return;
        }
        // Operation type 1 is sent for this delete-and-recovery call, together with the training,
        // unit, person and operator.
        PerTrainingInfoModel model = new PerTrainingInfoModel();
        model.setOnlineTrainId(training.getId());
        model.setCid(detail.getHseCid());
        model.setOperationType((byte)1);
        model.setTrainUserId(detail.getUid());
        model.setOnlineTrainId(training.getId());
        model.setUpdateBy(opter);
        String s1 = trainingSynService.perTrainingInfoDeleteAndRecovery(model);
        // An empty reply means success. The two "not found" replies, for the person and for the
        // unit enrollment, are accepted as nothing to remove, and any other reply is thrown as an
        // error.
        if (!StringUtils.isEmpty(s1) &&  !s1.equals("未查询到该人员信息") && !s1.equals("未查询到企业报名记录")) {
            throw new ServiceException(s1);
        }
    }

    /**
     * Asks the rho sync provider to remove the certificate keyed by this detail's id; a non-empty
     * reply is an error message and is thrown.
     */
    @Transactional
    public void deleteRayTrainingSync(TuEnrollDetail detail){
        TrainingCertSyncParam syncParam = new TrainingCertSyncParam();
        syncParam.setSourceEnrollId(detail.getId());
        String s = trainingSyncProvider.rmTrainingCert(syncParam);
        if(!StringUtils.isEmpty(s)){
            throw new ServiceException(s);
        }
    }

    /**
     * Updates personal fields only. It throws when a cid, unit name or credit code is given, since
     * those belong to updateUnitRedundancyInfo.
     */
    @Override
    @Transactional
    public void updateRedundancyExcludeUintInfo(UpRedundancyInfoParam param) {
        if(param.getCid()==null && StringUtils.isEmpty(param.getUnitName()) && StringUtils.isEmpty(param.getCreditCode())){
            if(param.getUid()==null){
                throw new ServiceException("uid不能为空");
            }
            Boolean upFlag = false;
            UpdateWrapper<TuEnrollDetail> wrapper = new UpdateWrapper<>();
            // Without an enrollDetailId the filter is the uid alone, so every enrollment of that
            // user is updated.
            wrapper.lambda().eq(TuEnrollDetail::getUid,param.getUid());
            if(param.getEnrollDetailId()!=null){
                wrapper.lambda().eq(TuEnrollDetail::getId,param.getEnrollDetailId());
            }
            // The entity carries only the non-empty values given, and upFlag skips the update
            // entirely when none were given.
            TuEnrollDetail tuEnrollDetail = new TuEnrollDetail();
            if(!StringUtils.isEmpty(param.getIdCard())){
                tuEnrollDetail.setIdCard(param.getIdCard());
                upFlag = true;
            }
            if(!StringUtils.isEmpty(param.getName())){
                tuEnrollDetail.setUname(param.getName());
                upFlag = true;
            }
            if(!StringUtils.isEmpty(param.getEmail())){
                tuEnrollDetail.setEmail(param.getEmail());
                upFlag = true;
            }
            if(upFlag){
                this.update(tuEnrollDetail,wrapper);
            }
            return;
        }
        throw new ServiceException("该方法不支持单位变更");
    }

    /**
     * Moves one enrollment detail to the unit enrollment of param.cid for the same training, then
     * re-syncs its certificates and the training's certificate count.
     */
    @Override
    @Transactional
    public void updateUnitRedundancyInfo(UpRedundancyInfoParam param) {
        Boolean syncCompanyFlag = false;
        if(param.getEnrollDetailId()==null){
            throw new ServiceException("报名信息id不能为空");
        }
        // The old row is read first so that its hse cid can be sent as the old token after the
        // update.
        TuEnrollDetail oldDetail = this.getById(param.getEnrollDetailId());
        UpdateWrapper<TuEnrollDetail> wrapper = new UpdateWrapper<>();
        wrapper.lambda().eq(TuEnrollDetail::getId,param.getEnrollDetailId());
        TuEnrollDetail tuEnrollDetail = new TuEnrollDetail();
        // The target unit must already have an enrollment for this training; otherwise the method
        // throws before changing anything.
        TuEnroll newTuEnroll = tuEnrollService.getByHseCidAndTid(param.getCid(),oldDetail.getTid());
        if(newTuEnroll==null){
            throw new ServiceException("无单位报名数据");
        }
        // The flag is already true once the target enrollment is found, so the update and sync
        // below run on every call that gets this far.
        syncCompanyFlag = true;
        tuEnrollDetail.setEnrollId(newTuEnroll.getId());
        if(param.getCid()!=null){
            syncCompanyFlag = true;
            tuEnrollDetail.setHseCid(param.getCid());
        }
        if(!StringUtils.isEmpty(param.getCreditCode())){
            syncCompanyFlag = true;
            tuEnrollDetail.setCreditCode(param.getCreditCode());
        }
        if(!StringUtils.isEmpty(param.getUnitName())){
            syncCompanyFlag = true;
            tuEnrollDetail.setCname(param.getUnitName());
        }
        if (syncCompanyFlag) {
            this.update(tuEnrollDetail, wrapper);
            // The row is read again so the sync sees the new enroll id, cid and unit fields.
            TuEnrollDetail detail = this.getById(param.getEnrollDetailId());
            UserVo userVo = userProviderService.getUserVo(detail.getUid());
            if (!ifCanSync(detail)) {
                return;
            }
            TrainingContext trainingContext = new TrainingContext();
            trainingContext.setTraining(trainingService.getById(detail.getTid()));
            trainingContext.setTuEnrollDetail(detail);
            // The token carries the new cid as text and the old token carries the previous cid.
            trainingContext.setToken(String.valueOf(param.getCid()));
            trainingContext.setOldToken(String.valueOf(oldDetail.getHseCid()));
            trainingContext.setUserPhone(userVo.getUsername());
            // Each certificate returned by getDeletedDataByDetailId for this detail is sent again
            // with operation type 2.
            List<TuCertificate> tuCertificateList = tuCertificateService.getDeletedDataByDetailId(param.getEnrollDetailId());
            for (TuCertificate tuCertificate : tuCertificateList){
                trainingContext.setTuCertificate(tuCertificate);
                String s = trainingSynService.syncTrainAttendAndCertInfo(trainingContext,(byte)2);
                if(!StringUtils.isEmpty(s)){
                    // A "person not found" reply ends the method quietly, which also skips the
                    // count sync below; any other reply throws with a prefix.
                    if (s.equals("未查询到该人员信息")) {
                        return;
                    }
                    throw new ServiceException("同步信息失败："+s);
                }
            }
            List<Long> tids = new ArrayList<>();
            tids.add(detail.getTid());
            List<CountObtainedCertificateVo> numVos = baseMapper.countObtainedCertificateNum(tids);
            // Guarded here, as on the delete path, so an empty count result is skipped.
            if(!CollectionUtil.isEmpty(numVos)){
                trainingSynService.syncObtainedCertificateNum(numVos.get(0).getTid(),numVos.get(0).getNum());
            }
        }
    }

    /**
     * Returns every detail row with isValid equal to 1, without paging.
     */
    @Override
    public List<TuEnrollDetail> getEnrolledList() {
        QueryWrapper<TuEnrollDetail> wrapper = new QueryWrapper<>();
        wrapper.lambda().eq(TuEnrollDetail::getIsValid,1);
        return baseMapper.selectList(wrapper);
    }

    @Override
    public TuEnrollDetail getDeletedDataById(Long id) {
        return baseMapper.getDeletedDataById(id);
    }

    /**
     * Sets the valid flag on all given ids in one mapper call.
     */
    @Override
    @Transactional
    public void setIsValidById(Boolean isValid, List<Long> ids) {
        baseMapper.setIsValidById(isValid,ids);
    }

    /**
     * Sync is refused for ORG-mode trainings and for test users (isTest 1). For example, a
     * precise-mode training with isTest null returns true, and an ORG-mode training returns false
     * whatever the user.
     */
    @Override
    public boolean ifCanSync(TuEnrollDetail detail) {
        PersonalUserVo personalUserInfo = userProviderService.getPersonalUserInfo(detail.getUid());
        TrainingDetailVo trainingInfo = trainingService.getTrainingInfo(detail.getTid());
        return !(TrainingModeEnum.ORG.getValue().equals(trainingInfo.getTrainMode())
                || (personalUserInfo.getIsTest() != null && personalUserInfo.getIsTest() == 1));
    }

    @Override
    public List<CountObtainedCertificateVo> countObtainedCertificateNum(List<Long> tids) {
        return baseMapper.countObtainedCertificateNum(tids);
    }

    /**
     * Selects only the tid column and returns null when no row has this id.
     */
    @Override
    public Long getTidByDetailId(Long enrollDetailId) {
        QueryWrapper<TuEnrollDetail> wrapper = new QueryWrapper<>();
        wrapper.select("tid");
        wrapper.eq("id", enrollDetailId);
        TuEnrollDetail tuEnrollDetail = baseMapper.selectOne(wrapper);
        return (tuEnrollDetail == null) ? null : tuEnrollDetail.getTid();
    }

    /**
     * Marks that the exam has begun and stores its earliest time. Both parameters are required,
     * and a missing row throws.
     */
    @Override
    @Transactional
    public void maintainBeforeExam(MaintainBeforeExamParam param) {
        if(param.getTuEnrollDetailId()==null || param.getExamEarliestTime()==null){
            throw new ServiceException("缺少参数");
        }
        TuEnrollDetail db = this.getById(param.getTuEnrollDetailId());
        if(db==null){
            throw new ServiceException("缺少数据");
        }
        // Once hasBegunTest is 1 the call returns at once, so the first call's earliest time is
        // kept and later calls cannot move it.
        if(db.getHasBegunTest()==1){
            return;
        }
        // The update entity carries only the id and the two exam fields, so the rest of the row is
        // not taken from this object.
        TuEnrollDetail upEntity = new TuEnrollDetail();
        upEntity.setId(param.getTuEnrollDetailId());
        upEntity.setHasBegunTest(1);
        upEntity.setExamEarliestTime(param.getExamEarliestTime());
        this.updateById(upEntity);
    }

    @Override
    public EnrollResultVo getSignUpOrderDetails(Long id, Long userId) {
        SysOrder sysOrder = sysOrderService.getById(id);
        // The order's goodsId is read as a training id. A missing order, another user's order or
        // a missing goodsId throws.
        if (sysOrder != null && Objects.equals(sysOrder.getUserId(), userId) && sysOrder.getGoodsId() != null) {
            Training training = trainingService.getById(sysOrder.getGoodsId());
            // The summary has the order id plus the training's name, price and start and end
            // times.
            return new EnrollResultVo()
                    .setOrderId(sysOrder.getId())
                    .setTrainName(training.getTrainName())
                    .setTrainPrice(training.getPrice())
                    .setTrainStarTime(training.getTrainStarTime())
                    .setTrainEndTime(training.getTrainEndTime());
        } else {
            throw new ServiceException("订单不存在");
        }
    }

    /**
     * Runs the mapper's bulk pay-state maintenance in a read-write transaction.
     */
    @Override
    @Transactional
    public void maintainEnrollPayState() {
        baseMapper.maintainEnrollPayState();
    }
}

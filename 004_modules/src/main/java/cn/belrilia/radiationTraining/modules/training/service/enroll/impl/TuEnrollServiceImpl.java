/*
 * Implements the enrollment service for training sign-ups and enrollment queries. Sign-up calls
 * look up the training by id and choose a path by its training mode, then by its version. Each
 * path hands the work to one of four delegate enrollment services, and an unknown mode or version
 * ends in a ServiceException. Query methods page their results with PageHelper, mask phone and
 * name fields, and expand stored file keys and hazard codes into URLs and named items. Other
 * methods forward redundancy updates to the detail and certificate services in one transaction,
 * push company training status to a sync service, and rebuild company-staff bindings from enrolled
 * records.
 */
package cn.belrilia.radiationTraining.modules.training.service.enroll.impl;

import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.framework.oss.bean.OssClientBean;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;
import cn.belrilia.framework.sensitive.utils.DesensitizationUtils;
import cn.belrilia.radiationTraining.core.framework.annotation.AtomEnrollLimit;
import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.core.framework.utils.StringUtils;
import cn.belrilia.radiationTraining.modules.sys.entity.sys.SysOccupationalHazards;
import cn.belrilia.radiationTraining.modules.sys.provider.sys.ISysCompanyStaffProviderService;
import cn.belrilia.radiationTraining.modules.sys.provider.sys.ISysOccupationalHazardsProviderService;
import cn.belrilia.radiationTraining.modules.training.dao.enroll.TuEnrollMapper;
import cn.belrilia.radiationTraining.modules.training.entity.course.CourseItemRadiation;
import cn.belrilia.radiationTraining.modules.training.entity.enroll.TuEnroll;
import cn.belrilia.radiationTraining.modules.training.entity.enroll.TuEnrollDetail;
import cn.belrilia.radiationTraining.modules.training.enums.TrainingModeEnum;
import cn.belrilia.radiationTraining.modules.training.enums.TrainingVersionEnum;
import cn.belrilia.radiationTraining.modules.training.param.enroll.PersonalEnrollParam;
import cn.belrilia.radiationTraining.modules.training.param.enroll.ResurgenceEnrollDataParam;
import cn.belrilia.radiationTraining.modules.training.param.enroll.SearchRegListParam;
import cn.belrilia.radiationTraining.modules.training.param.enroll.SearchStaffTrainingDetailParam;
import cn.belrilia.radiationTraining.modules.training.param.enroll.UpRedundancyInfoParam;
import cn.belrilia.radiationTraining.modules.training.provider.toT.TrainingSynService;
import cn.belrilia.radiationTraining.modules.training.service.certificate.ITuCertificateService;
import cn.belrilia.radiationTraining.modules.training.service.enroll.ITuEnrollDetailService;
import cn.belrilia.radiationTraining.modules.training.service.enroll.ITuEnrollService;
import cn.belrilia.radiationTraining.modules.training.service.enroll.IUserEnrollService;
import cn.belrilia.radiationTraining.modules.training.service.enroll.IUserEnrollServiceV3_2_2_1;
import cn.belrilia.radiationTraining.modules.training.service.enroll.IUserOrgEnrollService;
import cn.belrilia.radiationTraining.modules.training.service.enroll.IUserOrgEnrollServiceV3_2_2_1;
import cn.belrilia.radiationTraining.modules.training.service.training.ITrainingService;
import cn.belrilia.radiationTraining.modules.training.vo.course.EnrollInfoVo;
import cn.belrilia.radiationTraining.modules.training.vo.enroll.EnrollNumberVo;
import cn.belrilia.radiationTraining.modules.training.vo.enroll.EnrollResultVo;
import cn.belrilia.radiationTraining.modules.training.vo.enroll.HSECompanyTrainStatusVo;
import cn.belrilia.radiationTraining.modules.training.vo.enroll.StaffTrainingDetailVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingDetailVo;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.smarthse.framework.exception.ServiceException;

import lombok.NoArgsConstructor;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 培训报名表 服务实现类
 * </p>
 */
@Service
@Transactional(readOnly = true)
@NoArgsConstructor
public class TuEnrollServiceImpl extends ServiceImpl<TuEnrollMapper, TuEnroll> implements ITuEnrollService {

    @Autowired
    private ITuEnrollService self;

    @Autowired
    private ITuEnrollDetailService tuEnrollDetailService;

    @Autowired
    private IUserEnrollService userEnrollService;

    @Autowired
    private IUserEnrollServiceV3_2_2_1 userEnrollServiceV3_2_2_1;

    @Autowired
    private IUserOrgEnrollService userOrgEnrollService;

    @Autowired
    private IUserOrgEnrollServiceV3_2_2_1 userOrgEnrollServiceV3_2_2_1;

    @Autowired
    private OssClientBean ossClientBean;

    @Autowired
    private ITuCertificateService tuCertificateService;

    @Autowired
    private TrainingSynService trainingSynService;

    @Autowired
    private ITrainingService trainingService;

    /**
     * Remote Dubbo service, so staff-binding removals and saves made through it run in another
     * process, outside this class's local transaction.
     */
    @DubboReference
    private ISysCompanyStaffProviderService sysCompanyStaffProviderService;

    /**
     * Remote Dubbo service that resolves hazard codes to records with a name and a code.
     */
    @DubboReference
    private ISysOccupationalHazardsProviderService riskFactorsService;

    /**
     * Entry point for a person signing up alone. Only the major mode goes on to enroll. Precise
     * and org modes throw as disabled, and any other mode value throws as unknown. Spring evicts
     * the TRAINING:INFO entry keyed by the training id after the method returns, but not when it
     * throws.
     */
    @Override
    @Transactional
    @AtomEnrollLimit(enrollSource = 1, optType = 1, tid = "#param.trainingId", targetId = "#param.userId")
    @CacheEvict(value = "TRAINING:INFO", key = "#param.trainingId")
    public EnrollResultVo personalSignUpByIndividual(PersonalEnrollParam param) {
        // 1、读取培训基础信息
        TrainingDetailVo trainingInfo = trainingService.getTrainingInfo(param.getTrainingId());

        // mode must not be null, because mode.equals would throw NullPointerException before any
        // branch is chosen.
        Integer mode = trainingInfo.getTrainMode();
        EnrollResultVo resultVo = null;
        if (mode.equals(TrainingModeEnum.MARJOR.getValue())) {
            // Called through self so the target method runs through the Spring proxy, not as a
            // plain internal call.
            resultVo = self.personalSignUpForMajorByIndividual(param);
        } else if (mode.equals(TrainingModeEnum.PRECISE.getValue())) {
            throw new ServiceException("功能停用");
        } else if (mode.equals(TrainingModeEnum.ORG.getValue())) {
            throw new ServiceException("功能停用");
        } else {
            throw new ServiceException("培训模式未知，报名失败");
        }

        return resultVo;
    }

    /**
     * Routes a major-mode sign-up by training version. The older version goes to
     * userEnrollService, and VERSION_V_3_2_1_1 goes to userEnrollServiceV3_2_2_1. Only the second
     * path returns a result, so the older path returns null.
     */
    @Override
    @Transactional
    public EnrollResultVo personalSignUpForMajorByIndividual(PersonalEnrollParam param) {

        // 1、读取培训基础信息
        TrainingDetailVo trainingInfo = trainingService.getTrainingInfo(param.getTrainingId());

        // A null version is rejected first so the equals calls below cannot throw
        // NullPointerException.
        if (trainingInfo.getVersion() == null) {
            throw new ServiceException("培训版本缺失，报名失败");
        }
        EnrollResultVo resultVo = null;

        if (trainingInfo.getVersion().equals(TrainingVersionEnum.VERSION_BEFORE.getValue())) {

            userEnrollService.personalSignUpForMajorByIndividual(param);

        } else if (trainingInfo.getVersion().equals(TrainingVersionEnum.VERSION_V_3_2_1_1.getValue())) {
            // V3.2.1.1+
            resultVo = userEnrollServiceV3_2_2_1.personalSignUpForMajorByIndividual(param);
        } else {
            throw new ServiceException("培训版本未知，报名失败");
        }

        return resultVo;
    }

    /**
     * Uses the same version routing as the major-mode method but returns nothing.
     * personalSignUpByIndividual never calls it, because that method rejects precise mode.
     */
    @Override
    @Transactional
    public void personalSignUpForPreciseByIndividual(PersonalEnrollParam param) {
        // 1、读取培训基础信息
        TrainingDetailVo trainingInfo = trainingService.getTrainingInfo(param.getTrainingId());

        if (trainingInfo.getVersion() == null) {
            throw new ServiceException("培训版本缺失，报名失败");
        }

        if (trainingInfo.getVersion().equals(TrainingVersionEnum.VERSION_BEFORE.getValue())) {

            userEnrollService.personalSignUpForPreciseByIndividual(param);

        } else if (trainingInfo.getVersion().equals(TrainingVersionEnum.VERSION_V_3_2_1_1.getValue())) {
            // V3.2.1.1+
            userEnrollServiceV3_2_2_1.personalSignUpForPreciseByIndividual(param);
        } else {
            throw new ServiceException("培训版本未知，报名失败");
        }
    }

    /**
     * Uses the same version routing, handing off to the org enrollment service of the matching
     * version.
     */
    @Override
    @Transactional
    public void personalSignUpForOrgByIndividual(PersonalEnrollParam param) {
        // 1、读取培训基础信息
        TrainingDetailVo trainingInfo = trainingService.getTrainingInfo(param.getTrainingId());

        if (trainingInfo.getVersion() == null) {
            throw new ServiceException("培训版本缺失，报名失败");
        }


        if (trainingInfo.getVersion().equals(TrainingVersionEnum.VERSION_BEFORE.getValue())) {

            userOrgEnrollService.personalSignUpForOrgByIndividual(param);

        } else if (trainingInfo.getVersion().equals(TrainingVersionEnum.VERSION_V_3_2_1_1.getValue())) {
            // V3.2.1.1+
            userOrgEnrollServiceV3_2_2_1.personalSignUpForOrgByIndividual(param);
        } else {
            throw new ServiceException("培训版本未知，报名失败");
        }
    }


    /**
     * Returns 1 when training tid has at least one enroll row whose train_status is not 0, and 0
     * otherwise. For example, rows with statuses 0 and 2 give 1, while no rows, or rows all at 0,
     * give 0.
     */
    @Override
    public Byte getHasUnitEnroll(Long tid) {
        QueryWrapper<TuEnroll> wrapper = new QueryWrapper<>();
        wrapper.eq("tid", tid)
                .ne("train_status", 0);
        List<TuEnroll> list = list(wrapper);

        return list == null || list.size() == 0 ? (byte) 0 : (byte) 1;
    }


    /**
     * All counting is done by the mapper query, which receives cidList unchanged.
     */
    @Override
    public List<EnrollNumberVo> getEnrollCount(List<Long> cidList) {
        return baseMapper.getEnrollCount(cidList);
    }

    @Override
    public LayuiGridData<EnrollInfoVo> searchEnrollRegList(SearchRegListParam param) {
        // 3、分页查询数据
        PageHelper.startPage(param.getPage(), param.getLimit());
        // The startPage call above applies only to this next mapper query. That query then returns
        // a Page, which is why the list can be cast to Page when the grid data is built.
        List<EnrollInfoVo> enrollInfoVoList = baseMapper.searchEnrollRegList(param);

        // 4、相关信息补充
        for (EnrollInfoVo vo : enrollInfoVoList) {
            // Masking is applied to every row on the page, including rows that have no files.
            vo.setPhone(StringUtils.desensitizationUsernameNumber(vo.getPhone()));
            vo.setUname(DesensitizationUtils.desensitized(vo.getUname(), DesensitizationType.NAME));

            // Rows without files skip the URL step but stay in the result.
            if (StringUtils.isEmpty(vo.getPdfUrl())) {
                continue;
            }

            // pdfUrl holds comma-separated keys. Each key goes through ossClientBean.getUrl and
            // the results are rejoined in the same order, so "a.pdf,b.pdf" becomes the two URLs
            // separated by a single comma.
            ArrayList<String> newUrlList = new ArrayList<>();
            List<String> pdfUrlList = Arrays.asList(vo.getPdfUrl().split(","));
            pdfUrlList.stream().forEach(url -> {
                newUrlList.add(ossClientBean.getUrl(url));
            });
            vo.setPdfUrl(newUrlList.stream().collect(Collectors.joining(",")));
        }

        return new LayuiGridData<>((Page<EnrollInfoVo>) enrollInfoVoList, param);
    }

    /**
     * Returns training detail rows only to the company that owns the enroll detail. When the given
     * cid differs from the detail's HSE company id, an empty grid comes back without any further
     * query. Otherwise the training's mode chooses one of three mapper queries.
     */
    @Override
    public LayuiGridData<StaffTrainingDetailVo> getStaffTrainingDetail(SearchStaffTrainingDetailParam param) {
        // 1、根据报名详情，判断所属单位
        TuEnrollDetail detailDB = tuEnrollDetailService.getById(param.getEnrollDetailId());

        // 2、判断所属单位是否相同
        if (!param.getCid().equals(detailDB.getHseCid())) {
            return new LayuiGridData<>();
        }

        // 3、根据培训模式，查询结果

        TrainingDetailVo trainingInfo = trainingService.getTrainingInfo(detailDB.getTid());


        // 预分页
        PageHelper.startPage(param.getPage(), param.getLimit());

        // Paging starts only after getTrainingInfo, so that lookup is not paged and the page
        // applies to whichever mode query runs below. An unknown mode throws.
        List<StaffTrainingDetailVo> voList = null;
        Integer trainMode = trainingInfo.getTrainMode();
        if (TrainingModeEnum.MARJOR.getValue().equals(trainMode)) {
            voList = baseMapper.getStaffTrainingDetailForMajor(param);
        } else if (TrainingModeEnum.PRECISE.getValue().equals(trainMode)) {
            voList = baseMapper.getStaffTrainingDetailForPrecise(param);
        } else if (TrainingModeEnum.ORG.getValue().equals(trainMode)) {
            voList = baseMapper.getStaffTrainingDetailForOrg(param);

        } else {
            throw new ServiceException("培训类型错误");
        }

        for (StaffTrainingDetailVo vo : voList) {
            // riskFactors is a comma-separated list of codes. Rows with no codes keep their
            // radiation item list unset.
            String riskFactors = vo.getRiskFactors();

            if (StringUtils.isEmpty(riskFactors)) {
                continue;
            }
            // All codes of a row are resolved in one remote call. Each returned hazard then
            // becomes a CourseItemRadiation carrying only its name and code.
            List<SysOccupationalHazards> riskFactorList = riskFactorsService.getByCodes(Arrays
                    .stream(riskFactors.split(",")).collect(Collectors.toList()));

            List<CourseItemRadiation> courseItemRadiationList = riskFactorList.stream().map(v -> {
                        CourseItemRadiation courseItemRadiation = new CourseItemRadiation();
                        courseItemRadiation.setName(v.getName()).setCode(v.getCode());
                        return courseItemRadiation;
                    }
            ).collect(Collectors.toList());
            vo.setCourseItemRadiationList(courseItemRadiationList);
        }


        // 4、返回分页结果
        return new LayuiGridData<>((Page<StaffTrainingDetailVo>) voList, param);
    }

    /**
     * The bulk status update is done entirely in mapper SQL. It needs its own write transaction
     * because the class default is read-only.
     */
    @Override
    @Transactional
    public void updateAllStatus() {
        baseMapper.updateAllStatus();
    }

    /**
     * Updates the enroll detail copy first and the certificate copy second, both inside one
     * transaction.
     */
    @Override
    @Transactional
    public void updateRedundancyExcludeUintInfo(UpRedundancyInfoParam param) {
        tuEnrollDetailService.updateRedundancyExcludeUintInfo(param);
        tuCertificateService.updateRedundancyExcludeUintInfo(param);
    }


    /**
     * Updates the unit fields in the same order, detail first and then certificate, also inside
     * one transaction.
     */
    @Override
    @Transactional
    public void updateUnitRedundancyInfo(UpRedundancyInfoParam param) {
        tuEnrollDetailService.updateUnitRedundancyInfo(param);
        tuCertificateService.updateUnitRedundancyInfo(param);
    }

    @Override
    public List<HSECompanyTrainStatusVo> analyseHSEComapnyTrain() {
        return baseMapper.analyseHSEComapnyTrain();
    }

    /**
     * Builds the per-company status list with the same mapper query as analyseHSEComapnyTrain and
     * returns whatever string the sync service produces.
     */
    @Override
    public String syncHSECompanyTrainStatus() {
        List<HSECompanyTrainStatusVo> hseCompanyTrainStatusVos = analyseHSEComapnyTrain();
        return trainingSynService.syncComapnyTrainStatus(hseCompanyTrainStatusVos);
    }

    /**
     * pwd must equal the fixed literal, or a ServiceException is thrown before anything changes. A
     * null pwd throws NullPointerException. Enrolled details are read before the remote removeAll,
     * which also receives pwd. One binding per detail is then saved with its HSE company id, user
     * id and 11L.
     */
    @Override
    public void reBuildAllRelationship(String pwd) {
        if (!pwd.equals("<REBUILD_PASSWORD>")) {
            throw new ServiceException("操作错误");
        }

        // 1、查询全部已报名记录
        List<TuEnrollDetail> list = tuEnrollDetailService.getEnrolledList();

        // 2、删除关联表，全部数据
        sysCompanyStaffProviderService.removeAll(pwd);

        // 3、完成绑定
        for (TuEnrollDetail enrollDetail : list) {
            sysCompanyStaffProviderService.save(enrollDetail.getHseCid(), enrollDetail.getUid(), 11L);
        }
    }

    /**
     * Always handled by the older-version userEnrollService, with no version check.
     */
    @Override
    public void resurgenceData(ResurgenceEnrollDataParam param) {
        userEnrollService.resurgenceData(param);

    }

    /**
     * Finds the enroll row for one company and training. MyBatis-Plus selectOne returns null when
     * no row matches and throws when more than one row does.
     */
    @Override
    public TuEnroll getByHseCidAndTid(Long companyId, Long trainingId) {
        QueryWrapper<TuEnroll> wrapper = new QueryWrapper<>();
        wrapper.eq("tid", trainingId)
                .eq("hse_cid", companyId);

        return baseMapper.selectOne(wrapper);
    }
}

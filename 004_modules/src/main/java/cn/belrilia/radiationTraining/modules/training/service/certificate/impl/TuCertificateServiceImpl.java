/*
 * Manages per-person training certificate records: it creates them from an enrollment detail,
 * builds certificate numbers, attaches PDF and image files, keeps copied person and unit fields in
 * step, and drives re-syncing. addCertificate reads the enrollment detail, the enrollment, the
 * training info and the enrolling company, then saves one row for each person-type code. The
 * number builders read the highest stored serial for an area, year and type, then add one. Paged
 * list methods start PageHelper before a single mapper query and turn stored PDF paths into OSS
 * URLs before returning. The redundancy updaters rewrite copied fields in bulk by uid or by
 * enrollment detail id.
 */
package cn.belrilia.radiationTraining.modules.training.service.certificate.impl;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.StrUtil;
import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.framework.oss.bean.OssClientBean;
import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.core.framework.utils.StringUtils;
import cn.belrilia.radiationTraining.modules.sys.provider.hse.IHseCompanyProviderService;
import cn.belrilia.radiationTraining.modules.sys.provider.user.info.IUserInfoProviderService;
import cn.belrilia.radiationTraining.modules.sys.shiro.UserInfo;
import cn.belrilia.radiationTraining.modules.sys.vo.hse.HseCompanyVo;
import cn.belrilia.radiationTraining.modules.training.dao.certificate.TuCertificateMapper;
import cn.belrilia.radiationTraining.modules.training.entity.certificate.Certificate;
import cn.belrilia.radiationTraining.modules.training.entity.certificate.TuCertificate;
import cn.belrilia.radiationTraining.modules.training.entity.enroll.TuEnroll;
import cn.belrilia.radiationTraining.modules.training.entity.enroll.TuEnrollDetail;
import cn.belrilia.radiationTraining.modules.training.enums.TrainTargetEnum;
import cn.belrilia.radiationTraining.modules.training.enums.TrainingPersonTypeEnum;
import cn.belrilia.radiationTraining.modules.training.param.TuCertificatePageParam;
import cn.belrilia.radiationTraining.modules.training.param.UpdateCertificateParam;
import cn.belrilia.radiationTraining.modules.training.param.enroll.UpRedundancyInfoParam;
import cn.belrilia.radiationTraining.modules.training.param.training.MyCertificateParam;
import cn.belrilia.radiationTraining.modules.training.provider.toT.TrainingCallService;
import cn.belrilia.radiationTraining.modules.training.service.certificate.ICertificateService;
import cn.belrilia.radiationTraining.modules.training.service.certificate.ITuCertificateService;
import cn.belrilia.radiationTraining.modules.training.service.enroll.ITuEnrollDetailService;
import cn.belrilia.radiationTraining.modules.training.service.enroll.ITuEnrollService;
import cn.belrilia.radiationTraining.modules.training.service.training.ITrainingService;
import cn.belrilia.radiationTraining.modules.training.task.CertService;
import cn.belrilia.radiationTraining.modules.training.vo.certificate.CertTrainVo;
import cn.belrilia.radiationTraining.modules.training.vo.certificate.MyCertificateVo;
import cn.belrilia.radiationTraining.modules.training.vo.certificate.TuCertListVo;
import cn.belrilia.radiationTraining.modules.training.vo.certificate.TuCertVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingDetailVo;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.time.LocalDate;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.smarthse.framework.exception.ServiceException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * <p>
 * 培训证书信息表 服务实现类
 * </p>
 *
 */
@Service
public class TuCertificateServiceImpl extends ServiceImpl<TuCertificateMapper, TuCertificate> implements ITuCertificateService {


    /**
     * Source of enrollment detail rows, which give the uid, training id, person-type codes and
     * whether a record may be synced.
     */
    @Autowired
    private ITuEnrollDetailService tuEnrollDetailService;

    @Autowired
    private ITuEnrollService tuEnrollService;

    @Autowired
    private ITrainingService trainingService;

    /**
     * Only used to look up the training unit name for general trainings when the enrolling unit
     * changes.
     */
    @Autowired
    private TrainingCallService trainingCallService;

    @Autowired
    private ICertificateService certificateService;


    /**
     * Performs the actual sync of one certificate, given the certificate with its enrollment
     * detail, enrollment and training info.
     */
    @Autowired
    private CertService certService;

    /**
     * Turns stored PDF paths into URLs for every list returned to callers.
     */
    @Autowired
    private OssClientBean ossClientBean;


    /**
     * Remote Dubbo service; addCertificate reads the enrolling company's name from it.
     */
    @org.apache.dubbo.config.annotation.DubboReference
    private IHseCompanyProviderService hseCompanyProviderService;



    /**
     * Remote Dubbo service; gives the sex and ID-card number copied onto each new certificate.
     */
    @org.apache.dubbo.config.annotation.DubboReference
    private IUserInfoProviderService userInfoProviderService;


    @Override
    public void reGenCertificateNo(Long tuCertificateId) {
        // Always throws, so callers cannot regenerate a certificate number through this method.
        throw new ServiceException("功能停用");
    }

    @Override
    public LayuiGridData<MyCertificateVo> getMyCertificateList(MyCertificateParam param) {
        // PageHelper paging applies only to the next mapper query, so startPage must come right
        // before getMyCertificateList; that is also why the result can be cast to Page below.
        PageHelper.startPage(param.getPage(), param.getLimit());
        List<MyCertificateVo> list = baseMapper.getMyCertificateList(param);
        // 处理url
        if (!CollectionUtils.isEmpty(list)) {
            for (MyCertificateVo vo : list) {
                // Stored values are OSS paths; each is replaced in place by its URL so the client
                // can open the PDF.
                vo.setPdfUrl(ossClientBean.getUrl(vo.getPdfUrl()));
            }
        }
        return new LayuiGridData<>((Page) list, param);
    }

    @Override
    public CertTrainVo getMyCertificateListCount(MyCertificateParam param) {
        // Not paged, so it returns one summary object for the whole filter.
        return baseMapper.getMyCertificateListCount(param);
    }

    @Override
    public LayuiGridData<CertTrainVo> getHasCetTrainList(MyCertificateParam param) {
        PageHelper.startPage(param.getPage(), param.getLimit());
        List<CertTrainVo> list = baseMapper.getHasCetTrainList(param);

        return new LayuiGridData<>((Page) list, param);

    }

    @Override
    public List<MyCertificateVo> getTrainCetList(MyCertificateParam param) {
        // Unlike the paged list above, this returns every matching row, with PDF paths turned into
        // URLs the same way.
        List<MyCertificateVo> list = baseMapper.getTrainCetList(param);

        // 处理url
        if (!CollectionUtils.isEmpty(list)) {
            for (MyCertificateVo vo : list) {
                vo.setPdfUrl(ossClientBean.getUrl(vo.getPdfUrl()));
            }
        }

        return list;
    }

    @Override
    public List<MyCertificateVo> getMyCertificateList(Long enrollDetailId) {
        return baseMapper.getCertListByEnrollDetailId(enrollDetailId);
    }

    @Override
    @Transactional
    public void addCertificate(Long tuEnrollDetailId) {
        // Returns early when any certificate row already exists for this detail, so repeated calls
        // never create a second set.
        if (hasBaseCertificate(tuEnrollDetailId)) {
            return;
        }
        TuEnrollDetail detail = tuEnrollDetailService.getById(tuEnrollDetailId);
        TuEnroll tuEnroll = tuEnrollService.getById(detail.getEnrollId());


        TrainingDetailVo trainingInfo = trainingService.getTrainingInfo(detail.getTid());

        // 获取报名单位信息（从provider拿）
        HseCompanyVo companyVo = hseCompanyProviderService.getInfoById(tuEnroll.getHseCid());


        if (detail == null || detail.getTid() == null) {
            throw new ServiceException("报名详情数据异常！");
        }

        if (StringUtils.isEmpty(detail.getPersonTypeCode())) {
            throw new ServiceException("缺少人员类型数据！");
        }


        // Worked out once before the loop; every certificate created in this call gets the same
        // sync state.
        boolean ifCanSync = tuEnrollDetailService.ifCanSync(detail);

        Map<String, String> awardUnitMap = null;

        // 非通用培训按人员类型取发证单位
        if (trainingInfo.getIsCurrency().intValue() == 0) {
            // For non-general trainings (isCurrency 0), maps each person type to its awarding
            // unit. Collectors.toMap throws on a repeated person type or a null award unit.
            awardUnitMap = trainingInfo
                    .getPersonCertificateList()
                    .stream()
                    .collect(Collectors.toMap(v -> String.valueOf(v.getPersonType()), v -> v.getAwardUnit()));

        }


        // 分类型生成对应的证书信息
        String[] personTypeArr = detail.getPersonTypeCode().split(",");

        for (String personType : personTypeArr) {
            TuCertificate tuCertificate = new TuCertificate();
            tuCertificate.setUid(detail.getUid());
            tuCertificate.setCertType(personType);
            tuCertificate.setEnrollDetailId(tuEnrollDetailId);
            tuCertificate.setName(trainingInfo.getTrainName());
            tuCertificate.setTrainingName(trainingInfo.getTrainName());
            tuCertificate.setTrainType(trainingInfo.getTrainType());
            tuCertificate.setUname(detail.getUname());
            // Every row for the detail gets the same enrolling company name.
            tuCertificate.setUnitName(companyVo.getName());
            tuCertificate.setIssueTime(new Date());

            // 获取发证单位
            tuCertificate.setTrainingUnitName(trainingInfo.getIsCurrency().intValue() == 0 ? awardUnitMap.get(personType) : tuEnroll.getIssueUnitName());

            // 从用户服务获取性别和身份证号
            UserInfo userInfo = userInfoProviderService.getUserInfo(detail.getUid());
            if (userInfo != null) {
                tuCertificate.setSex(userInfo.getSex());
                tuCertificate.setIdCard(userInfo.getIdcard());
            }

            tuCertificate.setCreateTime(new Date());


            // 记录同步状态
            tuCertificate.setSyncState(ifCanSync ? 0 : -1);
            tuCertificate.setSyncDes(ifCanSync ? "未同步" : "无需同步");
            // All saves share the method's transaction, so an exception that triggers rollback
            // after the first save undoes the rows already saved.
            save(tuCertificate);
        }
    }

    @Override
    public Boolean hasBaseCertificate(Long tuEnrollDetailId) {
        QueryWrapper<TuCertificate> wrapper = new QueryWrapper<>();
        wrapper.eq("enroll_detail_id", tuEnrollDetailId);
        // Loads the full rows only to test existence; a null or empty list means false.
        List<TuCertificate> list = this.list(wrapper);
        if (list == null || list.size() == 0) {
            return false;
        }
        return true;
    }

    @Override
    public boolean hasBaseCertificateIgnoreIsValid(Long tuEnrollDetailId) {


        // Uses a custom mapper query instead of the wrapper-based list; the result is true
        // whenever that query returns at least one row.
        List<TuCertificate> list = baseMapper.getBaseCertificateIgnoreIsValid(tuEnrollDetailId);
        if (list == null || list.size() == 0) {
            return false;
        }
        return true;
    }

    @Override
    public TuCertificate getCertificateNoV2(Long areaId, Integer year, String certType) {

        TuCertificate result = new TuCertificate();

        // 拼装区域
        if (areaId == null) {
            // A missing area gives the six-zero area prefix.
            result.setAreaId("000000");
        } else {
            // 拼装6位
            result.setAreaId((areaId + "000000").substring(0, 6));
        }

        // 年

        if (year == null) {
            // A null year falls back to the current year from the system clock.
            year = LocalDate.now().getYear();
        }

        // 证书编号
        String originCertType = certType;
        // Only the last two characters of the type go into the number: "1003" becomes "03". A
        // null, empty or one-character type becomes "00".
        if (StringUtils.isEmpty(certType) || certType.length() < 2) {
            certType = "00";
        } else {
            certType = certType.substring(certType.length() - 2);
        }

        // 兼容处理放射卫生人员类型
        if (StrUtil.equals(originCertType,TrainingPersonTypeEnum.RAY_WORK_NON_MEDICAL.getValue())) {
            certType="R"+certType;
        }

        // 序号
        int maxSerialNo = baseMapper.getMaxSerialNo(result.getAreaId().substring(0, 6), year, originCertType);
        maxSerialNo += 1;

        result.setYear(year);
        result.setCertType(certType);

        result.setSerialNo(maxSerialNo);
        // Number = area(6) + type + last two digits of the year + zero-padded six-digit serial;
        // area "320100", type "03", a year ending in 27 and serial 42 give "32010003270000 42"
        // with no space, i.e. "3201000327000042".
        result.setCertificateNo(result.getAreaId().substring(0, 6) + certType + year.toString().substring(year.toString().length() - 2) + String.format("%06d", maxSerialNo));

        return result;
    }

    @Override
    public TuCertificate getCertificateNoV2ForRay(Long areaId, Integer year, String certType) {
        TuCertificate result = new TuCertificate();

        // 拼装区域
        if (areaId == null) {
            result.setAreaId("000000");
        } else {
            // 拼装6位
            result.setAreaId((areaId + "000000").substring(0, 6));
        }

        // 年

        if (year == null) {
            year = LocalDate.now().getYear();
        }

        // 证书编号
        String originCertType = certType;
        if (StringUtils.isEmpty(certType) || certType.length() < 2) {
            certType = "00";
        } else {
            certType = certType.substring(certType.length() - 2);
        }

        // 序号
        int maxSerialNo = baseMapper.getMaxSerialNo(result.getAreaId().substring(0, 6), year, originCertType);
        maxSerialNo += 1;

        result.setYear(year);
        result.setCertType(certType);

        result.setSerialNo(maxSerialNo);
        // Always places "R" before the type in the number, while the certType field keeps the
        // two-character code without it.
        result.setCertificateNo(result.getAreaId().substring(0, 6) + "R" + certType + year.toString().substring(year.toString().length() - 2) + String.format("%06d", maxSerialNo));

        return result;
    }

    @Override
    @Transactional
    public void saveCertificateFile(Long enrollDetailId, String pdfUrl, String imgUrl) {
        // Looks up the single certificate for the detail and overwrites only its file paths.
        TuCertificate tuCertificate = baseMapper.getByEnrollDetailId(enrollDetailId);
        tuCertificate.setPdfUrl(pdfUrl);
        tuCertificate.setImgUrl(imgUrl);
        this.updateById(tuCertificate);
    }

    @Override
    @Transactional
    public TuCertificate upDateCertificateFile(UpdateCertificateParam updateCertificateVo) {
        TuCertificate tuCertificate = baseMapper.getByEnrollDetailId(updateCertificateVo.getEnrollDetailId());
        // 通过关系拿到tid
        Long tid = tuEnrollDetailService.getById(tuCertificate.getEnrollDetailId()).getTid();
        // 获取培训对应的目标证书
        Long targetCertificateId = trainingService.getById(tid).getTargetCertificate();
        Certificate targetCertificate = certificateService.getById(targetCertificateId);

        // 更新必要信息
        tuCertificate.setIssueTime(updateCertificateVo.getIssueTime());
        tuCertificate.setPdfUrl(updateCertificateVo.getPdfUrl());
        tuCertificate.setImgUrl(updateCertificateVo.getImgUrl());
        tuCertificate.setTrainingName(updateCertificateVo.getTrainName());
        tuCertificate.setTrainingUnitName(updateCertificateVo.getTrainUnitName());
        tuCertificate.setIdCard(updateCertificateVo.getIdCard());
        tuCertificate.setCertificateNo(updateCertificateVo.getCertificateNo());
        // 名字以证书主表为准
        tuCertificate.setName(targetCertificate.getName());

        this.updateById(tuCertificate);
        return tuCertificate;

    }

    @Override
    @Transactional
    public void rmByEnrollDetailId(Long enrollDetailId) {
        // A null id does nothing, so no delete runs without a condition.
        if (enrollDetailId == null) {
            return;
        }
        QueryWrapper<TuCertificate> wrapper = new QueryWrapper<>();
        // Deletes every certificate row for the detail, whatever its person type.
        this.remove(wrapper.lambda().eq(TuCertificate::getEnrollDetailId, enrollDetailId));
    }

    @Override
    public void rmByEnrollDetailIds(List<Long> enrollDetailIds) {
        // A null or empty list does nothing; otherwise each id is removed by its own call.
        if (CollectionUtil.isEmpty(enrollDetailIds)) {
            return;
        }
        for (Long enrollDetailId : enrollDetailIds) {
            this.rmByEnrollDetailId(enrollDetailId);
        }
    }

    @Override
    public List<TuCertificate> listNeedGenCertUnit() {
        return baseMapper.listNeedGenCertForUnit(TrainTargetEnum.UNIT.getValue());
    }

    @Override
    public List<TuCertificate> listNeedGenCertForRay() {
        // Radiation certificates cover both the manager and worker training targets, which are
        // passed to the mapper as a list.
        List<Integer> trainTargetList = CollUtil.toList(TrainTargetEnum.RAY_MANGER.getValue(), TrainTargetEnum.RAY_WORK.getValue());
        return baseMapper.listNeedGenCertForRay(trainTargetList);

    }

    @Override
    public LayuiGridData<TuCertListVo> getList(TuCertificatePageParam param) {

        PageHelper.startPage(param.getPage(), param.getLimit());
        List<TuCertListVo> voList = baseMapper.getList(param);
        // 处理url
        voList.stream().forEach(item->item.setPdfUrl(ossClientBean.getUrl(item.getPdfUrl())));
        return new LayuiGridData<>((Page) voList, param);
    }

    @Override
    @Transactional
    public void updateRedundancyExcludeUintInfo(UpRedundancyInfoParam param) {
        // The update below matches rows by uid, so a missing uid is rejected.
        if (param.getUid() == null) {
            throw new ServiceException("uid不能为空");
        }
        if (!StringUtils.isEmpty(param.getUnitName())) {
            // Unit changes go through updateUnitRedundancyInfo, which needs an enrollment detail
            // id; here any non-empty unit name is rejected instead of being ignored.
            throw new ServiceException("该方法不支持单位变更");
        }
        if (StringUtils.isEmpty(param.getIdCard()) && StringUtils.isEmpty(param.getSex())&&StringUtils.isEmpty(param.getName())){
            // With all three person fields empty there is nothing to copy, so the method returns
            // before the update.
            return;
        }
        UpdateWrapper<TuCertificate> wrapper=new UpdateWrapper<>();
        wrapper.lambda().eq(TuCertificate::getUid,param.getUid());
        TuCertificate tuCertificate=new TuCertificate();
        tuCertificate.setIdCard(param.getIdCard());
        tuCertificate.setSex(param.getSex());
        tuCertificate.setUname(param.getName());
        // Updates every certificate of the uid. Under MyBatis-Plus's default field strategy, null
        // properties of the entity are left out of SET, so only the supplied fields change.
        update(tuCertificate,wrapper);
        // 清除人员id对应的证书数据
        baseMapper.cleanTuCertificate(param.getUid());
    }

    @Override
    @Transactional
    public void updateUnitRedundancyInfo(UpRedundancyInfoParam param) {
        if (StringUtils.isEmpty(param.getUnitName())) {
            // An empty unit name means no unit change was asked for, so nothing is written.
            return;
        }
        if (param.getEnrollDetailId() == null) {
            throw new ServiceException("变更单位时缺少培训信息id");
        }

        UpdateWrapper<TuCertificate> wrapper = new UpdateWrapper<>();
        wrapper.lambda().eq(TuCertificate::getEnrollDetailId, param.getEnrollDetailId());
        TuCertificate tuCertificate = new TuCertificate();
        // 查询是否通用以发证信息
        TuEnrollDetail tuEnrollDetail = tuEnrollDetailService.getById(param.getEnrollDetailId());
        TrainingDetailVo trainingInfo = trainingService.getTrainingInfo(tuEnrollDetail.getTid());
        // Only general trainings (isCurrency 1) take their training unit from the enrolling unit,
        // so only they get a new training unit name. Other trainings keep the award unit chosen
        // per person type at creation.
        if (trainingInfo.getIsCurrency().intValue() == 1) {
            String trainUnitName = trainingCallService.getTrainUnitName(tuEnrollDetail.getHseCid());
            tuCertificate.setTrainingUnitName(trainUnitName);
        }
        tuCertificate.setUnitName(StringUtils.isEmpty(param.getUnitName()) ? null : param.getUnitName());
        // Changes every certificate row of this one enrollment detail, one row per person type.
        update(tuCertificate, wrapper);
        // 清除人员id对应的证书数据
        baseMapper.cleanTuCertificate(param.getUid());
    }

    @Override
    public List<TuCertificate> getAllSynceException() {
        return baseMapper.getAllSyncException();
    }

    @Override
    public void syncSingleInfo(TuCertificate tuCertificate) {
        TuEnrollDetail enrollDetail = tuEnrollDetailService.getById(tuCertificate.getEnrollDetailId());
        // Records whose detail cannot be synced are skipped without a state change.
        if (!tuEnrollDetailService.ifCanSync(enrollDetail)) {
            return;
        }
        TuEnroll tuEnroll = tuEnrollService.getById(enrollDetail.getEnrollId());
        // The training info is loaded through the enrollment's training id here, while
        // addCertificate uses the detail's.
        TrainingDetailVo trainingInfo = trainingService.getTrainingInfo(tuEnroll.getTid());
        certService.syncCertInfo(tuCertificate, enrollDetail, tuEnroll, trainingInfo);
    }

    @Override
    public void reSynceAllExceptionInfo() {

        List<TuCertificate> allSyncException = getAllSynceException();

        for (TuCertificate tuCertificate : allSyncException) {
            try {
                // Each failure is logged and the loop moves on, so one bad record does not stop
                // the rest from being retried.
                syncSingleInfo(tuCertificate);
            } catch (Exception e) {
                log.error("Exception：", e);
            }
        }
    }

    @Override
    public List<TuCertificate> getDeletedDataByDetailId(Long tuEnrollDetailId) {
        // Goes through a custom mapper query that returns the rows flagged as deleted for the
        // detail.
        return baseMapper.getDeletedDataByDetailId(tuEnrollDetailId);
    }

    @Override
    public void setIsValidById(Boolean isValid, List<Long> ids) {
        // A null or empty id list returns before the mapper is called.
        if (CollectionUtil.isEmpty(ids)) {
            return;
        }
        baseMapper.setIsValidById(isValid, ids);
    }

    @Override
    public TuCertVo getInfoById(Long id) {

        return baseMapper.getInfoById(id);
    }

    @Override
    public TuCertificate getByDetailIdAndCertType(Long detailId, String certType) {
        QueryWrapper<TuCertificate> wrapper = new QueryWrapper<>();
        wrapper.lambda().eq(TuCertificate::getEnrollDetailId, detailId)
                .eq(TuCertificate::getCertType, certType);
        // selectOne expects at most one row for this detail and type pair; with more than one it
        // throws instead of picking one.
        return baseMapper.selectOne(wrapper);
    }

    /**
     * 根据证书id清除对应的证书信息
     *
     * @param certId
     */
    @Override
    @Transactional
    public void cleanCert(Long certId) {

        // Passes the id straight to the mapper's cleanCert statement inside a transaction.
        baseMapper.cleanCert(certId);

    }

    @Override
    public List<TuCertificate> getByCertificateNoForCheckResult(String certificateNo) {

        // Can return several rows for one number, for use when checking results.
        return baseMapper.getByCertificateNoForCheckResult(certificateNo);
    }
}

/*
 * Handles company enrollment in trainings: creating or reviving a company's TuEnroll record,
 * returning and deleting enrolled staff, deleting an empty enrollment, issuing enrollment QR
 * codes, and pushing enrollment state to a remote platform. The three enroll methods share one
 * flow. They load the company and the training, in two of them check region eligibility, then
 * either adjust the existing record for that company and training or save a new one. A new record
 * takes its status from analyseTrainStateAfterEnroll and its issuing unit from getSuperviseUnit.
 * After a save or a revival, syncCropEnrollInfo runs on the thread pool and writes syncState and
 * synDes back onto the enrollment.
 */
package cn.belrilia.radiationTraining.modules.training.service.enroll.impl;

import cn.hutool.core.collection.CollectionUtil;
import cn.belrilia.framework.redis.utils.RedisUtils;
import cn.belrilia.radiationTraining.core.framework.RedisKey;
import cn.belrilia.radiationTraining.core.framework.bootstrap.properties.SysProperties;
import cn.belrilia.radiationTraining.core.framework.utils.AesUtil;
import cn.belrilia.radiationTraining.modules.question.provider.ITuPaperProviderService;
import cn.belrilia.radiationTraining.modules.sys.dto.sys.SysAreaDto;
import cn.belrilia.radiationTraining.modules.sys.provider.hse.IHseCompanyProviderService;
import cn.belrilia.radiationTraining.modules.sys.provider.sys.IAreaProviderService;
import cn.belrilia.radiationTraining.modules.sys.vo.hse.HseCompanyVo;
import cn.belrilia.radiationTraining.modules.training.entity.enroll.TuEnroll;
import cn.belrilia.radiationTraining.modules.training.entity.enroll.TuEnrollDetail;
import cn.belrilia.radiationTraining.modules.training.enums.CropEnrollSourceEnum;
import cn.belrilia.radiationTraining.modules.training.enums.TrainingModeEnum;
import cn.belrilia.radiationTraining.modules.training.enums.TrainingStatusEnum;
import cn.belrilia.radiationTraining.modules.training.param.enroll.CropDeleteOneEnrollParam;
import cn.belrilia.radiationTraining.modules.training.param.enroll.CropSelectTraninglParam;
import cn.belrilia.radiationTraining.modules.training.param.enroll.GenerateEnrollQRCodeParam;
import cn.belrilia.radiationTraining.modules.training.param.enroll.RemoveStaffParam;
import cn.belrilia.radiationTraining.modules.training.param.enroll.SendBackParam;
import cn.belrilia.radiationTraining.modules.training.provider.toT.TrainingCallService;
import cn.belrilia.radiationTraining.modules.training.provider.toT.TrainingSynService;
import cn.belrilia.radiationTraining.modules.training.service.certificate.ITuCertificateService;
import cn.belrilia.radiationTraining.modules.training.service.course.ITuCourseService;
import cn.belrilia.radiationTraining.modules.training.service.enroll.ICropEnrollService;
import cn.belrilia.radiationTraining.modules.training.service.enroll.ITuEnrollDetailService;
import cn.belrilia.radiationTraining.modules.training.service.enroll.ITuEnrollService;
import cn.belrilia.radiationTraining.modules.training.service.enroll.IUserEnrollService;
import cn.belrilia.radiationTraining.modules.training.service.redis.ITrainingRedisService;
import cn.belrilia.radiationTraining.modules.training.service.training.ITrainingService;
import cn.belrilia.radiationTraining.modules.training.vo.enroll.CountObtainedCertificateVo;
import cn.belrilia.radiationTraining.modules.training.vo.enroll.EnrollOptVo;
import cn.belrilia.radiationTraining.modules.training.vo.enroll.EnrollQRCodeVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingDetailVo;

import com.alibaba.fastjson2.JSON;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.smarthse.framework.exception.ServiceException;

import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(readOnly = true)
@Slf4j
public class CropEnrollServiceImpl implements ICropEnrollService {
    @Autowired
    private ITuEnrollDetailService tuEnrollDetailService;
    @Autowired
    private ITuCourseService tuCourseService;
    @Autowired
    private ITuCertificateService tuCertificateService;
    @Autowired
    private ITrainingRedisService trainingRedisService;
    @Autowired
    private ITrainingService trainingService;
    @Autowired
    private TrainingSynService trainingSynService;

    @Autowired
    private ICropEnrollService self;
    @Autowired
    private IUserEnrollService userEnrollService;
    @Autowired
    private ITuEnrollService tuEnrollService;
    @Autowired
    TrainingCallService trainingCallService;
    @DubboReference
    private IHseCompanyProviderService hseCompanyProviderService;

    @DubboReference
    private ITuPaperProviderService tuPaperProviderService;
    @DubboReference
    private IAreaProviderService areaProviderService;
    @Autowired
    private SysProperties sysProperties;
    /**
     * Runs the remote sync after an enrollment is saved. Failures there are only logged, so the
     * enrolling caller never sees them; the outcome is visible only in the record's syncState and
     * synDes.
     */
    @Autowired
    private ThreadPoolTaskExecutor threadPoolTaskExecutor;


    /**
     * Dispatches on param.source: the PERSONAL value goes to enrollByStaff, the CROP value goes to
     * enrollBySelf, and a null or any other value is rejected with a ServiceException before
     * anything is read.
     */
    @Override
    @Transactional(readOnly = false)
    public TuEnroll enroll(CropSelectTraninglParam param) {
        if (param.getSource() == null) {
            throw new ServiceException("报名来源不能为空");
        }
        if (param.getSource().equals(CropEnrollSourceEnum.PERSONAL.getValue())) {
            // Called through self rather than this so that the target's cache eviction for the
            // training id and its writable transaction take effect.
            return self.enrollByStaff(param);
        } else if (param.getSource().equals(CropEnrollSourceEnum.CROP.getValue())) {
            return self.enrollBySelf(param);
        } else {
            throw new ServiceException("报名来源错误");
        }

    }

    /**
     * Enrolls the company as a CROP-source enrollment. Region eligibility is checked first, so a
     * rejected company leaves no record. There is at most one TuEnroll per company and training:
     * an existing one is revived or relabelled instead of duplicated.
     */
    @Override
    @Transactional(readOnly = false)
    @CacheEvict(value = "TRAINING:INFO", key = "#param.tid")
    public TuEnroll enrollBySelf(CropSelectTraninglParam param) {
        Long companyId = param.getCid();
        Long trainingId = param.getTid();
        Long uid = param.getLoginUserId();
        Integer source = CropEnrollSourceEnum.CROP.getValue();

        HseCompanyVo hseCompany = hseCompanyProviderService.getInfoById(param.getCid());
        TrainingDetailVo trainingInfo = trainingService.getTrainingInfo(trainingId);
        checkCropEnrollPermission(hseCompany, trainingInfo, param);

        TuEnroll tuEnrollDB = tuEnrollService.getByHseCidAndTid(companyId, trainingId);
        // An existing record has three outcomes. RETURNED is reactivated with fresh uid, source,
        // status and mode and re-synced. A PERSONAL-source record is switched to CROP without a
        // sync. Anything else is returned unchanged.
        if (tuEnrollDB != null) {
            // 如果是已经退回 重新报名
            if (tuEnrollDB.getTrainStatus() == TrainingStatusEnum.RETURNED.getValue()) {
                tuEnrollDB.setUid(uid);
                tuEnrollDB.setSource(source);
                tuEnrollDB.setTrainStatus(analyseTrainStateAfterEnroll(trainingInfo));
                tuEnrollDB.setTrainMode(trainingInfo.getTrainMode());
                tuEnrollService.updateById(tuEnrollDB);
                // The sync runs on a pool thread; the lambda captures the same entity instance
                // that was just updated.
                threadPoolTaskExecutor.execute(() -> {
                    try {
                        syncCropEnrollInfo(tuEnrollDB);
                    } catch (Exception e) {
                        log.error("Exception：", e);
                    }
                });
            }
            // 个人来源的报名改为企业来源
            else if (tuEnrollDB.getSource().equals(CropEnrollSourceEnum.PERSONAL.getValue())) {
                // Only the source changes here; the training status and the sync state stay as
                // they were.
                tuEnrollDB.setSource(source);
                tuEnrollService.updateById(tuEnrollDB);
            }

            // Returned as found, even when neither branch changed it, so repeated calls for the
            // same company and training are idempotent.
            return tuEnrollDB;
        }

        // 通过巡检的配置获取 对应的监管单位
        Map<String, Object> issueMap = getSuperviseUnit(param.getCid(), trainingInfo.getId());

        // Counts start at 0. The status depends on the clock, for example before the training
        // start it is TO_BE_TRAINED. The issue unit fields stay null when getSuperviseUnit
        // returned an empty map, because a missing "id" casts to a null Long.
        TuEnroll tuEnroll = new TuEnroll()
                .setUid(uid)
                .setTid(trainingId)
                .setHseCid(companyId)
                .setCompanyName(hseCompany.getName())
                .setCreditCode(hseCompany.getUnifiedSocialCc())
                .setEnrollTime(new Date())
                .setEnrollNum(0)
                .setHasCertificateNum(0)
                .setTrainStatus(analyseTrainStateAfterEnroll(trainingInfo))
                .setEnrollTime(new Date())
                .setSource(source)
                .setTrainMode(trainingInfo.getTrainMode())
                .setIssueUnitName(issueMap.get("name") == null ? null : String.valueOf(issueMap.get("name")))
                .setIssueUnitId((Long) issueMap.get("id"))
                .setCreateBy(param.getLoginUserId())
                .setUpdateBy(param.getLoginUserId());

        // The record is saved before the sync task is queued, and the task reads its id when
        // writing the sync result back.
        tuEnrollService.save(tuEnroll);

        threadPoolTaskExecutor.execute(() -> {
            try {
                syncCropEnrollInfo(tuEnroll);
            } catch (Exception e) {
                log.error("Exception：", e);
            }
        });

        return tuEnroll;

    }

    /**
     * Same steps and outcomes as enrollBySelf, including the CROP source and the PERSONAL-to-CROP
     * switch, but checkCropEnrollPermission is not called, so no region or training-mode check is
     * made.
     */
    @Override
    @Transactional(readOnly = false)
    @CacheEvict(value = "TRAINING:INFO", key = "#param.tid")
    public TuEnroll enrollBySelfEverytime(CropSelectTraninglParam param) {
        Long companyId = param.getCid();
        Long trainingId = param.getTid();
        Long uid = param.getLoginUserId();
        Integer source = CropEnrollSourceEnum.CROP.getValue();

        HseCompanyVo hseCompany = hseCompanyProviderService.getInfoById(param.getCid());
        TrainingDetailVo trainingInfo = trainingService.getTrainingInfo(trainingId);

        TuEnroll tuEnrollDB = tuEnrollService.getByHseCidAndTid(companyId, trainingId);
        if (tuEnrollDB != null) {
            // 如果是已经退回 重新报名
            if (tuEnrollDB.getTrainStatus() == TrainingStatusEnum.RETURNED.getValue()) {
                tuEnrollDB.setUid(uid);
                tuEnrollDB.setSource(source);
                tuEnrollDB.setTrainStatus(analyseTrainStateAfterEnroll(trainingInfo));
                tuEnrollDB.setTrainMode(trainingInfo.getTrainMode());
                tuEnrollService.updateById(tuEnrollDB);
                threadPoolTaskExecutor.execute(() -> {
                    try {
                        syncCropEnrollInfo(tuEnrollDB);
                    } catch (Exception e) {
                        log.error("Exception：", e);
                    }
                });
            }
            // 个人来源的报名改为企业来源
            else if (tuEnrollDB.getSource().equals(CropEnrollSourceEnum.PERSONAL.getValue())) {
                tuEnrollDB.setSource(source);
                tuEnrollService.updateById(tuEnrollDB);
            }

            return tuEnrollDB;
        }

        // 通过巡检的配置获取 对应的监管单位
        Map<String, Object> issueMap = getSuperviseUnit(param.getCid(), trainingInfo.getId());

        TuEnroll tuEnroll = new TuEnroll()
                .setUid(uid)
                .setTid(trainingId)
                .setHseCid(companyId)
                .setCompanyName(hseCompany.getName())
                .setCreditCode(hseCompany.getUnifiedSocialCc())
                .setEnrollTime(new Date())
                .setEnrollNum(0)
                .setHasCertificateNum(0)
                .setTrainStatus(analyseTrainStateAfterEnroll(trainingInfo))
                .setEnrollTime(new Date())
                .setSource(source)
                .setTrainMode(trainingInfo.getTrainMode())
                .setIssueUnitName(issueMap.get("name") == null ? null : String.valueOf(issueMap.get("name")))
                .setIssueUnitId((Long) issueMap.get("id"))
                .setCreateBy(param.getLoginUserId())
                .setUpdateBy(param.getLoginUserId());

        tuEnrollService.save(tuEnroll);

        threadPoolTaskExecutor.execute(() -> {
            try {
                syncCropEnrollInfo(tuEnroll);
            } catch (Exception e) {
                log.error("Exception：", e);
            }
        });

        return tuEnroll;

    }

    /**
     * Enrolls as a PERSONAL-source enrollment after the same region check. Unlike the CROP paths,
     * an existing non-returned record is returned untouched, so an enrollment already marked CROP
     * keeps that source.
     */
    @Override
    @Transactional(readOnly = false)
    @CacheEvict(value = "TRAINING:INFO", key = "#param.tid")
    public TuEnroll enrollByStaff(CropSelectTraninglParam param) {
        Long companyId = param.getCid();
        Long trainingId = param.getTid();
        Long uid = param.getLoginUserId();
        Integer source = CropEnrollSourceEnum.PERSONAL.getValue();

        HseCompanyVo hseCompany = hseCompanyProviderService.getInfoById(param.getCid());
        TrainingDetailVo trainingInfo = trainingService.getTrainingInfo(trainingId);
        checkCropEnrollPermission(hseCompany, trainingInfo, param);

        TuEnroll tuEnrollDB = tuEnrollService.getByHseCidAndTid(companyId, trainingId);
        if (tuEnrollDB != null) {
            // 如果是已经退回 重新报名
            if (tuEnrollDB.getTrainStatus() == TrainingStatusEnum.RETURNED.getValue()) {
                // Reviving a returned enrollment resets its status from the current time and takes
                // the training's current mode.
                tuEnrollDB.setUid(uid).setSource(source).setTrainStatus(analyseTrainStateAfterEnroll(trainingInfo))
                        .setTrainMode(trainingInfo.getTrainMode());
                tuEnrollService.updateById(tuEnrollDB);
                threadPoolTaskExecutor.execute(() -> {
                    try {
                        syncCropEnrollInfo(tuEnrollDB);
                    } catch (Exception e) {
                        log.error("Exception：", e);
                    }
                });

            }
            // Returned whether or not it was revived; in the non-returned case no sync is queued.
            return tuEnrollDB;
        }
        // 通过巡检的配置获取 对应的监管单位
        Map<String, Object> issueMap = getSuperviseUnit(param.getCid(), trainingInfo.getId());

        TuEnroll tuEnroll = new TuEnroll()
                .setUid(uid)
                .setTid(trainingId)
                .setHseCid(companyId)
                .setCompanyName(hseCompany.getName())
                .setCreditCode(hseCompany.getUnifiedSocialCc())
                .setEnrollTime(new Date())
                .setEnrollNum(0)
                .setHasCertificateNum(0)
                .setTrainStatus(analyseTrainStateAfterEnroll(trainingInfo))
                .setEnrollTime(new Date())
                .setSource(source)
                .setTrainMode(trainingInfo.getTrainMode())
                .setIssueUnitName(issueMap.get("name") == null ? null : String.valueOf(issueMap.get("name")))
                .setIssueUnitId((Long) issueMap.get("id"))
                .setCreateBy(param.getLoginUserId())
                .setUpdateBy(param.getLoginUserId());
        tuEnrollService.save(tuEnroll);

        threadPoolTaskExecutor.execute(() -> {
            try {
                syncCropEnrollInfo(tuEnroll);
            } catch (Exception e) {
                log.error("Exception：", e);
            }
        });

        return tuEnroll;
    }

    /**
     * Builds the plain text "tid,cid,expiration" and AES-encrypts it with the configured key. For
     * tid 12, cid 34 and expiration 5000 the encrypted text is "12,34,5000". Despite its name,
     * expiration is the creation time passed in by getQRCodeContent.
     */
    @Override
    @Transactional
    public EnrollQRCodeVo generateQRCodeContent(GenerateEnrollQRCodeParam param) {

        // 生成二维码内容
        String content = AesUtil.encrypt(new StringBuffer()
                .append(param.getTid()).append(",")
                .append(param.getCid()).append(",")
                .append(param.getExpiration()).toString(), sysProperties.getEnrollQrcodeAesKey());

        EnrollQRCodeVo enrollQRCodeVo = new EnrollQRCodeVo().setContent(content).setTime(param.getExpiration());
        // Caches the value per training and company for seven days, overwriting any earlier code
        // for the same pair.
        RedisUtils.setCacheObject(RedisKey.getEnrollQRCode(param.getTid(), param.getCid()), enrollQRCodeVo, Duration.ofDays(7));
        return enrollQRCodeVo;
    }


    /**
     * Reverses generateQRCodeContent with the same key, yielding the comma-separated
     * "tid,cid,expiration" text; splitting and validating it is left to the caller.
     */
    @Override
    public String parsingQRCode(String qrcode) {
        return AesUtil.decrypt(qrcode, sysProperties.getEnrollQrcodeAesKey());
    }

    /**
     * Returns the cached code for the training and company, or creates one stamped with the
     * current time when none is cached or the cached one is about to expire.
     */
    @Override
    @Transactional
    public EnrollQRCodeVo getQRCodeContent(GenerateEnrollQRCodeParam param) {
        String oldContent = RedisUtils.getCacheObject(RedisKey.getEnrollQRCode(param.getTid(), param.getCid()));
        if (oldContent == null) {
            // The param's expiration is overwritten with the current milliseconds before the code
            // is built, so any value the caller sent is ignored.
            return generateQRCodeContent(param.setExpiration(System.currentTimeMillis()));
        } else {
            EnrollQRCodeVo enrollQRCodeVo = JSON.parseObject(oldContent, EnrollQRCodeVo.class);

            // 1秒的冗余时间
            if ((System.currentTimeMillis() - enrollQRCodeVo.getTime()) >= (86400 * 7 * 1000 - 1000)) {
                // The threshold is 86400*7*1000-1000 = 604,799,000 ms, one second short of the
                // seven-day cache lifetime. A code stamped at time T is therefore replaced from
                // T+604,799,000 onward, before the Redis entry can vanish.
                return generateQRCodeContent(param.setExpiration(System.currentTimeMillis()));
            }
            // The cached JSON is parsed again rather than reusing enrollQRCodeVo; both hold the
            // same content and time.
            return JSON.parseObject(oldContent, EnrollQRCodeVo.class);

        }
    }

    /**
     * Retries the remote sync for stored enrollments whose sync state is not 1, one at a time on
     * the calling thread.
     */
    @Override
    @Transactional
    public void syncAllCropEnrollInfo() {
        QueryWrapper<TuEnroll> wrapper = new QueryWrapper<>();
        // In SQL a <> comparison does not match NULL, so rows whose sync_state is NULL are not
        // selected by this filter.
        wrapper.lambda().ne(TuEnroll::getSyncState, "1");

        List<TuEnroll> tuEnrollList = tuEnrollService.list(wrapper);

        for (TuEnroll tuEnroll : tuEnrollList) {
            try {
                // Through self so each sync gets its own writable transaction. The catch keeps one
                // failing enrollment from stopping the loop; that failure is only logged.
                self.syncCropEnrollInfo(tuEnroll);
            } catch (Exception e) {
                log.error("Exception：", e);
            }
        }

    }

    /**
     * Pushes each training's count of obtained certificates to the remote platform. The counts
     * come from countObtainedCertificateNum with a null argument, and each push is tried
     * independently.
     */
    @Override
    public void syncAllObtainedCertificateNum() {

        List<CountObtainedCertificateVo> vos = tuEnrollDetailService.countObtainedCertificateNum(null);

        for (CountObtainedCertificateVo vo : vos) {
            try {
                trainingSynService.syncObtainedCertificateNum(vo.getTid(), vo.getNum());
            } catch (Exception e) {
                log.error("Exception：", e);
            }
        }
    }

    /**
     * Pushes one enrollment to the remote platform and records the outcome on the TuEnroll with
     * the same id: syncState 1 on success, 2 on failure. Trainings in ORG mode return early and
     * leave the sync state unchanged.
     */
    @Override
    @Transactional(readOnly = false)
    public void syncCropEnrollInfo(TuEnroll source) {

        TrainingDetailVo trainingInfo = trainingService.getTrainingInfo(source.getTid());
        if (trainingInfo.getTrainMode() == TrainingModeEnum.ORG.getValue()) {
            // 机构不同步到远程平台
            return;
        }

        // The entity fields are copied into a TuEnrollDetail only to read hseCid, tid and id
        // below; upEntity carries just the id and sync fields, so updateById changes only those
        // columns.
        TuEnrollDetail tuEnroll = new TuEnrollDetail();
        BeanUtils.copyProperties(source, tuEnroll);
        TuEnroll upEntity = new TuEnroll();
        String res = null;
        // Train status 0 is sent as byte 2 and every other status as byte 1. A null response means
        // success; a non-null string is an error description.
        try {

            // 联动远程平台
            res = trainingSynService.addTrainInfoByCid(tuEnroll.getHseCid().longValue(),
                    tuEnroll.getTid(),
                    (source.getTrainStatus() == 0) ? (byte) 2 : (byte) 1,
                    source.getSource()
            );
        } catch (NumberFormatException e) {
            // Only NumberFormatException is caught and recorded as sync state 2. Any other
            // exception propagates to the caller; the pool task and syncAllCropEnrollInfo log it.
            upEntity.setId(tuEnroll.getId());
            upEntity.setSyncState(2);
            upEntity.setSynDes("远程接口同步异常");
            tuEnrollService.updateById(upEntity);
            return;
        }

        if (res != null) {
            upEntity.setId(tuEnroll.getId()).setSyncState(2).setSynDes(res);
        } else {
            // The success text depends on status 0, so an enrollment with status 0 is described as
            // a returned sync and any other status as an enroll sync.
            upEntity.setId(tuEnroll.getId()).setSyncState(1).setSynDes(source.getTrainStatus() == 0 ? "退回同步成功" : "报名同步成功");
        }

        tuEnrollService.updateById(upEntity);

    }

    /**
     * Throws a ServiceException when the company may not enroll, and returns normally when it may.
     * Trainings with no area, or with isCurrency other than 0, skip the region comparison
     * entirely.
     */
    private void checkCropEnrollPermission(HseCompanyVo company, TrainingDetailVo trainingInfo, CropSelectTraninglParam param) {
        // 1. 校验企业是否具有报名该培训的资格
        if (trainingInfo.getTrainMode() == null) {
            throw new ServiceException("培训模式异常");
        }

        if (trainingInfo.getTrainArea() == null || trainingInfo.getIsCurrency() != 0) {
            return;
        }

        // At this point the training area is known to be non-null, so this rejects only a company
        // with no area id.
        if (trainingInfo.getTrainArea() == null || company.getAreaId() == null) {
            throw new ServiceException("培训或者公司缺少区域id");
        }

        // Both areas are fetched remotely. Their levels decide the comparison: a larger level
        // number is a narrower region.
        SysAreaDto trainArea = areaProviderService.getAreaById(trainingInfo.getTrainArea());
        SysAreaDto companyArea = areaProviderService.getAreaById(company.getAreaId());

        // The training region must not be narrower than the company's. A level 3 training rejects
        // a level 2 company, while a level 2 training accepts a level 3 company.
        if (trainArea.getLevel() > companyArea.getLevel()) {
            throw new ServiceException("公司区域与培训区域不符，无法报名");
        }

        // 如果可以进入下一层，说明有权限
        if (trainArea.getLevel() == 1) {
            // A level 1 training accepts any company that passed the level comparison.
            return;
        }

        // Level 2 compares city ids, level 3 area ids and level 4 street ids. For example, a level
        // 2 training in city 5 accepts a level 3 company in city 5 and rejects one in city 6. Any
        // other level fails.
        if (trainArea.getLevel() == 2) {
            if (!trainArea.getCityId().equals(companyArea.getCityId())) {
                throw new ServiceException("公司区域与培训区域不符，无法报名");
            }
        } else if (trainArea.getLevel() == 3) {
            if (!trainArea.getAreaId().equals(companyArea.getAreaId())) {
                throw new ServiceException("公司区域与培训区域不符，无法报名");
            }
        } else if (trainArea.getLevel() == 4) {
            if (!trainArea.getStreetId().equals(companyArea.getStreetId())) {
                throw new ServiceException("公司区域与培训区域不符，无法报名");
            }
        } else {
            throw new ServiceException("区域校验失败");
        }
    }

    /**
     * Sends one enrolled person back, after checking that the detail exists and that study
     * progress is under half.
     */
    @Override
    @Transactional
    public void cropToSendBack(SendBackParam param) {
        TuEnrollDetail tuEnrollDetailDB = tuEnrollDetailService.getById(param.getEnrollDetailId());
        if (tuEnrollDetailDB == null) {
            throw new ServiceException("报名信息不存在");
        }

        // 1.检验是否符合退回的规则
        EnrollOptVo enrollOptVo = ifCanSendBack(tuEnrollDetailDB, param.getLoginUserId());
        // ifCanSendBack returns null when return is allowed and an EnrollOptVo with code 0 when it
        // is not; that message becomes the exception text.
        if (enrollOptVo != null && enrollOptVo.getCode() == 0) {
            throw new ServiceException(enrollOptVo.getMsg());
        }

        // 2.获取培训信息
        TrainingDetailVo trainingInfo = trainingService.getTrainingInfo(tuEnrollDetailDB.getTid());

        // 3.退回操作
        cropToSendBack(tuEnrollDetailDB, trainingInfo, param.getLoginUserId());
    }

    /**
     * Marks the detail RETURNED and stamps the updater and time. A null detail or one already
     * returned is a no-op, so calling it twice writes once.
     */
    @Transactional
    @CacheEvict(cacheNames = "TRAINING:INFO", key = "#trainingInfo.id")
    public void cropToSendBack(TuEnrollDetail tuEnrollDetail, TrainingDetailVo trainingInfo, Long loginUserId) {
        if (tuEnrollDetail == null) return;

        // 1.已退回则不处理，否则更改为退回状态
        if (tuEnrollDetail.getTrainStatus() == TrainingStatusEnum.RETURNED.getValue()) return;
        tuEnrollDetail.setTrainStatus(TrainingStatusEnum.RETURNED.getValue());
        tuEnrollDetail.setUpdateTime(new Date());
        tuEnrollDetail.setUpdateBy(loginUserId);
        tuEnrollDetailService.updateById(tuEnrollDetail);

    }

    /**
     * Removes one staff member's enrollment detail together with their courses, certificates and
     * papers. A missing detail returns silently; a detail belonging to another company throws
     * before anything is deleted.
     */
    @Override
    @Transactional
    public void cropToDeleteStaff(RemoveStaffParam param) {

        Long enrollDetailId = param.getEnrollDetailId();
        Long cid = param.getCid();

        TuEnrollDetail tuEnrollDetailDB = tuEnrollDetailService.getById(enrollDetailId);
        if (tuEnrollDetailDB == null) return;
        if (!tuEnrollDetailDB.getHseCid().equals(cid)) {
            throw new ServiceException(tuEnrollDetailDB.getEmail() + "该用户不是该公司员工");
        }

        // 2.删除课程
        tuCourseService.deleteByEnrollDetailId(enrollDetailId);

        // 3.删除证书
        tuCertificateService.rmByEnrollDetailId(enrollDetailId);

        //4.记录删除人信息
        tuEnrollDetailDB.setUpdateBy(param.getLoginUserId());
        // The updater fields are saved before removeById so the deleting user is recorded on the
        // row being removed.
        tuEnrollDetailDB.setUpdateName(param.getLoginUsername());
        tuEnrollDetailService.updateById(tuEnrollDetailDB);

        // 5.删除报名信息
        tuEnrollDetailService.removeById(enrollDetailId);

        // 删除试卷及试题
        tuPaperProviderService.delTuPaperAndQuestion(enrollDetailId);

        // Uses the tid of the already-loaded detail, which is still in memory after the row was
        // removed.
        TrainingDetailVo trainingInfo = trainingService.getTrainingInfo(tuEnrollDetailDB.getTid());

        // 6.如果培训是机构提供，则不需要删减名额和id
        if (!TrainingModeEnum.ORG.getValue().equals(trainingInfo.getTrainMode())) {
            // For non-ORG trainings, the detail service's perTrainingInfoDeleteAndRecovery is
            // called for the removed person.
            tuEnrollDetailService.perTrainingInfoDeleteAndRecovery(tuEnrollDetailDB, trainingInfo, tuEnrollDetailDB.getHseCid());
        }

        // Drops the training's Redis entry so later reads rebuild it from the changed enrollment
        // data.
        trainingRedisService.delTrainingById(tuEnrollDetailDB.getTid());
    }

    /**
     * Batch form of cropToDeleteStaff. Every detail is validated first and all problems are
     * reported in one ServiceException, so either nothing is deleted or the whole validated set
     * is.
     */
    @Override
    @Transactional
    public void cropTodeleteStaffBatch(List<RemoveStaffParam> paramList) {

        if (CollectionUtil.isEmpty(paramList)) return;

        List<String> msgList = new ArrayList<>();

        // The company id, login user and username are taken from the first param and applied to
        // the whole batch.
        Long cid = paramList.get(0).getCid();

        List<Long> enrollDetailIdList = paramList.stream().map(t -> t.getEnrollDetailId()).collect(Collectors.toList());
        // Ids with no matching row are absent from this list, so they produce no validation
        // message.
        List<TuEnrollDetail> tuEnrollDetailList = tuEnrollDetailService.listByIds(enrollDetailIdList);

        for (TuEnrollDetail detail : tuEnrollDetailList) {
            // Each detail must have train status 0 and belong to the company; a status failure
            // skips the company check for that detail.
            if (detail.getTrainStatus() != 0) {
                msgList.add(detail.getEmail() + "用户不在审核未通过名单中");
                continue;
            }

            if (!detail.getHseCid().equals(cid)) {
                msgList.add(detail.getEmail() + "该用户不是该公司员工");
            }
        }

        if (msgList.size() > 0) {
            throw new ServiceException(1, "删除失败,请刷新页面", msgList);
        }

        // 2.删除课程
        tuCourseService.deleteByEnrollDetailIds(enrollDetailIdList);

        // 3.删除证书
        tuCertificateService.rmByEnrollDetailIds(enrollDetailIdList);

        // Each row is updated separately to record the deleting user before the bulk removal
        // below.
        for (TuEnrollDetail tuEnrollDetailDB : tuEnrollDetailList) {
            //4.记录删除人信息
            tuEnrollDetailDB.setUpdateBy(paramList.get(0).getLoginUserId());
            tuEnrollDetailDB.setUpdateName(paramList.get(0).getLoginUsername());
            tuEnrollDetailService.updateById(tuEnrollDetailDB);

        }

        // 5.删除报名信息
        tuEnrollDetailService.removeByIds(enrollDetailIdList);

        // 删除试卷及试题
        for (Long enrollDetailId : enrollDetailIdList) {
            tuPaperProviderService.delTuPaperAndQuestion(enrollDetailId);
        }

        // The training is looked up from the first detail only, and that one training's mode and
        // cache entry are used for the whole batch.
        TrainingDetailVo trainingInfo = trainingService.getTrainingInfo(tuEnrollDetailList.get(0).getTid());

        // 6.如果培训是机构提供，则不需要删减名额和id
        if (!TrainingModeEnum.ORG.getValue().equals(trainingInfo.getTrainMode())) {
            for (TuEnrollDetail detail : tuEnrollDetailList) {
                tuEnrollDetailService.perTrainingInfoDeleteAndRecovery(detail, trainingInfo, detail.getHseCid());
            }
        }

        // Evicts the cached training of the first detail, matching the lookup above.
        trainingRedisService.delTrainingById(tuEnrollDetailList.get(0).getTid());

    }

    /**
     * Deletes a company's enrollment only when nobody remains enrolled under it. A missing
     * enrollment returns silently, and one owned by another company throws.
     */
    @Override
    @Transactional
    public void cropToDeleteOneEnroll(CropDeleteOneEnrollParam param) {
        // 1.查询当前企业是否具有报名信息
        TuEnroll tuEnrollDB = tuEnrollService.getById(param.getEnrollId());

        if (tuEnrollDB == null) return;

        if (!tuEnrollDB.getHseCid().equals(param.getCid())) {
            throw new ServiceException("无法删除非本公司报名信息");
        }

        // 2.确定是否可删除
        Integer number = tuEnrollDetailService.getEnrollNumber(param.getEnrollId());
        // A count above 0 blocks deletion; all enrolled people must first be returned or removed.
        if (number > 0) {
            throw new ServiceException("报名人员未全部退回，无法删除该报名");
        }

        // 3.删除报名信息关联序列
        userEnrollService.rmByEnrollId(param.getEnrollId(), param.getLoginUserId(), param.getLoginUsername());

        // 4.删除当前信息
        tuEnrollService.removeById(param.getEnrollId());
    }

    /**
     * 根据培训信息和当前时间分析培训状态
     *
     * @param training
     * @return
     */
    public Integer analyseTrainStateAfterEnroll(TrainingDetailVo training) {
        // Compares now with the training start. For a start at 10,000 ms, a current time of 9,999
        // gives TO_BE_TRAINED, and 10,000 or later gives IN_TRAINING; the end time is not
        // consulted.
        long currTime = new Date().getTime();
        long trainStartTime = training.getTrainStarTime().getTime();

        if (currTime < trainStartTime) {
            return TrainingStatusEnum.TO_BE_TRAINED.getValue();
        }

        // 无论当前是什么状态 都改为在培训状态
        return TrainingStatusEnum.IN_TRAINING.getValue();
    }

    private EnrollOptVo ifCanSendBack(TuEnrollDetail tuEnrollDetail, Long loginUsesrId) {
        // Progress is the ratio of studied to total as doubles. For example, 30 of 60 is 0.5 and
        // is refused, while 29 of 60 is about 0.483 and is allowed. A zero total gives Infinity,
        // which is refused when something was studied, or NaN for 0 of 0, which is allowed.
        double studiedProgress = tuEnrollDetail.getStudiedProgress();
        double studyProgressTotal = tuEnrollDetail.getStudyProgressTotal();

        // 学习进度达到50% 不允许回退
        if ((studiedProgress / studyProgressTotal) >= 0.5) {
            return new EnrollOptVo(0, tuEnrollDetail.getEmail(), tuEnrollDetail.getUname(), tuEnrollDetail.getIdCard(), "学习进度已经达到50%,无法退回", null);
        }

        return null;
    }

    /**
     * Same 50% rule and ratio arithmetic as ifCanSendBack, with a deletion message instead of a
     * return message.
     */
    private EnrollOptVo ifCanRmForUser(TuEnrollDetail tuEnrollDetail) {
        double studiedProgress = tuEnrollDetail.getStudiedProgress();
        double studyProgressTotal = tuEnrollDetail.getStudyProgressTotal();
        // 学习进度达到50% 不允许删除
        if ((studiedProgress / studyProgressTotal) >= 0.5) {
            return new EnrollOptVo(0, tuEnrollDetail.getEmail(), tuEnrollDetail.getUname(), tuEnrollDetail.getIdCard(), "学习进度已经达到50%,无法删除", null);
        }

        return null;
    }

    /* 远程调用接口通过巡检表的id取到监管单位名称及id等信息 */
    private Map<String, Object> getSuperviseUnit(Long cid, Long tid) {
        // Loads the training again by id to read isCurrency and trainTarget.
        TrainingDetailVo trainingInfo = trainingService.getTrainingInfo(tid);
        Map<String, Object> result = new HashMap<String, Object>();
        // isCurrency 为 1 时远程获取监管单位，否则返回空结果
        if (trainingInfo.getIsCurrency() == 1) {
            // The remote map replaces the empty one. Callers read its "name" and "id" keys, and
            // the "id" value is cast to Long.
            result = trainingCallService.getSuperviseUnit(cid, trainingInfo.getTrainTarget());
        }
        // When isCurrency is not 1, the result is an empty map, so new enrollments get null issue
        // unit name and id.
        return result;
    }

}

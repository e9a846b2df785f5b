/*
 * Generates PDF training certificates, stores them as file records and pushes the certificate data
 * to a remote sync provider. genCertFile loops over the certificates returned by
 * listNeedGenCertForRay, and genCert(Long) wraps genCert(TuCertificate) and maps the result to a
 * TuCertVo. genCert validates the enrollment, training, payment and supervising area and fills the
 * ID-card fields. It then takes a Redis lock keyed by area, year and certificate type, and under
 * it invokeGenFileTask allocates and saves a certificate number and renders, uploads and persists
 * the PDF. Only after such a run finishes without error may syncCertInfo be handed to the thread
 * pool; it records the sync outcome on the certificate row.
 */
package cn.belrilia.radiationTraining.modules.training.task;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.io.IoUtil;
import cn.hutool.core.io.resource.ResourceUtil;
import cn.hutool.core.util.DesensitizedUtil;
import cn.hutool.core.util.IdUtil;
import cn.hutool.core.util.IdcardUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.crypto.digest.MD5;
import cn.hutool.extra.qrcode.QrCodeUtil;
import cn.hutool.extra.qrcode.QrConfig;
import cn.belrilia.framework.oss.bean.OssClientBean;
import cn.belrilia.modules.uploader.FileResourceEnum;
import cn.belrilia.modules.uploader.FileUploadSimple;
import cn.belrilia.modules.uploader.UploadFileParameter;
import cn.belrilia.modules.uploader.UploadFilePathEnum;
import cn.belrilia.radiationTraining.core.framework.bootstrap.properties.SysProperties;
import cn.belrilia.radiationTraining.core.framework.utils.DateUtils;
import cn.belrilia.radiationTraining.core.framework.utils.FreemarkUtil;
import cn.belrilia.radiationTraining.core.framework.utils.StringUtils;
import cn.belrilia.radiationTraining.modules.sys.entity.sys.SysFile;
import cn.belrilia.radiationTraining.modules.sys.provider.hse.IHseCompanyProviderService;
import cn.belrilia.radiationTraining.modules.sys.provider.order.ISysOrderProviderService;
import cn.belrilia.radiationTraining.modules.sys.provider.sys.IAreaProviderService;
import cn.belrilia.radiationTraining.modules.sys.provider.sys.ISysFileProvideService;
import cn.belrilia.radiationTraining.modules.sys.provider.user.IUserProviderService;
import cn.belrilia.radiationTraining.modules.sys.vo.hse.HseCompanyVo;
import cn.belrilia.radiationTraining.modules.sys.vo.sys.SysFileModel;
import cn.belrilia.radiationTraining.modules.sys.vo.user.PersonalUserVo;
import cn.belrilia.radiationTraining.modules.sys.vo.user.UserVo;
import cn.belrilia.radiationTraining.modules.training.entity.certificate.TuCertificate;
import cn.belrilia.radiationTraining.modules.training.entity.enroll.TuEnroll;
import cn.belrilia.radiationTraining.modules.training.entity.enroll.TuEnrollDetail;
import cn.belrilia.radiationTraining.modules.training.entity.training.Training;
import cn.belrilia.radiationTraining.modules.training.entity.training.TrainingPersonCertificate;
import cn.belrilia.radiationTraining.modules.training.enums.CertBgEnum;
import cn.belrilia.radiationTraining.modules.training.enums.TrainingPersonTypeEnum;
import cn.belrilia.radiationTraining.modules.training.service.certificate.ITuCertificateService;
import cn.belrilia.radiationTraining.modules.training.service.enroll.ITuEnrollDetailService;
import cn.belrilia.radiationTraining.modules.training.service.enroll.ITuEnrollService;
import cn.belrilia.radiationTraining.modules.training.service.enroll.ITuSpecialCertificateNoService;
import cn.belrilia.radiationTraining.modules.training.service.training.ITrainingPersonCertificateService;
import cn.belrilia.radiationTraining.modules.training.service.training.ITrainingService;
import cn.belrilia.radiationTraining.modules.training.vo.certificate.TuCertVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingDetailVo;
import cn.belrilia.rho.modules.sys.model.c.param.TrainingCertSyncParam;
import cn.belrilia.rho.modules.sys.provider.sync.ITrainingSyncProvider;

import com.itextpdf.html2pdf.ConverterProperties;
import com.itextpdf.html2pdf.HtmlConverter;
import com.itextpdf.kernel.geom.PageSize;
import com.itextpdf.kernel.pdf.PdfDocument;
import com.itextpdf.kernel.pdf.PdfWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;

import javax.smarthse.framework.exception.ServiceException;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.io.FilenameUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.integration.redis.util.RedisLockRegistry;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
@Slf4j
public class CertRayService {

    /**
     * Used only to run syncCertInfo off the calling thread, so the remote sync does not delay
     * genCert's return.
     */
    @Autowired
    private ThreadPoolTaskExecutor threadPoolTaskExecutor;

    /**
     * Supplies the local storage root, turns stored paths into full URLs and performs the OSS
     * upload; genCert, genCertFile and uploadBackstage all depend on it.
     */
    @Autowired
    private OssClientBean ossClientBean;

    @Autowired
    private SysProperties sysProperties;

    @Autowired
    private ITuCertificateService certificateService;

    @Autowired
    private ITuEnrollService tuEnrollService;

    @Autowired
    private ITuEnrollDetailService tuEnrollDetailService;

    @Autowired
    private ITuSpecialCertificateNoService tuSpecialCertificateNoService;

    @Autowired
    private ITrainingService trainingService;

    @Autowired
    private ITrainingPersonCertificateService trainingPersonCertificateService;

    @DubboReference
    private IHseCompanyProviderService hseCompanyProviderService;

    @DubboReference
    private IUserProviderService userProviderService;

    @DubboReference
    private ISysFileProvideService sysFileProvideService;

    @DubboReference
    private ITrainingSyncProvider rayTrainingSyncProvider;

    @DubboReference
    private ISysOrderProviderService orderService;

    @DubboReference
    private IAreaProviderService areaProviderService;

    /**
     * Distributed locks that make certificate-number allocation for one area, year and certificate
     * type happen one caller at a time across instances.
     */
    @Autowired
    RedisLockRegistry lockRegistry;

    /**
     * Classpath location of the TrueType font; genCertFile passes its resolved path to the
     * template as certFont.
     */
    public static final String certFont = "templates/ali/AlibabaPuHuiTi-3-55-Regular.ttf";


    /**
     * Batch entry point: failures are caught and logged per record, so one bad certificate never
     * stops the loop.
     */
    public void genCertFile() {
        List<TuCertificate> dataList = certificateService.listNeedGenCertForRay();
        if (CollectionUtils.isEmpty(dataList)) {
            return;
        }
        log.info("定时任务-生成证书-开始- size：{}", dataList.size());

        for (int index = 0; index < dataList.size(); index++) {
            TuCertificate record = dataList.get(index);
            // Records that already have a pdfUrl are skipped and get no progress log; genCert
            // repeats the same check for direct callers.
            if (StringUtils.isEmpty(record.getPdfUrl())) {
                try {
                    genCert(record);
                } catch (Exception e) {
                    log.error("exception ：{}", e.toString());
                }
                log.info("定时任务-生成证书- index：{} - certNo：{}", index, record.getCertificateNo());
            }
        }
    }

    /**
     * Returns null when the id is unknown or when genCert rejects the record; otherwise pdfUrl in
     * the view object is the full URL resolved from the stored path.
     */
    public TuCertVo genCert(Long id) {
        TuCertificate tuCert = certificateService.getById(id);
        if (tuCert == null) {
            return null;
        }

        log.info("证书生成-开始：id：{}", id);

        // An already generated record comes back unchanged, so this also serves as a lookup for
        // certificates that already have a PDF.
        tuCert = genCert(tuCert);
        if (tuCert == null) {
            return null;
        }

        TuCertVo tuCertVo = new TuCertVo();
        tuCertVo.setId(tuCert.getId());
        tuCertVo.setUnitName(tuCert.getUnitName());
        tuCertVo.setTrainType(tuCert.getTrainType());
        tuCertVo.setPdfUrl(ossClientBean.getUrl(tuCert.getPdfUrl()));
        tuCertVo.setIssueTime(tuCert.getIssueTime());
        tuCertVo.setUid(tuCert.getUid());
        log.info("证书生成-结束：id：{}", id);

        return tuCertVo;
    }

    /**
     * Each failed precondition logs and returns null; the enrollment detail must also have train
     * status 3. If the lock is not obtained or generation throws, the record is still returned,
     * but without a pdfUrl, so callers must check pdfUrl rather than null.
     */
    public TuCertificate genCert(TuCertificate record) {
        if (StringUtils.isEmpty(record.getPdfUrl())) {
            // 必备的信息
            TuEnrollDetail tuEnrollDetail = tuEnrollDetailService.getById(record.getEnrollDetailId());
            if (tuEnrollDetail == null) {
                log.error("个人培训信息缺失TuCertificate.id：{}", record.getId());
                return null;
            }

            TuEnroll tuEnroll = tuEnrollService.getById(tuEnrollDetail.getEnrollId());
            if (tuEnroll == null) {
                log.error("个人培训信息缺失tuEnroll is null. TuCertificate.id：{}", record.getId());
                return null;
            }

            //个人培训未通过
            if (tuEnrollDetail.getTrainStatus() != 3) {
                log.error("个人培训未通过TuCertificate.id：{}", record.getId());
                return null;
            }

            TrainingDetailVo training = trainingService.getTrainingInfo(tuEnrollDetail.getTid());
            if (training == null) {
                log.error("个人培训信息缺失TuCertificate.id：{}", record.getId());
                return null;
            }

            //付费 - 检查是否支付
            if (training.getIsCharge() == 1) {
                // For charged trainings (isCharge 1) the paid-order lookup uses the enrollment
                // detail id as the business id.
                if (!orderService.checkPayedByBusinessId(tuEnrollDetail.getId())) {
                    log.error("无支付订单信息TuCertificate.id：{}", record.getId());
                    return null;
                }
            }

            // Per-training, per-type certificate settings: award unit, validity and review
            // periods, background, seal and class hours.
            TrainingPersonCertificate personCertificate = trainingPersonCertificateService.getPersonCertificate(tuEnrollDetail.getTid(), record.getCertType());
            HseCompanyVo hseCompanyVo = hseCompanyProviderService.getInfoById(tuEnroll.getHseCid());
            //查询监管单位所属的 省、市 城市编码
            Long superviseAreaId = hseCompanyProviderService.getRhoSuperviseAreaId(tuEnroll.getHseCid());
            hseCompanyVo.setSupervisionAreaId(superviseAreaId);
            if (superviseAreaId == null) {
                log.error("监管单位行政区划编码缺失TuCertificate.id：{} - cid：{}", record.getId(), tuEnroll.getHseCid());
                return null;
            }
            // The area code's decimal form must have at least six digits; 110000 passes, 11000 is
            // rejected.
            if (superviseAreaId.toString().length() < 6) {
                log.error("监管单位行政区划编码格式不正确，TuCertificate.id：{}，superviseAreaId：{} - cid：{}", record.getId(), superviseAreaId, tuEnroll.getHseCid());
                return null;
            }

            if (training == null || personCertificate == null) {
                log.error("个人培训信息缺失tuEnroll or training or personCertificate is null. TuCertificate.id：{}", record.getId());
                return null;
            }

            // userVo supplies the printed name, and personalUserInfo supplies the ID card number
            // used by idCardProcessing.
            UserVo userVo = userProviderService.getUserVo(record.getUid());
            PersonalUserVo personalUserInfo = userProviderService.getPersonalUserInfo(record.getUid());
            /**
             * 身份证处理逻辑
             *  如果 没有输入
             *      身份证号、脱敏身份证号：均填充为 -
             *  如果 过短的输入
             *      身份证号：实际值
             *      脱敏身份证号：保留前面1位，后面添加三个*
             *  如果 正确的输入
             *      身份证号：实际值
             *      脱敏身份证号：保留前面1位，后面1位，中间使用*
             *  如果 正确的输入（18位)
             *      身份证号：实际值
             *      脱敏身份证号：保留前面1位，后面2位，中间使用*
             */
            idCardProcessing(record, personalUserInfo);

            // The name is needed before locking because the lock logs and the PDF file name use
            // it.
            record.setUname(userVo.getName());

            // The key uses the same area, current year and certificate type that
            // getCertificateNoV2ForRay receives, so number allocation for one key is serialized.
            String lock_key = CertService.getKey(superviseAreaId, LocalDate.now().getYear(), record.getCertType());
            Lock lock = lockRegistry.obtain(lock_key);
            boolean flag = false;
            boolean locked = false;
            try {
                // Waits up to ten minutes; on timeout nothing is generated, flag stays false and
                // no sync is scheduled.
                locked = lock.tryLock(10, TimeUnit.MINUTES);
                if (locked) {
                    log.debug("生成证书编号-获取锁：key:“{}“-id:{}-uname：{}", lock_key, record.getId(), record.getUname());
                    invokeGenFileTask(record, hseCompanyVo, training, personCertificate, tuEnroll);
                    // Reached only when the number was saved and the PDF was rendered, uploaded
                    // and written to the row without an exception.
                    flag = true;
                }
            } catch (Exception e) {
                // Exceptions, including the duplicate-number ServiceException from checkGenResult,
                // are only logged. A number already saved by updateCertificateNo stays on the row
                // and is reused on the next attempt.
                log.error("exception ：{}", e.toString());
            } finally {
                log.debug("生成证书编号-释放锁：key:“{}“-id:{}-uname:{}", lock_key, record.getId(), record.getUname());
                // Unlocking is guarded so that a thread that timed out never releases a lock it
                // does not hold.
                if (locked) {
                    lock.unlock();
                }
            }
            //同步
            if (flag && tuEnrollDetailService.ifCanSync(tuEnrollDetail)) {
                // Runs after the lock is released, so the remote call never extends the time the
                // lock is held.
                threadPoolTaskExecutor.execute(() -> {
                    syncCertInfo(record, tuEnrollDetail, tuEnroll, training);
                });
            }
        }
        return record;
    }

    /**
     * Example for an invalid or non-18-character value: "ABCDE" (length 5) masks to first and last
     * character, "A***E". For length below 3, "AB" becomes "A***". A valid 18-character card keeps
     * the first character and the last two.
     */
    private void idCardProcessing(TuCertificate record, PersonalUserVo personalUserInfo) {
        String idcard = personalUserInfo.getIdcard();
        if (StrUtil.isNotBlank(idcard)) {
            record.setIdCard(idcard);
            boolean validCard = IdcardUtil.isValidCard(idcard);
            String desensitizationIdCard = null;
            if (validCard && StrUtil.length(idcard) == 18) {
                desensitizationIdCard = DesensitizedUtil.idCardNum(idcard, 1, 2);
            } else {
                int length = StrUtil.length(idcard);
                if (length >= 3) {
                    desensitizationIdCard = DesensitizedUtil.idCardNum(idcard, 1, 1);
                } else {
                    desensitizationIdCard = StrUtil.subPre(idcard, 1) + "***";
                }
            }
            record.setDesensitizationIdCard(desensitizationIdCard);
        } else {
            // The same dash-with-spaces placeholder goes into both fields when the ID card is
            // blank.
            record.setIdCard("         -        ");
            record.setDesensitizationIdCard("         -        ");
        }
    }

    /**
     * Must run while the caller holds the area/year/type lock. A number is allocated only when the
     * record has none, so a retry after a failed render keeps its first number. The order is:
     * persist number, fill display fields, check uniqueness, then render and save the PDF.
     */
    private void invokeGenFileTask(TuCertificate record, HseCompanyVo hseCompanyVo, Training training, TrainingPersonCertificate personCertificate, TuEnroll tuEnroll) {
        if (StringUtils.isEmpty(record.getCertificateNo())) {
            //获取最新的证书编号
            TuCertificate certificateNo = certificateService.getCertificateNoV2ForRay(hseCompanyVo.getSupervisionAreaId(), LocalDate.now().getYear(), record.getCertType());
            record.setAreaId(certificateNo.getAreaId());
            record.setYear(certificateNo.getYear());
            record.setSerialNo(certificateNo.getSerialNo());
            record.setCertificateNo(certificateNo.getCertificateNo());
            updateCertificateNo(record);
        }

        record.setTrainingName(training.getTrainName());
        // When isCurrency is 0 the setting's award unit is printed; any other value uses the
        // enrollment's issue unit name.
        record.setTrainingUnitName(training.getIsCurrency() == 0 ? personCertificate.getAwardUnit() : tuEnroll.getIssueUnitName());
        record.setUnitName(hseCompanyVo.getName());
        record.setTrainType(training.getTrainType());
        record.setTrainStarDate(training.getTrainStarTime());
        record.setTrainEndDate(training.getTrainEndTime());
        //未设置发证时间时取当前时间
        record.setIssueTime(record.getIssueTime() == null ? new Date() : record.getIssueTime());
        //根据发证时间和有效期计算有效期至
        if (personCertificate.getValidityDate() != null) {
            //有效期 - 年单位
            record.setInvalidDate(DateUtils.addYear(record.getIssueTime(), personCertificate.getValidityDate()));
        }
        // Validity counts in years and review in months, both from the issue time. A validity of 4
        // puts the invalid date four years after issue, and a review of 24 puts the review date 24
        // months after issue.
        if (personCertificate.getReviewDate() != null) {
            //复审 - 月单位
            record.setReviewDate(DateUtils.addMonth(record.getIssueTime(), personCertificate.getReviewDate()));
        }
        // The background id later selects the template file, background image, text color and page
        // orientation through CertBgEnum.
        record.setBackgroundId(personCertificate.getBackgroundId());
        // The seal is stored as a path and is turned into a full URL here so the template can load
        // it.
        record.setSealUrl(ossClientBean.getUrl(personCertificate.getElectronicSeal()));

        //数据检查
        checkGenResult(record);

        //生成PDF文件信息
        genCertPdfFile(record, personCertificate);
    }

    /**
     * genCertFile yields null on any rendering error; uploadBackstage then throws, so the row is
     * never updated with a missing file. The final updateById writes every field filled so far,
     * including pdfUrl, which is what removes the record from the batch's pending work.
     */
    private void genCertPdfFile(TuCertificate record, TrainingPersonCertificate personCertificate) {
        File file = genCertFile(record, personCertificate);
        SysFileModel pdfSysFile = this.uploadBackstage(file, file == null ? null : file.getName());
        record.setPdfFileId(pdfSysFile.getId());
        record.setPdfUrl(pdfSysFile.getOssUrl());
        record.setUpdateTime(new Date());

        //数据检查
        this.checkGenResult(record);

        certificateService.updateById(record);
    }

    /**
     * Passes when no row holds the number, or exactly one row does and it is this record. For
     * example, the number found on ids 5 and 9 fails, and found only on this record's own id
     * passes.
     */
    private void checkGenResult(TuCertificate record) {
        //检查生成的证书编号是否存在-查询证书编号是否重复
        List<TuCertificate> list = certificateService.getByCertificateNoForCheckResult(record.getCertificateNo());
        boolean isError = false;
        if (CollUtil.isNotEmpty(list)) {
            if (list.size() >= 2) {
                isError = true;
            }
            if (list.size() == 1) {
                TuCertificate tuCertificate = list.get(0);
                if (!record.getId().equals(tuCertificate.getId())) {
                    isError = true;
                }
            }
        }
        if (isError) {
            throw new ServiceException("数据匹配失败，请重新生成");
        }
    }


    // 证书结果同步 1 同步成功 2 同步失败
    // 证书状态，即 同步 #{sync_state}
    // 同步结果描述 即成功呢，失败原因 #{sync_des}
    public void syncCertInfo(TuCertificate record, TuEnrollDetail tuEnrollDetail, TuEnroll tuEnroll, Training training) {
        // Re-checked because this public method can be called directly, not only from genCert.
        if (!tuEnrollDetailService.ifCanSync(tuEnrollDetail)) {
            return;
        }

        UserVo userVo = userProviderService.getUserVo(tuEnrollDetail.getUid());
        // A null s means success. Any exception replaces it with a fixed failure text, and the
        // finally block records the outcome either way.
        String s = null;
        try {
            TrainingCertSyncParam syncParam = genSyncParam(record, tuEnrollDetail, tuEnroll, training, userVo);
            s = rayTrainingSyncProvider.syncTrainingCert(syncParam);
        } catch (Exception e) {
            log.error("Exception：", e);
            s = "远程接口调用异常";
        } finally {
            updateSyncResult(record.getId(), s);
        }
    }


    /**
     * Reloads the certificate settings and reapplies the same training-unit rule as
     * invokeGenFileTask to the passed record. Class hours come from the personalized value for
     * trainMode 0 and the target value for trainMode 1; any other mode sends 0.0.
     */
    private TrainingCertSyncParam genSyncParam(TuCertificate record, TuEnrollDetail tuEnrollDetail, TuEnroll tuEnroll, Training training, UserVo userVo) {
        TrainingPersonCertificate personCertificate = trainingPersonCertificateService.getPersonCertificate(tuEnrollDetail.getTid(), record.getCertType());
        record.setTrainingUnitName(training.getIsCurrency() == 0 ? personCertificate.getAwardUnit() : tuEnroll.getIssueUnitName());

        Double classHour = 0.0;
        if (training.getTrainMode() == 0) {
            classHour = personCertificate.getPersonalizedClassHour();
        }
        if (training.getTrainMode() == 1) {
            classHour = personCertificate.getTargetClassHour();
        }

        String trainingType = null;
        // Initial and pre-job training map to "1", continuing education and in-service training
        // map to "0", and any other train type leaves trainingType null.
        if ("初次培训".equals(training.getTrainType())) {
            trainingType = "1";
        }
        if ("继续教育".equals(training.getTrainType())) {
            trainingType = "0";
        }
        if ("岗前培训".equals(training.getTrainType())) {
            trainingType = "1";
        }
        if ("岗中培训".equals(training.getTrainType())) {
            trainingType = "0";
        }

        // Fetches the stored PDF file row by the id saved during generation; its fields are
        // attached only when the row exists.
        SysFile file = sysFileProvideService.getRawFileData(record.getPdfFileId());
        TrainingCertSyncParam syncParam = new TrainingCertSyncParam();

        // Issuance and training dates are cut to dates, while certValidDate keeps the time of day.
        // The techName set in this chain is overwritten by the fixed value right after it, and
        // result is always 1.
        syncParam
                .setIdCard(userVo.getIdcard())
                .setName(userVo.getName())
                .setSourceTrainingId(training.getId())
                .setSourceEnrollId(tuEnrollDetail.getId())
                .setSourceCertId(record.getId())
                .setSourceStaffId(userVo.getId())
                .setCid(tuEnrollDetail.getHseCid())
                .setTechId(null)
                .setTechName(record.getTrainingUnitName())
                .setCertType(TrainingPersonTypeEnum.getTcode(record.getCertType()))
                .setCertNo(record.getCertificateNo())
                .setIssuanceDate(record.getIssueTime() == null ? null : LocalDate.from(DateUtil.toLocalDateTime(record.getIssueTime())))
                .setCertValidDate(record.getInvalidDate() == null ? null : DateUtil.toLocalDateTime(record.getInvalidDate()))
                .setTrainingName(training.getTrainName())
                .setTrainingBeginDate(training.getTrainStarTime() == null ? null : LocalDate.from(DateUtil.toLocalDateTime(training.getTrainStarTime())))
                .setTrainingEndDate(training.getTrainEndTime() == null ? null : LocalDate.from(DateUtil.toLocalDateTime(training.getTrainEndTime())))
                .setTrainingType(trainingType)
                .setResult(1)
                // 待定
                .setTrainingContent(null)
                .setTrainingHours(String.valueOf(classHour));

        // 填写固定参数
        syncParam.setTechName("示例机构");

        // fileSize is stored as a string and is converted to Long only when it is purely numeric;
        // otherwise null is sent.
        if (file != null) {
            syncParam
                    .setOssUrl(file.getOssUrl())
                    .setSourceFileId(file.getId())
                    .setFileName(file.getFileName())
                    .setFileSize(StrUtil.isNumeric(file.getFileSize()) ? Long.valueOf(file.getFileSize()) : null)
                    .setFileExt(file.getFileExt())
                    .setFileHash(file.getFileHash())
                    .setCreatorIp(file.getCreatorIp());
        }

        return syncParam;
    }

    /**
     * Builds a fresh entity with only the id and the two sync fields before updating. An empty or
     * null result gives state 1 with the success text; anything else gives state 2 with the
     * message as the description. A null id throws.
     */
    private void updateSyncResult(Long tuCertificateId, String s) {
        TuCertificate tuCertificate = new TuCertificate();
        if (tuCertificateId == null) {
            throw new ServiceException("无法识别证书");
        }
        tuCertificate.setId(tuCertificateId);
        tuCertificate.setSyncDes(StringUtils.isEmpty(s) ? "同步成功" : s);
        tuCertificate.setSyncState(StringUtils.isEmpty(s) ? 1 : 2);
        certificateService.updateById(tuCertificate);
    }

    /**
     * Renders without a course description, so the template receives null for courseDesc.
     */
    private File genCertFile(TuCertificate certificateData, TrainingPersonCertificate certSetting) {
        return genCertFile(certificateData, certSetting, null);
    }

    /**
     * Fills a Freemarker model chosen by the background id, renders it to HTML and converts that
     * into an A4 PDF with zero margins, turned to landscape when CertBgEnum marks the background
     * as rotated. Each call writes into its own directory ending in a snowflake id, with file name
     * uname-certificateNo.pdf. Any exception is logged, the stream is closed and null is returned.
     */
    private File genCertFile(TuCertificate certificateData, TrainingPersonCertificate certSetting, String courseDesc) {

        boolean rotate = CertBgEnum.isRotate(certificateData.getBackgroundId());
        String bgImg = CertBgEnum.getBgImg(certificateData.getBackgroundId());
        String bgImgPreBase = "templates/images/" + bgImg;
        java.net.URL resource = ResourceUtil.getResource(bgImgPreBase);
        String certFileName = CertBgEnum.getCertFile(certificateData.getBackgroundId());

        // Keys put here are the variable names the template reads; renaming one requires the same
        // change in the template.
        HashMap<Object, Object> dataMap = new HashMap<>(5);
        //所需参数准备
        dataMap.put("certificateData", certificateData); //证书数据源
        dataMap.put("score", "合格"); //证书评分
        dataMap.put("certTypeName", TrainingPersonTypeEnum.getNameByValue2(certificateData.getCertType())); //证书类型
        dataMap.put("courseDesc", courseDesc); //课程内容描述
        dataMap.put("bgImgUrl", resource.getPath()); //背景图片
        dataMap.put("color", CertBgEnum.getColorValue(certificateData.getBackgroundId()) ); //颜色
        dataMap.put("certSetting",certSetting);

        //存储基本目录
        String uploadDir =UploadFileParameter.FILE_PATH + FileResourceEnum.radiation_training.getCode() + UploadFileParameter.FILE_PATH_SEP +
                    UploadFilePathEnum.CERT.getPath() + UploadFileParameter.FILE_PATH_SEP + FileUploadSimple.getDataPath() + UploadFileParameter.FILE_PATH_SEP + IdUtil.getSnowflakeNextId();
        // Local root plus the relative upload directory; uploadBackstage later strips the same
        // root to rebuild the OSS path.
        String realPath =ossClientBean.getLocal() + uploadDir;  // 本地存储
        String filePath = realPath + UploadFileParameter.FILE_PATH_SEP + certificateData.getUname() + "-" + certificateData.getCertificateNo() + ".pdf";

        // The QR content is the configured base with the certificate id appended; for id 42 it is
        // the base followed by 42. It is rendered as a 150 by 150 JPEG and embedded as Base64.
        String qrUrl = sysProperties.getCertQrUrl()+certificateData.getId();

        //二维码
        dataMap.put("qrUrl", QrCodeUtil.generateAsBase64(qrUrl, new QrConfig(150, 150), "jpg"));
        dataMap.put("certFont", ResourceUtil.getResource(certFont).getPath() );
        FileOutputStream os = null;
        try {
            // Creates the unique directory first, since opening the FileOutputStream fails if its
            // parent is missing.
            Files.createDirectories(Paths.get(realPath));
            ConverterProperties properties = new ConverterProperties();
            File file = new File(filePath);
            os = new java.io.FileOutputStream(file);
            PdfWriter pdfWriter = new PdfWriter(os);
            PdfDocument pdfDocument = new PdfDocument(pdfWriter);

            PageSize pageSize = PageSize.A4;
            if (rotate) {
                pageSize = pageSize.rotate();
            }
            // Removes every margin so the background image can cover the whole page.
            pageSize.applyMargins(0, 0, 0, 0, true);

            pdfDocument.setDefaultPageSize(pageSize);
            pdfDocument.getDocumentInfo()
                    .setAuthor("示例公司")
                    .setCreator("示例培训平台")
                    .setKeywords("职业健康在线培训证书")
                    .setTitle(String.format("%s的证书", certificateData.getName()))
                    .setSubject(String.format("%s的证书", certificateData.getName()));

            // The template produces HTML, which is written straight into the prepared document
            // with its page size and metadata.
            HtmlConverter.convertToPdf(FreemarkUtil.loadFreemarkFile(dataMap, certFileName), pdfDocument, properties);
            return file;
        } catch (Exception e) {
            log.error("Exception：", e);
            IoUtil.close(os);
            return null;
        }

    }

    /**
     * 将指定文件上传-后台
     */
    public SysFileModel uploadBackstage(File file, String ossFileName) {
        // A null file here means genCertFile failed, so the error reaches the user as a
        // ServiceException asking to retry.
        if (file == null) {
            throw new ServiceException("生成证书失败，您可尝试稍后再次操作！");
        }
        // Rebuilds the relative directory by removing the local root and normalizing separators;
        // with local root /data and parent /data/a/b the result is /a/b.
        String uploadDir = file.getParent().replace(ossClientBean.getLocal(), "").replace("\\", "/");

        int fileResource = FileResourceEnum.radiation_training.getValue();

        String originalFilename = file.getName();
        String fileExt = FilenameUtils.getExtension(file.getName());

        // 上传到OSS
        String ossUrl = null;
        // The upload happens only when isAsynch is true; otherwise ossUrl stays null in the saved
        // file record. On an upload failure the local file is deleted before the exception is
        // rethrown.
        if (ossClientBean.isAsynch()) {
            String fullname = StringUtils.isEmpty(FilenameUtils.getExtension(originalFilename)) ? originalFilename + "." + fileExt : originalFilename;
            try {
                ossUrl = ossClientBean.OSSPutObject(ossFileName, file, uploadDir, fullname);
            } catch (RuntimeException e) {
                file.delete();
                throw e;
            }
            log.debug("上传后的文件路径为：{}", ossUrl);
        }

        SysFileModel sysFileModel = new SysFileModel();
        sysFileModel.setResource(fileResource)
                .setFileName(originalFilename)
                .setFileSize(String.valueOf(file.length()))
                .setFileExt(fileExt)
                .setFileHash(MD5.create().digestHex(file))
                .setOssUrl(ossUrl);
        file.delete();
        // The saved model's id and ossUrl become the certificate's pdfFileId and pdfUrl in
        // genCertPdfFile.
        return sysFileProvideService.addSysFile(sysFileModel, null);
    }

    /**
     * 更新证书编号
     */
    private void updateCertificateNo(TuCertificate record) {
        // Needs both the row id and a non-blank number. Only the area, year, serial and number
        // fields are sent, so other columns of the row are left as they are.
        if (record.getId() == null || StrUtil.isBlank(record.getCertificateNo())) {
            throw new ServiceException("证书编号或者编码不可为空");
        }
        TuCertificate tuCertificate = new TuCertificate();
        tuCertificate.setId(record.getId());
        tuCertificate.setAreaId(record.getAreaId());
        tuCertificate.setYear(record.getYear());
        tuCertificate.setSerialNo(record.getSerialNo());
        tuCertificate.setCertificateNo(record.getCertificateNo());
        certificateService.updateById(tuCertificate);
    }


}

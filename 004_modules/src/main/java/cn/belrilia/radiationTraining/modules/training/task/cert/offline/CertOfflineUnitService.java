/*
 * Builds PDF certificates for offline training records of unit-level roles (main person in charge
 * or health administrator), uploads them and stores the file id and URL on the record.
 * genCert(Long) loads a record and hands it to genCert(record), which checks status, result, type,
 * dates, training and company, then masks the ID card. Under a Redis lock keyed by area, year and
 * certificate type, it assigns a certificate number if there is none. It then checks that the
 * number is unique, renders a Freemarker HTML template into an A4 PDF, uploads it and updates the
 * record. syncCertInfo pushes a generated, submitted, passing certificate to a remote service and
 * writes the sync outcome back to the record.
 */
package cn.belrilia.radiationTraining.modules.training.task.cert.offline;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.io.resource.ResourceUtil;
import cn.hutool.core.util.DesensitizedUtil;
import cn.hutool.core.util.IdUtil;
import cn.hutool.core.util.IdcardUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.crypto.digest.MD5;
import cn.hutool.extra.qrcode.QrCodeUtil;
import cn.hutool.extra.qrcode.QrConfig;
import cn.belrilia.framework.oss.bean.OssClientBean;
import cn.belrilia.modules.health.supervise.entity.trainPlan.RaTuCertificateModel;
import cn.belrilia.modules.health.supervise.service.trainPlan.ISyncTrainInfoService;
import cn.belrilia.modules.uploader.FileResourceEnum;
import cn.belrilia.modules.uploader.FileUploadSimple;
import cn.belrilia.modules.uploader.UploadFileParameter;
import cn.belrilia.modules.uploader.UploadFilePathEnum;
import cn.belrilia.radiationTraining.core.framework.bootstrap.properties.SysProperties;
import cn.belrilia.radiationTraining.core.framework.utils.FreemarkUtil;
import cn.belrilia.radiationTraining.core.framework.utils.StringUtils;
import cn.belrilia.radiationTraining.modules.sys.entity.sys.SysFile;
import cn.belrilia.radiationTraining.modules.sys.provider.hse.IHseCompanyProviderService;
import cn.belrilia.radiationTraining.modules.sys.provider.sys.ISysFileProvideService;
import cn.belrilia.radiationTraining.modules.sys.vo.hse.HseCompanyVo;
import cn.belrilia.radiationTraining.modules.sys.vo.sys.SysFileModel;
import cn.belrilia.radiationTraining.modules.training.entity.certificate.RaTuCertificate;
import cn.belrilia.radiationTraining.modules.training.entity.certificate.TuCertificate;
import cn.belrilia.radiationTraining.modules.training.entity.training.RaTraining;
import cn.belrilia.radiationTraining.modules.training.enums.CertBgEnum;
import cn.belrilia.radiationTraining.modules.training.enums.TrainingPersonTypeEnum;
import cn.belrilia.radiationTraining.modules.training.service.certificate.IRaTuCertificateService;
import cn.belrilia.radiationTraining.modules.training.service.certificate.ITuCertificateService;
import cn.belrilia.radiationTraining.modules.training.service.training.IRaTrainingService;
import cn.belrilia.radiationTraining.modules.training.task.CertService;
import cn.belrilia.radiationTraining.modules.training.vo.certificate.OfflineCertConfig;
import cn.belrilia.rho.modules.sys.provider.sync.ITrainingSyncProvider;

import com.itextpdf.html2pdf.ConverterProperties;
import com.itextpdf.html2pdf.HtmlConverter;
import com.itextpdf.kernel.geom.PageSize;
import com.itextpdf.kernel.pdf.PdfDocument;
import com.itextpdf.kernel.pdf.PdfDocumentInfo;
import com.itextpdf.kernel.pdf.PdfWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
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

/**
 * 线下证书（单位）生成单元
 */
@Slf4j
@Service
public class CertOfflineUnitService {
    @Autowired
    private ThreadPoolTaskExecutor threadPoolTaskExecutor;
    @Autowired
    private OssClientBean ossClientBean;
    @Autowired
    private SysProperties sysProperties;
    @Autowired
    private IRaTuCertificateService offlineCertificateService;
    @Autowired
    private ITuCertificateService onlineCertificateService;
    @Autowired
    private IRaTrainingService raTrainingService;
    @Autowired
    private IRaTrainingService trainingService;
    @DubboReference
    private IHseCompanyProviderService hseCompanyProviderService;
    @DubboReference
    private ITrainingSyncProvider rayTrainingSyncProvider;
    @DubboReference
    private ISysFileProvideService sysFileProvideService;
    @DubboReference
    private ISyncTrainInfoService syncTrainInfoService;

    /**
     * Supplies the distributed locks that serialize certificate-number assignment for records
     * sharing an area, year and certificate type.
     */
    @Autowired
    RedisLockRegistry lockRegistry;

    /**
     * Classpath location of the font; its resolved file path is passed to the template as
     * certFont.
     */
    public static final String certFont = "templates/ali/AlibabaPuHuiTi-3-55-Regular.ttf";


    /**
     * 根据证书ID-生成
     *
     * @param certId
     */
    public void genCert(Long certId) {
        // Unlike the record overload, which returns silently, a missing id is reported to the
        // caller as a ServiceException.
        RaTuCertificate db = offlineCertificateService.getById(certId);
        if (db == null) {
            throw new ServiceException("数据不存在");
        }
        genCert(db);
    }

    /**
     * 根据证书记录-生成
     *
     * @param record
     */
    public void genCert(RaTuCertificate record) {
        if (record == null) {
            return;
        }
        // A record that already has a PDF URL is skipped, so calling this again after a successful
        // run does nothing.
        if (StringUtils.isNotEmpty(record.getPdfUrl())) {
            return;
        }
        // 培训结果：1-合格
        if (!(record.getTrainingResult() != null && record.getTrainingResult() == 1)) {
            return;
        }
        // 状态：2-已提交
        if (!(record.getStatus() != null && record.getStatus() == 2)) {
            return;
        }
        // Blank types are logged as errors, while other non-unit types below are skipped without a
        // log.
        if (StrUtil.isBlank(record.getCertType())) {
            log.error("【线下证书生成】【单位】证书类型缺失：certId:{}", record.getId());
            return;
        }
        if (!(StrUtil.equals(record.getCertType(), TrainingPersonTypeEnum.MAIN_IN_CHARGE.getValue()) ||
                StrUtil.equals(record.getCertType(), TrainingPersonTypeEnum.HEALTH_ADMIN.getValue()))
        ) {
            // 只针对单位（主要负责人、卫生管理人员）进行处理
            return;
        }
        // 【单位】
        if (record.getIssueTime() == null) {
            log.error("【线下证书生成】【单位】发证日期缺失：certId:{}", record.getId());
            return;
        }
        // The expiry date is also required before any remote lookup is made.
        if (record.getInvalidDate() == null) {
            log.error("【线下证书生成】【单位】发证日期缺失：certId:{}", record.getId());
            return;
        }
        Long tid = record.getTid();
        Long cid = record.getCid();
        Long certId = record.getId();
        // The year of issueTime is both part of the lock key and the year used when requesting a
        // new certificate number.
        Integer year = DateUtil.year(record.getIssueTime());

        // The training is only checked for existence here; it is not passed on to file generation.
        RaTraining training = raTrainingService.getById(tid);
        if (training == null) {
            log.error("【线下证书生成】【单位】培训信息缺失：certId:{}，tid:{}", record.getId(), record.getTid());
            return;
        }
        HseCompanyVo hseCompanyVo = hseCompanyProviderService.getInfoById(cid);
        if (hseCompanyVo == null) {
            log.error("【线下证书生成】【单位】单位不存在,certId：{},cid:{}", certId, cid);
            return;
        }

        // 锁按行政区划、年份和证书类型区分
        Long areaId = hseCompanyVo.getAreaId();
        if (areaId == null) {
            log.error("【线下证书生成】【单位】单位行政区划id不存在,certId：{},cid:{}", certId, cid);
            return;
        }
        // Only the digit count is checked: an areaId of 12345 (5 digits) is rejected and 123456 is
        // accepted.
        if (areaId.toString().length() < 6) {
            log.error("【线下证书生成】【单位】行政区划编码格式不正确，certId{}，areaId：{} - cid：{}", certId, areaId, cid);
            return;
        }


        // Masking changes the in-memory record before locking; these values reach the database
        // only through the final updateById in genCertPdfFile.
        idCardProcessing(record);
        record.setYear(year);
        // 获取证书编号生成锁
        String lock_key = CertService.getKey(areaId, year, record.getCertType());
        Lock lock = lockRegistry.obtain(lock_key);
        boolean locked = false;
        try {
            // Waits up to 10 minutes; if the lock is not obtained, nothing is generated and
            // nothing is logged.
            locked = lock.tryLock(10, TimeUnit.MINUTES);
            if (locked) {
                log.debug("生成证书编号-获取锁：key:“{}“-id:{}-uname：{}", lock_key, record.getId(), record.getUname());
                genCertFile(record, hseCompanyVo);
            }
        } catch (Exception e) {
            log.error("【线下证书生成】【单位】文件生成失败e：{}", e);
        } finally {
            // Unlock runs only when tryLock succeeded, because releasing a lock this thread does
            // not hold is an error.
            if (locked) {
                log.debug("生成证书编号-释放锁：key:“{}“-id:{}-uname:{}", lock_key, record.getId(), record.getUname());
                lock.unlock();
            }
        }
    }

    /**
     * Fills desensitizationIdCard for the template. A valid 18-character ID keeps its first
     * character and last two, with the rest masked. Any other value of 3 or more characters keeps
     * its first and last character, so AB12345 becomes A*****5. A shorter value keeps its first
     * character and gets *** appended, so AB becomes A***.
     */
    private void idCardProcessing(RaTuCertificate record) {
        // 身份证脱敏处理
        String idcard = record.getIdCard();
        if (StrUtil.isNotBlank(idcard)) {
            record.setIdCard(idcard);
            final boolean validCard = IdcardUtil.isValidCard(idcard);
            String desensitizationIdCard = null;
            if (validCard && StrUtil.length(idcard) == 18) {
                // 有效的 18 位身份证
                desensitizationIdCard = DesensitizedUtil.idCardNum(idcard, 1, 2);
            } else {
                // 其他证件：不少于3位时保留首尾各1位，否则保留首位并补 ***
                int length = StrUtil.length(idcard);
                if (length >= 3) {
                    desensitizationIdCard = DesensitizedUtil.idCardNum(idcard, 1, 1);
                } else {
                    desensitizationIdCard = StrUtil.subPre(idcard, 1) + "***";
                }
            }
            record.setDesensitizationIdCard(desensitizationIdCard);
        } else {
            // 如果没有身份证，填充默认值
            record.setIdCard("         -        ");
            record.setDesensitizationIdCard("         -        ");
        }
    }

    private void genCertFile(RaTuCertificate record, HseCompanyVo hseCompanyVo) {
        // A number is requested only when the record has none. That request and the save that
        // follows run while genCert holds the area/year/type lock, so two records with the same
        // key are not numbered at the same time.
        if (StringUtils.isEmpty(record.getCertificateNo())) {
            TuCertificate certificateNo = onlineCertificateService.getCertificateNoV2(hseCompanyVo.getAreaId(), DateUtil.year(record.getIssueTime()), record.getCertType());
            record.setAreaId(certificateNo.getAreaId());
            record.setYear(certificateNo.getYear());
            record.setSerialNo(certificateNo.getSerialNo());
            // The new number is saved at once, so a later rendering or upload failure does not
            // lose it, and a retry reuses it instead of drawing another.
            record.setCertificateNo(certificateNo.getCertificateNo());
            // 保存新获取的证书编号
            updateCertificateNo(record);
        }
        // The background is fixed, and the background id decides orientation, background image,
        // template file and colour in genCertFile.
        CertBgEnum certBgEnum = CertBgEnum.GRAY_C;
        record.setBackgroundId(certBgEnum.getValue());

        // 更新之前检查证书编号是否重复
        checkGenResult(record);

        // 生成证书文件并上传
        genCertPdfFile(record);
    }

    /**
     * 对生成的文件进行上传，并且更新到数据库
     *
     * @param record
     */
    private void genCertPdfFile(RaTuCertificate record) {
        // genCertFile returns null on any rendering error; uploadBackstage then throws, so the
        // record is not updated.
        File file = genCertFile(record);
        SysFileModel pdfSysFile = uploadBackstage(file, file == null ? null : file.getName());
        // 记录证书文件信息
        record.setPdfFileId(pdfSysFile.getId());
        record.setPdfUrl(pdfSysFile.getOssUrl());
        record.setUpdateDate(LocalDateTime.now());
        // Uniqueness is checked again just before the full record is written, covering anything
        // that changed during rendering and upload.
        checkGenResult(record);
        offlineCertificateService.updateById(record);
    }

    /**
     * 检查生成结果
     *
     * @param record
     */
    private void checkGenResult(RaTuCertificate record) {
        // Looks the number up among certificates. Zero rows passes. Two or more rows fail. One row
        // passes only if its id equals this record's id: if the number is held by id 7 alone,
        // record 7 passes and record 8 fails.
        List<TuCertificate> list = onlineCertificateService.getByCertificateNoForCheckResult(record.getCertificateNo());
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

    /**
     * Fills the Freemarker data model, renders the HTML into a PDF under the local storage root
     * and returns the file, or null on failure.
     */
    private File genCertFile(RaTuCertificate certificateData) {
        OfflineCertConfig certSetting = new OfflineCertConfig();
        // 根据背景判断是否横向
        boolean rotate = CertBgEnum.isRotate(certificateData.getBackgroundId());
        // 证书模板图片地址
        String bgImg = CertBgEnum.getBgImg(certificateData.getBackgroundId());
        String bgImgPreBase = "templates/images/" + bgImg;
        URL resource = ResourceUtil.getResource(bgImgPreBase);
        String certFileName = CertBgEnum.getCertFile(certificateData.getBackgroundId());
        Map<Object, Object> dataMap = new HashMap<>(5);
        dataMap.put("certificateData", certificateData);
        dataMap.put("score", "合格");
        dataMap.put("certTypeName", TrainingPersonTypeEnum.getNameByValue2(certificateData.getCertType()));
        dataMap.put("bgImgUrl", resource.getPath());
        // 与背景图一致的颜色
        dataMap.put("color", CertBgEnum.getColorValue(certificateData.getBackgroundId()));
        // 证书配置信息
        dataMap.put("certSetting", certSetting);
        // Path made of resource code, cert folder, a date-based folder and a fresh snowflake id,
        // so each certificate gets its own directory and files with equal names do not clash.
        String uploadDir = UploadFileParameter.FILE_PATH + FileResourceEnum.radiation_training.getCode() + UploadFileParameter.FILE_PATH_SEP + UploadFilePathEnum.CERT.getPath()
                + UploadFileParameter.FILE_PATH_SEP + FileUploadSimple.getDataPath() + UploadFileParameter.FILE_PATH_SEP + IdUtil.getSnowflakeNextId();

        String realPath = ossClientBean.getLocal() + uploadDir;
        // The file name combines the person's name with the certificate number.
        String filePath = realPath + UploadFileParameter.FILE_PATH_SEP + certificateData.getUname() + "-" + certificateData.getCertificateNo() + ".pdf";
        // The QR code encodes the configured verification URL followed by the record id, rendered
        // as a 150x150 JPG in Base64 for embedding in the HTML.
        String qrUrl = sysProperties.getCertQrUrl() + certificateData.getId();
        dataMap.put("qrUrl", QrCodeUtil.generateAsBase64(qrUrl, new QrConfig(150, 150), "jpg"));

        dataMap.put("certFont", ResourceUtil.getResource(certFont).getPath());

        try {
            // Creates the per-certificate directory before the file stream is opened.
            Files.createDirectories(Paths.get(realPath));
            ConverterProperties properties = new ConverterProperties();
            File file = new File(filePath);
            try (FileOutputStream os = new FileOutputStream(file)) {
            PdfWriter pdfWriter = new PdfWriter(os);
            PdfDocument pdfDocument = new PdfDocument(pdfWriter);
            // 纸张大小
            PageSize pageSize = PageSize.A4;
            if (rotate) {
                pageSize = pageSize.rotate();
            }
            // 上下左右页边距
            pageSize.applyMargins(0, 0, 0, 0, true);
            pdfDocument.setDefaultPageSize(pageSize);
            PdfDocumentInfo documentInfo = pdfDocument.getDocumentInfo();
            documentInfo.setAuthor("示例单位")
                    .setCreator("浙江职业健康在线系统")
                    .setKeywords("职业健康在线培训证书")
                    .setTitle(String.format("%s的证书", "线下培训证书"))
                    .setSubject(String.format("%s的证书", "线下培训证书"));
            // Renders the template to HTML and converts it into the prepared document; the stream
            // is closed by try-with-resources once the conversion returns.
            HtmlConverter.convertToPdf(FreemarkUtil.loadFreemarkFile(dataMap, certFileName), pdfDocument, properties);
            return file;
            }
        } catch (Exception e) {
            log.error("Exception：", e);
            return null;
        }
    }

    /**
     * Puts the file into object storage, records it as a system file and returns the saved model,
     * whose id and OSS URL are copied onto the certificate.
     */
    public SysFileModel uploadBackstage(File file, String ossFileName) {
        if (file == null) {
            throw new ServiceException("生成证书失败，您可尝试稍后再次操作！");
        }
        // 去除绝对路径
        String uploadDir = file.getParent().replace(ossClientBean.getLocal(), "").replace("\\", "/");
        int fileResource = FileResourceEnum.radiation_training.getValue();
        String originalFilename = file.getName();
        String fileExt = FilenameUtils.getExtension(file.getName());
        String ossUrl = null;
        // The object is uploaded only when isAsynch is true; otherwise ossUrl stays null and the
        // saved file record has no URL.
        if (ossClientBean.isAsynch()) {
            String fullname = StringUtils.isEmpty(FilenameUtils.getExtension(originalFilename)) ? originalFilename + "." + fileExt : originalFilename;
            ossUrl = ossClientBean.OSSPutObject(ossFileName, file, uploadDir, fullname);
            log.debug("上传后的文件路径为：{}", ossUrl);
        }
        SysFileModel sysFileModel = new SysFileModel();
        sysFileModel.setResource(fileResource)
                .setFileName(originalFilename)
                .setFileSize(String.valueOf(file.length()))
                .setFileExt(fileExt)
                .setFileHash(MD5.create().digestHex(file))
                .setOssUrl(ossUrl);
        // 清除文件
        file.delete();
        // The system file service assigns the id that becomes pdfFileId on the certificate.
        return sysFileProvideService.addSysFile(sysFileModel, null);
    }

    /**
     * Returns null when the sync succeeds and a message otherwise. The three precondition messages
     * are returned without touching the database.
     */
    public String syncCertInfo(RaTuCertificate certificate) {
        if (StrUtil.isBlank(certificate.getPdfUrl())) {
            return "证书未生成";
        }

        // 状态：2-已提交
        if (
                !(certificate.getStatus() != null && certificate.getStatus() == 2)
        ) {
            return "证书未提交";
        }
        if (
                certificate.getTrainingResult() == null || certificate.getTrainingResult() != 1
        ) {
            return "培训结果不及格";
        }
        String s = null;
        String errResult = null;
        try {
            RaTraining training = trainingService.getById(certificate.getTid());
            RaTuCertificateModel syncParam = genSyncParam(certificate, training);
            // The remote service reports its outcome as a string, and an empty string counts as
            // success.
            s = syncTrainInfoService.syncSpecialCommitteeTrainCertInfo(syncParam);
        } catch (Exception e) {
            log.error("Exception：", e);
            s = "远程接口调用异常";
            errResult = s;
        } finally {
            updateSyncResult(certificate.getId(), s);
            // A non-empty reply that does not contain the success text is returned to the caller
            // as an error.
            if (StrUtil.isNotEmpty(s) && !s.contains("同步成功")) {
                errResult = s;
            }
        }
        return errResult;
    }

    /**
     * Builds the remote payload from the certificate. The PDF URL is read from the stored system
     * file by pdfFileId rather than from the record's pdfUrl, and the training supplies only its
     * id.
     */
    private RaTuCertificateModel genSyncParam(RaTuCertificate record, RaTraining training) {
        SysFile file = sysFileProvideService.getRawFileData(record.getPdfFileId());
        RaTuCertificateModel syncParam = new RaTuCertificateModel();
        syncParam.setId(record.getId());
        syncParam.setTid(training.getId());
        syncParam.setUname(record.getUname());
        syncParam.setIdCard(record.getIdCard());
        syncParam.setCertType(record.getCertType());
        syncParam.setCertificateNo(record.getCertificateNo());
        syncParam.setCid(record.getCid());
        syncParam.setIssueTime(record.getIssueTime());
        syncParam.setInvalidDate(record.getInvalidDate());
        syncParam.setPdfFileId(record.getPdfFileId());
        syncParam.setPdfUrl(file.getOssUrl());
        return syncParam;
    }

    /**
     * Builds an entity with only the id and the sync fields set, then updates it by id: an empty
     * result is stored as the success text with state 1, and anything else is stored as given with
     * state 2.
     */
    private void updateSyncResult(Long tuCertificateId, String s) {
        RaTuCertificate tuCertificate = new RaTuCertificate();
        if (tuCertificateId == null) {
            throw new ServiceException("无法识别证书");
        }
        tuCertificate.setId(tuCertificateId);
        tuCertificate.setSyncDes(StringUtils.isEmpty(s) ? "同步成功" : s);
        tuCertificate.setSyncState(StringUtils.isEmpty(s) ? 1 : 2);
        offlineCertificateService.updateById(tuCertificate);
    }

    /**
     * 更新证书信息(主要是编号)
     *
     * @param record
     */
    private void updateCertificateNo(RaTuCertificate record) {
        // Both the id and the number are required, and only the numbering fields are copied onto
        // the entity that is updated.
        if (record.getId() == null || StrUtil.isBlank(record.getCertificateNo())) {
            throw new ServiceException("证书编号或者编码不可为空");
        }
        RaTuCertificate tuCertificate = new RaTuCertificate();
        tuCertificate.setId(record.getId());
        tuCertificate.setAreaId(record.getAreaId());
        tuCertificate.setYear(record.getYear());
        tuCertificate.setSerialNo(record.getSerialNo());
        tuCertificate.setCertificateNo(record.getCertificateNo());
        offlineCertificateService.updateById(tuCertificate);
    }
}

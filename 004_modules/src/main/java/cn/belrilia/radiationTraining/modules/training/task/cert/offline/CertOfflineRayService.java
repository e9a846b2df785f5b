/*
 * Builds PDF certificates for offline radiation-work training records and pushes finished ones to
 * a remote sync service. genCert screens a record on status, result, type, dates and company area,
 * masks the ID card, then holds a Redis lock keyed on area, year and certificate type. Under that
 * lock it assigns a certificate number if none exists, renders a Freemarker template into a PDF
 * with iText, uploads it to OSS and saves the file id and URL on the record. checkGenResult runs
 * before and after rendering so that a certificate number shared with another record aborts the
 * save. syncCertInfo is separate: it sends a generated, submitted and passed certificate to the
 * remote provider and stores the outcome on the record.
 */
package cn.belrilia.radiationTraining.modules.training.task.cert.offline;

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
import cn.belrilia.rho.modules.sys.model.c.param.TrainingOfflineCertSyncParam;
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
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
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

@Service
@Slf4j
public class CertOfflineRayService {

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

    /**
     * Remote Dubbo provider that receives offline certificate data in syncCertInfo.
     */
    @DubboReference
    private ITrainingSyncProvider rayTrainingSyncProvider;

    @DubboReference
    private ISysFileProvideService sysFileProvideService;

    /**
     * Registry of Redis-backed locks, so number allocation and file generation are serialized
     * across application instances, not just threads.
     */
    @Autowired
    RedisLockRegistry lockRegistry;

    /**
     * Classpath location of the certificate font; genCertFile resolves it to a filesystem path for
     * the template.
     */
    public static final String certFont = "templates/ali/AlibabaPuHuiTi-3-55-Regular.ttf";

    // 生成证书
    public void genCert(Long certId) {
        // Loads the record by id; only a missing record raises an error here, because the overload
        // below reports problems by logging and returning.
        RaTuCertificate db = offlineCertificateService.getById(certId);
        if (db == null) {
            throw new ServiceException("数据不存在");
        }
        genCert(db);
    }

    /**
     * Returns silently when the record already has a PDF URL, so a generated certificate is never
     * regenerated, or when it is not passed (result 1) and submitted (status 2).
     */
    public void genCert(RaTuCertificate record) {
        if (record == null) {
            return;
        }
        if (StringUtils.isNotEmpty(record.getPdfUrl())) {
            return;
        }
        if (record.getTrainingResult() == null || record.getTrainingResult() != 1) {
            return;
        }
        if (record.getStatus() == null || record.getStatus() != 2) {
            return;
        }

        if (StrUtil.isBlank(record.getCertType())) {
            log.error("【线下证书生成】【医院】证书类型缺失：certId:{}", record.getId());
            return;
        }
        // 医院证书
        if (!StrUtil.equals(record.getCertType(), TrainingPersonTypeEnum.RAY_WORK.getValue())) {
            return;
        }
        if (record.getIssueTime() == null) {
            log.error("【线下证书生成】【医院】发证日期缺失：certId:{}", record.getId());
            return;
        }
        if (record.getInvalidDate() == null) {
            log.error("【线下证书生成】【医院】发证日期缺失：certId:{}", record.getId());
            return;
        }
        Long tid = record.getTid();
        Long cid = record.getCid();
        Long certId = record.getId();
        // The issue year feeds both the lock key and the certificate number allocation, so both
        // use the same scope.
        Integer year = DateUtil.year(record.getIssueTime());
        RaTraining training = raTrainingService.getById(tid);
        if (training == null) {
            log.error("【线下证书生成】【医院】培训信息缺失：certId:{}，tid:{}", record.getId(), record.getTid());
            return;
        }
        HseCompanyVo hseCompanyVo = hseCompanyProviderService.getInfoById(cid);
        if (hseCompanyVo == null) {
            log.error("【线下证书生成】【医院】单位不存在,certId：{},cid:{}", certId, cid);
            return;
        }
        Long areaId = hseCompanyVo.getAreaId();
        if (areaId == null) {
            log.error("【线下证书生成】【医院】单位行政区划id不存在,certId：{},cid:{}", certId, cid);
            return;
        }
        // Area ids with fewer than six digits are rejected; for example 3301 has four digits and
        // stops generation here.
        if (areaId.toString().length() < 6) {
            log.error("【线下证书生成】【医院】行政区划编码格式不正确，certId{}，areaId：{} - cid：{}", certId, areaId, cid);
            return;
        }

        // 处理身份证
        idCardProcessing(record);

        // idCardProcessing has already rewritten the record's ID fields in memory; year is also
        // set so the record carries the year used in the lock key.
        record.setYear(year);
        // Records sharing area, year and certificate type share one lock, so two generations in
        // the same scope cannot take the same serial number.
        String lock_key = CertService.getKey(areaId, year, record.getCertType());
        Lock lock = lockRegistry.obtain(lock_key);
        boolean locked = false;
        try {
            // Waits up to ten minutes; if the lock is not obtained, nothing is generated and
            // nothing is logged. Any exception from numbering, rendering, checking or upload is
            // logged and swallowed, so callers never see a generation failure.
            if (lock.tryLock(10, TimeUnit.MINUTES)) {
                locked = true;
                log.debug("生成证书编号-获取锁：key:“{}“-id:{}-uname：{}", lock_key, record.getId(), record.getUname());
                genCertFile(record, hseCompanyVo);
            }
        } catch (Exception e) {
            log.error("【线下证书生成】【医院】文件生成失败e：{}", e);
            return;
        } finally {
            // The flag makes sure unlock is only called for a lock this thread actually acquired.
            if (locked) {
                log.debug("生成证书编号-释放锁：key:“{}“-id:{}-uname:{}", lock_key, record.getId(), record.getUname());
                lock.unlock();
            }
        }
    }


    /**
     * Masks the ID card for display while keeping the full value. A valid 18-character number
     * keeps its first character and last two, e.g. 15 asterisks in between; other values of length
     * 3 or more keep the first and last character; shorter ones become the first character plus
     * "***", so "AB" gives "A***". A blank ID sets both fields to a spaced dash placeholder.
     */
    private void idCardProcessing(RaTuCertificate record) {
        String idcard = record.getIdCard();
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
            record.setIdCard("         -        ");
            record.setDesensitizationIdCard("         -        ");
        }
    }

    /**
     * Runs inside the lock. A missing certificate number is allocated from area, issue year and
     * type, copied onto the record and written at once through updateCertificateNo, so the number
     * is kept even if PDF rendering later fails.
     */
    private void genCertFile(RaTuCertificate record, HseCompanyVo hseCompanyVo) {
        if (StringUtils.isEmpty(record.getCertificateNo())) {
            TuCertificate certificateNo = onlineCertificateService.getCertificateNoV2ForRay(hseCompanyVo.getAreaId(), DateUtil.year(record.getIssueTime()), record.getCertType());
            record.setAreaId(certificateNo.getAreaId());
            record.setYear(certificateNo.getYear());
            record.setSerialNo(certificateNo.getSerialNo());
            record.setCertificateNo(certificateNo.getCertificateNo());
            updateCertificateNo(record);
        }

        // The background id chosen here decides, in the PDF step, page rotation, background image,
        // template file and text color.
        CertBgEnum certBgEnum = CertBgEnum.RAY_WORK_V2;
        record.setBackgroundId(certBgEnum.getValue());
        record.setSealUrl(ossClientBean.getUrl("upload/radiationTraining/common/20250821/02c3e17d-15bb-4740-a27c-3f8fb82cb238-dzgz.png"));
        // First check, before any file is produced; a duplicate number throws, and genCert catches
        // and logs it.
        checkGenResult(record);
        genCertPdfFile(record);
    }

    /**
     * Renders, uploads and registers the PDF, then checks the number again before the full record
     * update, so a clash detected during rendering prevents saving the URL. A failed render
     * returns null and uploadBackstage throws on it.
     */
    private void genCertPdfFile(RaTuCertificate record) {
        File file = genCertFile(record);
        SysFileModel pdfSysFile = uploadBackstage(file, file == null ? null : file.getName());
        record.setPdfFileId(pdfSysFile.getId());
        record.setPdfUrl(pdfSysFile.getOssUrl());
        record.setUpdateDate(LocalDateTime.now());

        checkGenResult(record);
        offlineCertificateService.updateById(record);
    }

    /**
     * 检查结果
     *
     * @param record 记录
     */
    private void checkGenResult(RaTuCertificate record) {
        // An empty result passes; exactly one entry passes only if it has this record's id; one
        // entry with another id, or two or more entries, throw.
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

    // 生成PDF本地文件
    private File genCertFile(RaTuCertificate certificateData) {
        // Collects the template model: the record, a fixed pass label, the type name, background
        // path, color, an empty config object, QR image and font path.
        OfflineCertConfig certSetting = new OfflineCertConfig();
        boolean rotate = CertBgEnum.isRotate(certificateData.getBackgroundId());
        String bgImg = CertBgEnum.getBgImg(certificateData.getBackgroundId());
        String bgImgPreBase = "templates/images/" + bgImg;
        // The background image is a classpath resource; its URL path is handed to the template as
        // bgImgUrl.
        URL resource = ResourceUtil.getResource(bgImgPreBase);
        String certFileName = CertBgEnum.getCertFile(certificateData.getBackgroundId());
        HashMap<Object, Object> dataMap = new HashMap<>(5);

        dataMap.put("certificateData", certificateData);
        dataMap.put("score", "合格");
        dataMap.put("certTypeName", TrainingPersonTypeEnum.getNameByValue2(certificateData.getCertType()));
        dataMap.put("bgImgUrl", resource.getPath());
        dataMap.put("color", CertBgEnum.getColorValue(certificateData.getBackgroundId()));

        dataMap.put("certSetting", certSetting);

        // The directory ends in a new snowflake id, so each render gets its own folder and
        // identical file names from repeated runs do not collide.
        String uploadDir = UploadFileParameter.FILE_PATH
                + FileResourceEnum.radiation_training.getCode()
                + UploadFileParameter.FILE_PATH_SEP + UploadFilePathEnum.CERT.getPath()
                + UploadFileParameter.FILE_PATH_SEP + FileUploadSimple.getDataPath()
                + UploadFileParameter.FILE_PATH_SEP + IdUtil.getSnowflakeNextId();


        String realPath = ossClientBean.getLocal() + uploadDir;
        // The file name is built from the person's name and certificate number, then placed under
        // the local storage root.
        String filePath = realPath + UploadFileParameter.FILE_PATH_SEP + certificateData.getUname() + "-" + certificateData.getCertificateNo() + ".pdf";

        //扫码查看电子证书URL
        String qrUrl = sysProperties.getCertQrUrl() + certificateData.getId();
        // The QR code encodes the configured prefix plus the certificate id, as a 150 by 150 JPEG
        // embedded in base64.
        dataMap.put("qrUrl", QrCodeUtil.generateAsBase64(qrUrl, new QrConfig(150, 150), "jpg"));
        dataMap.put("certFont", ResourceUtil.getResource(certFont).getPath());
        File file = null;
        FileOutputStream os = null;
        try {
            Files.createDirectories(Paths.get(realPath));

            // Both paths are normalized; if the name holds separators or ".." its parent differs
            // from the created directory and the name is rejected.
            Path basePath = Paths.get(realPath).toAbsolutePath().normalize();
            Path targetPath = Paths.get(filePath).toAbsolutePath().normalize();
            if (!basePath.equals(targetPath.getParent())) {
                throw new ServiceException("证书文件名不合法");
            }

            ConverterProperties properties = new ConverterProperties();
            file = new File(filePath);
            os = new FileOutputStream(file);

            PdfWriter pdfWriter = new PdfWriter(os);
            PdfDocument pdfDocument = new PdfDocument(pdfWriter);
            PageSize pageSize = PageSize.A4;
            // Rotation turns A4 to landscape for backgrounds marked as rotated; margins are then
            // zeroed so the background covers the full page.
            if (rotate) {
                pageSize = pageSize.rotate();
            }
            pageSize.applyMargins(0, 0, 0, 0, true);
            pdfDocument.setDefaultPageSize(pageSize);
            pdfDocument.getDocumentInfo().setAuthor("示例公司").setCreator("浙江职业健康在线系统")
                    .setKeywords("职业健康在线培训证书").setTitle(String.format("%s的证书", "线下培训证书"))
                    .setSubject(String.format("%s的证书", "线下培训证书"));

            // Freemarker fills the template into HTML, which iText converts into the prepared
            // document with its page size and metadata.
            HtmlConverter.convertToPdf(FreemarkUtil.loadFreemarkFile(dataMap, certFileName), pdfDocument, properties);
            return file;
        } catch (Exception e) {
            // On any failure the stream is closed and the partial file deleted, and the method
            // returns null instead of throwing.
            log.error("Exception：", e);
            IoUtil.close(os);
            if (file != null) {
                file.delete();
            }
        }
        return null;
    }

    // 上传文件
    public SysFileModel uploadBackstage(File file, String ossFileName) {
        if (file == null) {
            throw new ServiceException("生成证书失败，您可尝试稍后再次操作！");
        }
        // Strips the local storage root and turns backslashes into slashes, so the remaining path
        // works as the OSS key prefix.
        String uploadDir = file.getParent().replace(ossClientBean.getLocal(), "").replace("\\", "/");
        int fileResource = FileResourceEnum.radiation_training.getValue();

        String originalFilename = file.getName();
        String fileExt = FilenameUtils.getExtension(file.getName());
        String ossUrl = null;

        String fullname = StringUtils.isEmpty(FilenameUtils.getExtension(originalFilename)) ? originalFilename + "." + fileExt : originalFilename;
        ossUrl = ossClientBean.OSSPutObject(ossFileName, file, uploadDir, fullname);
        log.debug("上传后的文件路径为：{}", ossUrl);

        SysFileModel sysFileModel = new SysFileModel();
        sysFileModel.setResource(fileResource)
                .setFileName(originalFilename)
                .setFileSize(String.valueOf(file.length()))
                .setFileExt(fileExt)
                .setFileHash(MD5.create().digestHex(file))
                .setOssUrl(ossUrl);

        file.delete();
        // The saved file model is returned, and its id and OSS URL are what genCertPdfFile stores
        // on the certificate.
        return sysFileProvideService.addSysFile(sysFileModel, null);
    }

    /**
     * 同步到远程【总后台】
     */
    public String syncCertInfo(RaTuCertificate certificate) {
        if (StrUtil.isBlank(certificate.getPdfUrl())) {
            return "证书未生成";
        }
        if (certificate.getStatus() == null || certificate.getStatus() != 2) {
            return "证书未提交";
        }
        if (certificate.getTrainingResult() == null || certificate.getTrainingResult() != 1) {
            return "培训结果不及格";
        }
        // s stays null unless the provider returns text or the call fails; updateSyncResult treats
        // an empty value as success.
        String s = null;
        try {
            RaTraining training = trainingService.getById(certificate.getTid());
            TrainingOfflineCertSyncParam syncParam = genSyncParam(certificate, training);
            s = rayTrainingSyncProvider.syncOfflineTrainingCert(syncParam);
        } catch (Exception e) {
            log.error("Exception：", e);
            s = "远程接口调用异常";
        } finally {
            // Runs in finally, so the outcome is stored both after a normal return and after a
            // failed remote call.
            updateSyncResult(certificate.getId(), s);
        }

        // Returns the provider's text, or the error message when the remote call fails.
        return s;
    }

    /**
     * Maps the certificate, its training and its stored PDF file into the remote payload. Issue
     * and training dates are reduced to LocalDate, while the expiry stays a LocalDateTime;
     * training type is fixed at "0" and result at 1.
     */
    private TrainingOfflineCertSyncParam genSyncParam(RaTuCertificate record, RaTraining training) {
        String trainingType = "0";
        SysFile file = sysFileProvideService.getRawFileData(record.getPdfFileId());
        TrainingOfflineCertSyncParam syncParam = new TrainingOfflineCertSyncParam();
        syncParam
            .setIdCard(record.getIdCard())
            .setName(record.getUname())
            .setSourceTrainingId(record.getTid())
            .setSourceCertId(record.getId())
            .setCid(record.getCid())
            .setTechName(record.getTrainingUnitName())
            .setCertType(TrainingPersonTypeEnum.getTcode(record.getCertType()))
            .setCertNo(record.getCertificateNo())
            .setIssuanceDate(record.getIssueTime() == null ? null : LocalDate.from(DateUtil.toLocalDateTime(record.getIssueTime())))
            .setCertValidDate(record.getInvalidDate() == null ? null : DateUtil.toLocalDateTime(record.getInvalidDate()))
            .setTrainingName(training.getName())
            .setTrainingBeginDate(training.getStartTime() == null ? null : LocalDate.from(DateUtil.toLocalDateTime(training.getStartTime())))
            .setTrainingEndDate(training.getEndTime() == null ? null : LocalDate.from(DateUtil.toLocalDateTime(training.getEndTime())))
            .setTrainingType(trainingType)
            .setResult(1)
            .setTrainingContent(null)
            .setTrainingHours(null);
        syncParam.setTechName(record.getTrainingUnitName());

        // File fields are only filled when the file record is found; a non-numeric stored size is
        // sent as null, not parsed.
        if (file != null) {
            syncParam
                .setOssUrl(file.getOssUrl())
                .setSourceFileId(file.getId())
                .setFileName(file.getFileName())
                .setFileSize(StrUtil.isNumeric(file.getFileSize()) ? Long.valueOf(file.getFileSize()) : null)
                .setFileExt(file.getFileExt())
                .setFileHash(file.getFileHash())
                .setCreatorIp(file.getCreatorIp())
            ;
        }
        return syncParam;
    }

    /**
     * Writes only id and sync fields. An empty message means success, stored as state 1 with the
     * success text; any message, such as the remote-call failure text, is stored as state 2 with
     * that message.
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
     * Requires both id and number, then writes only the numbering fields (area, year, serial,
     * number) so other columns on the record are not overwritten at this step.
     */
    private void updateCertificateNo(RaTuCertificate record) {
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

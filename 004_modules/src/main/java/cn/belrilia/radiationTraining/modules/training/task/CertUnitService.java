/*
 * Generates each certificate's PDF and attaches it to the certificate record, either for one id on
 * request or for a scheduled batch of records still lacking a PDF. genCert(TuCertificate) gathers
 * the enrollment, training, certificate settings, company and area, then fills in the holder's
 * identity fields. Under a Redis lock it assigns a serial number if the record has none and fills
 * in the display fields. It then renders a FreeMarker template to PDF with iText, uploads the file
 * and writes the result back. Last, it may hand off to a pool thread that pushes the certificate
 * and the training's obtained-certificate count to a remote system and stores the sync outcome on
 * the record.
 */
package cn.belrilia.radiationTraining.modules.training.task;

import cn.hutool.core.collection.CollUtil;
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
import cn.belrilia.modules.health.supervise.entity.trainPlan.TrainAttendModel;
import cn.belrilia.modules.uploader.FileResourceEnum;
import cn.belrilia.modules.uploader.FileUploadSimple;
import cn.belrilia.modules.uploader.UploadFileParameter;
import cn.belrilia.modules.uploader.UploadFilePathEnum;
import cn.belrilia.radiationTraining.core.framework.bootstrap.properties.SysProperties;
import cn.belrilia.radiationTraining.core.framework.utils.DateUtils;
import cn.belrilia.radiationTraining.core.framework.utils.FreemarkUtil;
import cn.belrilia.radiationTraining.core.framework.utils.StringUtils;
import cn.belrilia.radiationTraining.modules.sys.dto.sys.SysAreaDto;
import cn.belrilia.radiationTraining.modules.sys.provider.hse.IHseCompanyProviderService;
import cn.belrilia.radiationTraining.modules.sys.provider.sys.IAreaProviderService;
import cn.belrilia.radiationTraining.modules.sys.provider.sys.IEmailProviderService;
import cn.belrilia.radiationTraining.modules.sys.provider.sys.ISysFileProvideService;
import cn.belrilia.radiationTraining.modules.sys.provider.user.IUserProviderService;
import cn.belrilia.radiationTraining.modules.sys.vo.hse.HseCompanyVo;
import cn.belrilia.radiationTraining.modules.sys.vo.sys.SysFileModel;
import cn.belrilia.radiationTraining.modules.sys.vo.user.PersonalUserVo;
import cn.belrilia.radiationTraining.modules.sys.vo.user.UserVo;
import cn.belrilia.radiationTraining.modules.training.dto.TrainingContext;
import cn.belrilia.radiationTraining.modules.training.entity.certificate.TuCertificate;
import cn.belrilia.radiationTraining.modules.training.entity.course.TuCourse;
import cn.belrilia.radiationTraining.modules.training.entity.enroll.TuEnroll;
import cn.belrilia.radiationTraining.modules.training.entity.enroll.TuEnrollDetail;
import cn.belrilia.radiationTraining.modules.training.entity.training.Training;
import cn.belrilia.radiationTraining.modules.training.entity.training.TrainingPersonCertificate;
import cn.belrilia.radiationTraining.modules.training.enums.CertBgEnum;
import cn.belrilia.radiationTraining.modules.training.enums.TrainingPersonTypeEnum;
import cn.belrilia.radiationTraining.modules.training.provider.toT.TrainingCallService;
import cn.belrilia.radiationTraining.modules.training.provider.toT.TrainingSynService;
import cn.belrilia.radiationTraining.modules.training.service.certificate.ITuCertificateService;
import cn.belrilia.radiationTraining.modules.training.service.course.ITuCourseService;
import cn.belrilia.radiationTraining.modules.training.service.enroll.ITuEnrollDetailService;
import cn.belrilia.radiationTraining.modules.training.service.enroll.ITuEnrollService;
import cn.belrilia.radiationTraining.modules.training.service.enroll.ITuSpecialCertificateNoService;
import cn.belrilia.radiationTraining.modules.training.service.training.ITrainingPersonCertificateService;
import cn.belrilia.radiationTraining.modules.training.service.training.ITrainingService;
import cn.belrilia.radiationTraining.modules.training.vo.certificate.TuCertVo;
import cn.belrilia.radiationTraining.modules.training.vo.enroll.CountObtainedCertificateVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingDetailVo;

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
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.stream.Collectors;

import javax.smarthse.framework.exception.ServiceException;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.io.FilenameUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.integration.redis.util.RedisLockRegistry;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Slf4j
@Service
public class CertUnitService {

    /**
     * Used only to run syncCertInfo after generation returns, so the caller never waits on the
     * remote push.
     */
    @Autowired
    private ThreadPoolTaskExecutor threadPoolTaskExecutor;

    /**
     * Supplies the local root directory for rendered files, the flag deciding whether files are
     * pushed to object storage, the upload call, and the conversion of stored paths to URLs.
     */
    @Autowired
    private OssClientBean ossClientBean;

    /**
     * Only the base URL for the QR code is read from these properties; the certificate id is
     * appended to it.
     */
    @Autowired
    private SysProperties sysProperties;

    @Autowired
    private ITuCertificateService certificateService;

    @Autowired
    private ITuEnrollService tuEnrollService;

    @Autowired
    private ITuEnrollDetailService tuEnrollDetailService;

    @Autowired
    private ITuCourseService tuCourseService;

    @Autowired
    private ITuSpecialCertificateNoService tuSpecialCertificateNoService;

    @Autowired
    private ITrainingService trainingService;

    @Autowired
    private ITrainingPersonCertificateService trainingPersonCertificateService;

    /**
     * Pushes the certificate with its attendance data, and the per-training obtained-certificate
     * count, in syncCertInfo.
     */
    @Autowired
    private TrainingSynService<TrainAttendModel> trainingSynService;

    @Autowired
    private TrainingCallService trainingCallService;

    @DubboReference
    private IHseCompanyProviderService hseCompanyProviderService;

    @DubboReference
    private IEmailProviderService emailProviderService;

    @DubboReference
    private IUserProviderService userProviderService;

    @DubboReference
    private ISysFileProvideService sysFileProvideService;

    @DubboReference
    private IAreaProviderService areaProviderService;

    /**
     * Supplies a distributed lock so that number allocation for one area, year and certificate
     * type runs one at a time across instances.
     */
    @Autowired
    RedisLockRegistry lockRegistry;

    /**
     * Classpath location of the font; its resolved filesystem path is passed to the template as
     * certFont.
     */
    public static final String certFont = "templates/ali/AlibabaPuHuiTi-3-55-Regular.ttf";


    /**
     * Batch entry point: each listed record without a PDF goes through genCert, and a failure on
     * one record is logged so the loop continues with the next.
     */
    public void genCertFile(){
        List<TuCertificate> dataList = certificateService.listNeedGenCertUnit();
        if(!CollectionUtils.isEmpty(dataList)){

            //生成电子证书 文件
            log.info("定时任务-生成证书-开始- size：{}",dataList.size());
            for (int i = 0; i < dataList.size(); i++) {
                TuCertificate record = dataList.get(i);
                // genCert makes the same check; skipping here also avoids logging a progress line
                // for records that are already done.
                if(!StringUtils.isEmpty(record.getPdfUrl())){
                    //已经生成过的无需再次生成
                    continue;
                }
                // genCert returns null for most failures itself; this catch is for exceptions that
                // escape it.
                try{
                    genCert(record);
                }catch(Exception e){
                    log.error("exception ：{}",e.toString());
                }
                log.info("定时任务-生成证书- index：{} - certNo：{}",i,record.getCertificateNo());
            }
        }
    }

    /**
     * Returns null when the id is unknown or generation yields null. A record that already has a
     * PDF comes back unchanged, so repeated calls return the same certificate view.
     */
    public TuCertVo genCert(Long id) {
        TuCertificate tuCert = certificateService.getById(id);
        if(tuCert==null){
            return null;
        }
        log.info("证书生成-开始：id：{}",id);
        tuCert = genCert(tuCert);
        if(tuCert==null){
            return null;
        }
        TuCertVo tuCertVo = new TuCertVo();
        tuCertVo.setId(tuCert.getId());
        tuCertVo.setUnitName(tuCert.getUnitName());
        tuCertVo.setTrainType(tuCert.getTrainType());
        // The stored PDF value is passed through ossClientBean.getUrl, so callers get a usable
        // link rather than the raw stored value.
        tuCertVo.setPdfUrl(ossClientBean.getUrl(tuCert.getPdfUrl()));
        tuCertVo.setIssueTime(tuCert.getIssueTime());
        tuCertVo.setUid(tuCert.getUid());
        log.info("证书生成-结束：id：{}",id);
        return tuCertVo;
    }

    /**
     * Returns the record unchanged when it already has a PDF, and null when any required data is
     * missing, training status is not 3, the unit's area is above district level (level below
     * 3), or the number, PDF or upload fails. Otherwise it fills in the record, writes the number
     * and PDF, and may start an async sync.
     */
    public TuCertificate genCert(TuCertificate record) {
        //只生成未生成证书文件的证书
        if(!StringUtils.isEmpty(record.getPdfUrl())){
            //已经生成过的无需再次生成
            return record;
        }
        //需要的训练记录信息
        TuEnrollDetail tuEnrollDetail = tuEnrollDetailService.getById(record.getEnrollDetailId());
        if(tuEnrollDetail==null){
            log.error("个人培训信息缺失TuCertificate.id：{}",record.getId());
            return null;
        }
        //需要的任务日期信息
        TuEnroll tuEnroll = tuEnrollService.getById(tuEnrollDetail.getEnrollId());
        if(tuEnroll==null){
            log.error("个人培训信息缺失tuEnroll is null. TuCertificate.id：{}",record.getId());
            return null;
        }
        // The status check runs before the training, settings and company lookups, so a record
        // that fails it costs no remote calls.
        if(tuEnrollDetail.getTrainStatus()!=3){
            log.error("个人培训未通过TuCertificate.id：{}",record.getId());
            return null;
        }
        // Training and certificate settings are fetched here but null-checked only at 240, after
        // the company and area checks have passed.
        TrainingDetailVo training = trainingService.getTrainingInfo(tuEnrollDetail.getTid());
        //需要的证书配置
        TrainingPersonCertificate personCertificate = trainingPersonCertificateService.getPersonCertificate(tuEnrollDetail.getTid(), record.getCertType());
        HseCompanyVo hseCompanyVo = hseCompanyProviderService.getInfoById(tuEnroll.getHseCid());
        if(hseCompanyVo==null){
            log.error("单位行政区划编码缺失个人培训信息缺失TuCertificate.id：{} - cid：{}",record.getId(),tuEnroll.getHseCid());
            return null;
        }

        // An area id of 0 is treated the same as a missing one, because the area id becomes part
        // of the certificate number and the lock key.
        if(hseCompanyVo.getAreaId()==null || hseCompanyVo.getAreaId() ==0){
            log.error("医院区域未精确到区县，TuCertificate.id：{}，areaId{}",record.getId(),hseCompanyVo.getAreaId());
            return null;
        }

        SysAreaDto areaById = areaProviderService.getAreaById(hseCompanyVo.getAreaId());
        // Area level must be 3 or greater; a company registered only at a higher level cannot get
        // a number.
        if(areaById==null || areaById.getLevel()==null || areaById.getLevel() <3) {
            log.error("医院区域未精确到区县!TuCertificate.id：{}，areaId{}",record.getId(),hseCompanyVo.getAreaId());
            return null;
        }
        if(training==null || personCertificate==null){
            log.error("个人培训信息缺失tuEnroll or training or personCertificate is null. TuCertificate.id：{}",record.getId());
            return null;
        }

        UserVo userVo = userProviderService.getUserVo(record.getUid());

        PersonalUserVo personalUserInfo = userProviderService.getPersonalUserInfo(record.getUid());


        //身证号脱敏
        idCardProcessing(record,personalUserInfo);
        // The name is set before locking because the lock log lines and the PDF file name
        // (name-number.pdf) both use it.
        record.setUname(userVo.getName());

        //设置了，就不生成了
        String lock_key = CertService.getKey(hseCompanyVo.getAreaId(),LocalDate.now().getYear(),record.getCertType());
        Lock lock = lockRegistry.obtain(lock_key);
        // The flag ensures the finally block unlocks only a lock this thread actually holds.
        boolean locked = false;
        try{
            // If the lock is not obtained within ten minutes, nothing is generated and the method
            // still continues past the block and returns the record.
            if (lock.tryLock(10, TimeUnit.MINUTES)){
                locked = true;
                log.debug("生成证书编号-获取锁：key:“{}“-id:{}-uname：{}",lock_key,record.getId(),record.getUname());
                
                //没有设置才生成
                invokeGenFileTask(record, hseCompanyVo, training, personCertificate,tuEnroll);
            }
        }catch(Exception e){
            log.error("exception ：{}",e.toString());
            return null;
        } finally {
            log.debug("生成证书编号-释放锁：key:“{}“-id:{}-uname:{}",lock_key,record.getId(),record.getUname());
            if (locked) {
                lock.unlock();
            }
        }

        record.setUname(userVo.getName());
        // The pool thread uses the objects captured here. syncCertInfo checks ifCanSync again, and
        // its result is stored separately through updateSyncResult.
        if (tuEnrollDetailService.ifCanSync(tuEnrollDetail)) {
            //同步证书信息
            threadPoolTaskExecutor.execute(() -> {
                syncCertInfo(record, tuEnrollDetail,tuEnroll, training);
            });
        }
        return record;
    }

    /**
     * All three identity fields come from the personal profile, not from the certificate record.
     */
    private void idCardProcessing(TuCertificate record,PersonalUserVo personalUserInfo){

        record.setIdCard(personalUserInfo.getIdcard());
        record.setDesensitizationIdCard(idCardProcessing2(personalUserInfo.getIdcard()));
        record.setSex(idCardProcessingSex(personalUserInfo));
    }

    /**
     * Resolution order: a valid ID number decides the label from its gender digit (Hutool returns
     * 1 for male). Otherwise the profile sex is used when it is 1 or 0. Otherwise the label is
     * "-". Example: a blank ID with profile sex 0 yields the female label.
     */
    private String idCardProcessingSex(PersonalUserVo personalUserInfo){
        String idcard =  personalUserInfo.getIdcard();
        Integer personInfoSex = personalUserInfo.getSex();
        String sexStr ="-";
        if (StrUtil.isNotBlank(idcard)) {
            Boolean isIdCard = IdcardUtil.isValidCard(idcard);
            if(isIdCard){
                int sex = IdcardUtil.getGenderByIdCard(idcard);
                sexStr = (sex == 1 ? "男" : "女");
            }else{
                // Profile values other than 1 and 0, such as 2, fall through to "-".
                if(personInfoSex!=null && (personInfoSex==1 || personInfoSex ==0)){
                    sexStr = (personInfoSex == 1 ? "男" : "女");
                }else{
                    sexStr = "-";
                }
            }

        }else{
            if(personInfoSex!=null && (personInfoSex==1 || personInfoSex ==0)){
                sexStr = (personInfoSex == 1 ? "男" : "女");
            }else{
                sexStr = "-";
            }
        }
        return sexStr;
    }

    /**
     * Masking keeps a prefix and suffix and stars the middle. A valid 18-character ID keeps 1
     * leading and 2 trailing characters (1 + 15 stars + 2). Any other ID of 3 or more characters
     * keeps one at each end, so a valid 15-digit ID or "ABC123" becomes "A****3". A shorter one
     * becomes its first character plus three stars.
     */
    private String idCardProcessing2(String idcard){
        String desensitizationIdCard = null;
        if (StrUtil.isNotBlank(idcard)) {
            boolean validCard = IdcardUtil.isValidCard(idcard);
            if(validCard && StrUtil.length(idcard)==18){
                desensitizationIdCard =  DesensitizedUtil.idCardNum(idcard,1,2);
            }else{
                int length = StrUtil.length(idcard);
                if(length>=3){
                    desensitizationIdCard =  DesensitizedUtil.idCardNum(idcard,1,1);
                }else{
                    desensitizationIdCard = StrUtil.subPre(idcard,1) +
                            "***";
                }
            }
        }else{
            // A blank ID gets a fixed dash padded with spaces instead of null, so the template
            // always has text to print.
            desensitizationIdCard = "         -        ";
        }
        return desensitizationIdCard;
    }

    /**
     * Runs only while the lock is held. The number is allocated only when the record has none, and
     * it is persisted at once so that a later failure does not lose it.
     */
    private void invokeGenFileTask(TuCertificate record, HseCompanyVo hseCompanyVo, Training training, TrainingPersonCertificate personCertificate,TuEnroll tuEnroll) {
        //生成证书编号
        if(StringUtils.isEmpty(record.getCertificateNo())){

            // The returned entity carries the area, year, serial and full number, which are copied
            // onto the record before the partial update.
            TuCertificate certificateNo = certificateService.getCertificateNoV2(hseCompanyVo.getAreaId(), LocalDate.now().getYear(), record.getCertType());
            record.setAreaId(certificateNo.getAreaId());
            record.setYear(certificateNo.getYear());
            record.setSerialNo(certificateNo.getSerialNo());
            record.setCertificateNo(certificateNo.getCertificateNo());
            updateCertificateNo(record);
        }

        //特种作业操作证证书编号
        record.setQualificationCertNo(tuSpecialCertificateNoService.getCertNoByDetailId(record.getEnrollDetailId(),record.getCertType()));
        //任务名称
        record.setTrainingName(training.getTrainName());
        //特种作业发证单位
        record.setTrainingUnitName(training.getIsCurrency()==0?personCertificate.getAwardUnit():tuEnroll.getIssueUnitName());
        //单位名称
        record.setUnitName(hseCompanyVo.getName());
        //培训类型
        record.setTrainType(training.getTrainType());
        //培训开始日期
        record.setTrainStarDate(training.getTrainStarTime());
        //培训结束日期
        record.setTrainEndDate(training.getTrainEndTime());
        //证书发证日期
        record.setIssueTime(record.getIssueTime()==null?new Date():record.getIssueTime());
        //证书失效日期
        if(personCertificate.getValidityDate()!=null){
            // Validity is added in years and review in months to the issue time; for example,
            // validity 4 and review 6 give an expiry four years and a review six months after
            // issue.
            record.setInvalidDate(DateUtils.addYear(record.getIssueTime(),personCertificate.getValidityDate()));
        }
        //复审时间
        if(personCertificate.getReviewDate()!=null){
            record.setReviewDate(DateUtils.addMonth(record.getIssueTime(),personCertificate.getReviewDate()));
        }

        //证书底板id
        record.setBackgroundId(personCertificate.getBackgroundId());
        //电子签章图
        record.setSealUrl(ossClientBean.getUrl(personCertificate.getElectronicSeal()));

        // Checks that the number is not held by another record before any file work. A clash
        // throws and aborts both rendering and upload.
        checkGenResult(record);

        genCertPdfFile(record, personCertificate);
    }

    /**
     * A trainCourse value of 1 adds a course-hours description to the template; any other value
     * renders without one.
     */
    private void genCertPdfFile(TuCertificate record, TrainingPersonCertificate personCertificate) {

        File file ;
        //课程学时描述
        if(personCertificate.getTrainCourse()==1){
            file = genCertFile(record,personCertificate,tuCourseService.getByEnrollDetailId(record.getEnrollDetailId()));
        }else{
            file = genCertFile(record, personCertificate);
        }
        //上传证书到后台并拿到id
        SysFileModel pdfSysFile = uploadBackstage(file, file == null ? null : file.getName());
        record.setPdfFileId(pdfSysFile.getId());
        record.setPdfUrl(pdfSysFile.getOssUrl());
        record.setUpdateTime(new Date());
        //证书信息更新证书地址
        checkGenResult(record);
        // This full update persists every display field filled in invokeGenFileTask, together with
        // the file id and PDF path.
        certificateService.updateById(record);
    }

    /**
     * 校验证书编号未被其他证书占用
     * @param record
     */
    private void checkGenResult(TuCertificate record) {
        // Zero rows passes. One row passes only if it is this record, so [id 7] passes for record
        // 7 but [id 8] fails. Two or more rows always fail.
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
    /**
     * Writes a new entity carrying only the id and the four numbering fields, so the other columns
     * of the row are not set from this object.
     */
    private void updateCertificateNo(TuCertificate record) {
        //证书编号
        if(record.getId() != null && !StrUtil.isBlank(record.getCertificateNo())){
            //修改证书编号
            TuCertificate tuCertificate = new TuCertificate();
            tuCertificate.setId(record.getId());
            tuCertificate.setAreaId(record.getAreaId());
            tuCertificate.setYear(record.getYear());
            tuCertificate.setSerialNo(record.getSerialNo());
            tuCertificate.setCertificateNo(record.getCertificateNo());
            certificateService.updateById(tuCertificate);
        }else{
            // Thrown inside the lock, so genCert logs it and returns null.
            throw new ServiceException("证书编号或者编码不可为空");
        }
    }

    /**
     * Public, so it may be called outside genCert; the ifCanSync check is repeated for that
     * reason. The company id is sent as the token and the username as the phone.
     */
    public void syncCertInfo(TuCertificate record, TuEnrollDetail tuEnrollDetail,TuEnroll tuEnroll, Training training) {
        if (!tuEnrollDetailService.ifCanSync(tuEnrollDetail)) {
            return;
        }
        String s = null;
        UserVo userVo = userProviderService.getUserVo(tuEnrollDetail.getUid());
        //同步考勤记录型证书信息
        try {
            // An empty return string counts as success; any text returned is stored as the failure
            // description.
            s = trainingSynService.syncTrainAttendAndCertInfo(
                    new TrainingContext()
                            .setTraining(training)
                            .setTuEnroll(tuEnroll)
                            .setTuEnrollDetail(tuEnrollDetail)
                            .setTuCertificate(record)
                            .setToken(String.valueOf(tuEnroll.getHseCid()))
                            .setUserPhone(userVo.getUsername()),(byte) 1
            );
        } catch (Exception e) {
            log.error("Exception：", e);
            updateSyncResult(record.getId(),"远程接口调用异常");
            return;
        }
        // Stored before the count sync, so a later count failure overwrites a successful
        // certificate sync status with the exception text.
        updateSyncResult(record.getId(),s);
        try {
            //同步任务已取证人数
            List<Long> tids = new ArrayList<>();
            tids.add(tuEnrollDetail.getTid());
            // Queried for a single training id, so only the first entry is used.
            List<CountObtainedCertificateVo> numVos = tuEnrollDetailService.countObtainedCertificateNum(tids);
            if (!CollectionUtils.isEmpty(numVos)) {
                trainingSynService.syncObtainedCertificateNum(numVos.get(0).getTid(), numVos.get(0).getNum());
            }
        } catch (Exception e) {
            log.error("Exception：", e);
            updateSyncResult(record.getId(),"远程接口调用异常");
        }
    }

    /**
     * An empty message gives state 1 and the success text; a non-empty one gives state 2 with the
     * message as its description. A null id throws before anything is written.
     */
    private void updateSyncResult(Long tuCertificateId,String s){
        TuCertificate tuCertificate = new TuCertificate();
        if(tuCertificateId==null){
            throw new ServiceException("无法识别证书");
        }
        tuCertificate.setId(tuCertificateId);
        tuCertificate.setSyncDes(StringUtils.isEmpty(s) ? "同步成功" : s);
        tuCertificate.setSyncState(StringUtils.isEmpty(s) ? 1 : 2);
        certificateService.updateById(tuCertificate);
    }

    /**
     * The no-course path passes a null courseDesc; the cast picks the String overload.
     */
    private File genCertFile(TuCertificate certificateData,TrainingPersonCertificate certSetting) {
        return genCertFile(certificateData,certSetting,(String)null);
    }

    private File genCertFile(TuCertificate certificateData,TrainingPersonCertificate certSetting,List<TuCourse> courseList) {
        return genCertFile(certificateData,certSetting,formateCourseDesc(courseList));
    }

    /**
     * The background id selects the orientation, background image, template file and text color
     * from CertBgEnum. Everything the template reads is put into dataMap.
     */
    private File genCertFile(TuCertificate certificateData,TrainingPersonCertificate certSetting,String courseDesc) {
        boolean rotate = CertBgEnum.isRotate(certificateData.getBackgroundId());
        String bgImg = CertBgEnum.getBgImg(certificateData.getBackgroundId());
        String bgImgPreBase = "templates/images/"+bgImg;
        URL resource = ResourceUtil.getResource(bgImgPreBase);

        //需要更换模板的话
        String certFileName = CertBgEnum.getCertFile(certificateData.getBackgroundId());
        HashMap<Object, Object> dataMap = new HashMap<>(5);
        dataMap.put("certificateData",certificateData);
        dataMap.put("certTypeName", TrainingPersonTypeEnum.getNameByValue2(certificateData.getCertType()));
        dataMap.put("courseDesc",courseDesc);
        // The image is given as a filesystem path so the HTML converter can load it directly.
        dataMap.put("bgImgUrl",resource.getPath());
        dataMap.put("color",CertBgEnum.getColorValue(certificateData.getBackgroundId()));
        dataMap.put("certSetting",certSetting);

        //路径：file.path
        //item-dir：file.pathSep
        //date:date
        //filename:fileUuid

        String uploadDir = UploadFileParameter.FILE_PATH + FileResourceEnum.radiation_training.getCode()+UploadFileParameter.FILE_PATH_SEP+UploadFilePathEnum.CERT.getPath() +
                UploadFileParameter.FILE_PATH_SEP + FileUploadSimple.getDataPath()+UploadFileParameter.FILE_PATH_SEP + IdUtil.getSnowflakeNextId();
        // Prefixed with the local root; uploadBackstage strips that prefix again to rebuild the
        // relative storage directory.
        String realPath = ossClientBean.getLocal()+uploadDir;
        String filePath = realPath + UploadFileParameter.FILE_PATH_SEP + certificateData.getUname() +"-"+ certificateData.getCertificateNo()+".pdf";
        //生成二维码信息
        String qrUrl = sysProperties.getCertQrUrl()+certificateData.getId();
        // The QR code is a 150x150 JPEG embedded as Base64, so the template needs no image file
        // for it.
        dataMap.put("qrUrl",QrCodeUtil.generateAsBase64(qrUrl,new QrConfig(150, 150),"jpg"));
        //证书中使用的字体
        dataMap.put("certFont",ResourceUtil.getResource(certFont).getPath());

        File file = null;
        FileOutputStream os = null;
        try{
            Files.createDirectories(Paths.get(realPath));
            ConverterProperties properties = new ConverterProperties();
            file = new File(filePath);
            os = new FileOutputStream(file);
            PdfWriter pdfWriter = new PdfWriter(os);
            PdfDocument pdfDocument = new PdfDocument(pdfWriter);
            PageSize pageSize = PageSize.A4;
            if(rotate){
                // Rotated backgrounds use landscape A4.
                pageSize = pageSize.rotate();
            }
            // Zero margins let the background image fill the whole page.
            pageSize.applyMargins(0F,0F,0F,0F,true);
            pdfDocument.setDefaultPageSize(pageSize);
            PdfDocumentInfo documentInfo = pdfDocument.getDocumentInfo();
            documentInfo
                    .setAuthor("智慧职安环保科技").setCreator("浙江职业健康在线系统")
                    .setKeywords("职业健康在线培训证书").setTitle(String.format("%s的证书",certificateData.getName()))
                    .setSubject(String.format("%s的证书",certificateData.getName()));
            // FreeMarker produces the HTML string, and iText converts it into pdfDocument, closing
            // the document when done, which completes the file on disk.
            HtmlConverter.convertToPdf(FreemarkUtil.loadFreemarkFile(dataMap, certFileName), pdfDocument, properties);
            return file;
        }catch(Exception e){
            log.error("Exception：", e);
            IoUtil.close(os);
            if(file != null){
                file.delete();
            }
        }
        return null;
    }

    public SysFileModel uploadBackstage(File file, String ossFileName) {
        if(file == null){
            throw new ServiceException("生成证书失败，您可尝试稍后再次操作！");
        }

        // The local root is stripped and backslashes are turned into slashes, so the storage
        // directory mirrors the local layout on either OS.
        String uploadDir = file.getParent().replace(ossClientBean.getLocal(),"").replace("\\","/");
        int fileResource = FileResourceEnum.radiation_training.getValue();
        String originalFilename = file.getName();
        String fileExt = FilenameUtils.getExtension(file.getName());

        String ossUrl = null;
        // The object is uploaded only when the asynch flag is set; otherwise ossUrl stays null,
        // the record gets no PDF path, and the batch will try that record again.
        if(ossClientBean.isAsynch()){
            String fullname = StringUtils.isEmpty(FilenameUtils.getExtension(originalFilename)) ? originalFilename + "." + fileExt : originalFilename;
            ossUrl = ossClientBean.OSSPutObject(ossFileName, file, uploadDir, fullname);
            log.debug("上传后的文件路径为：{}",ossUrl);
        }
        SysFileModel sysFileModel = new SysFileModel();
        sysFileModel.setResource(fileResource)
                .setFileName(originalFilename)
                .setFileSize(String.valueOf(file.length()))
                .setFileExt(fileExt).setFileHash(MD5.create().digestHex(file))
                .setOssUrl(ossUrl);
        //文件还是删除算了
        file.delete();
        // The returned model supplies the file id that genCertPdfFile stores as pdfFileId.
        return sysFileProvideService.addSysFile(sysFileModel,null);
    }

    /**
     * Returns null for a null or empty list, matching the no-course path. Otherwise it formats
     * each course as name plus whole class hours and joins them with a full-width semicolon.
     */
    private static String formateCourseDesc(List<TuCourse> courseList) {
        if(CollectionUtils.isEmpty(courseList)){
            return null;
        }
        final int MAX_SIZE = 7;
        String suffix = "";
        // Lists with more than 7 courses are cut to the first 7 and get a suffix; for example, 9
        // courses show 7 and the suffix.
        if (courseList.size() > 7) {
            courseList = courseList.subList(0, MAX_SIZE);
            suffix = "等";
        }
        // intValue drops any fraction of the class hours, so 2.5 prints as 2.
        String collect = courseList.stream()
                .map(record -> String.format("%s（%s课时）", record.getCourseName(), record.getClassHour().intValue()))
                .collect(Collectors.joining("；"));
        return collect+suffix;
    }
}

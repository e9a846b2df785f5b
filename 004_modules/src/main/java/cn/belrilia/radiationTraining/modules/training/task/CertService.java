/*
 * Routes certificate work to one of two generators based on the training's target. Unit (HSE)
 * certificates go to CertUnitService and radiation certificates go to CertRayService. The batch
 * path runs both generators in turn. The single path loads the certificate, its enrollment detail
 * and its training, dispatches by target, and maps the result to a TuCertVo. The class also emails
 * a download link to the certificate's user and forwards sync calls to the same two services.
 */
package cn.belrilia.radiationTraining.modules.training.task;

import cn.belrilia.framework.oss.bean.OssClientBean;
import cn.belrilia.modules.health.supervise.entity.trainPlan.TrainAttendModel;
import cn.belrilia.radiationTraining.core.framework.bootstrap.properties.SysProperties;
import cn.belrilia.radiationTraining.core.framework.utils.StringUtils;
import cn.belrilia.radiationTraining.modules.sys.provider.hse.IHseCompanyProviderService;
import cn.belrilia.radiationTraining.modules.sys.provider.sys.IEmailProviderService;
import cn.belrilia.radiationTraining.modules.sys.provider.sys.ISysFileProvideService;
import cn.belrilia.radiationTraining.modules.sys.provider.user.IUserProviderService;
import cn.belrilia.radiationTraining.modules.sys.vo.user.UserVo;
import cn.belrilia.radiationTraining.modules.training.entity.certificate.TuCertificate;
import cn.belrilia.radiationTraining.modules.training.entity.enroll.TuEnroll;
import cn.belrilia.radiationTraining.modules.training.entity.enroll.TuEnrollDetail;
import cn.belrilia.radiationTraining.modules.training.entity.training.Training;
import cn.belrilia.radiationTraining.modules.training.enums.TrainTargetEnum;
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
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingDetailVo;

import java.time.LocalDate;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.integration.redis.util.RedisLockRegistry;
import org.springframework.stereotype.Service;

@Service
@Slf4j
@RequiredArgsConstructor
public class CertService {

    @Autowired
    private CertUnitService certUnitService;
    @Autowired
    private CertRayService certRayService;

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
    private ITuCourseService tuCourseService;
    @Autowired
    private ITuSpecialCertificateNoService tuSpecialCertificateNoService;
    @Autowired
    private ITrainingService trainingService;
    @Autowired
    private ITrainingPersonCertificateService trainingPersonCertificateService;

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
    @Autowired
    RedisLockRegistry lockRegistry;


    /**
     * Builds a key from three parts: the first six characters of areaId's decimal form, the
     * current calendar year from LocalDate.now(), and certType. areaId must therefore be non-null
     * and have at least six digits, or substring throws. For example, areaId 440305001 with
     * certType "R" gives "invokeGenFileTask:440305:<current year>:R".
     */
    public static String getKey(Long areaId, Integer year, String certType) {
        return String.format("invokeGenFileTask:%s:%s:%s", "" + areaId.toString().substring(0, 6), LocalDate.now().getYear(), certType);
    }


    /**
     * Each generator runs in its own try block. An exception in the unit run is only logged and
     * the radiation run still starts. Neither failure reaches the caller.
     */
    public void genCertFile() {
        //单位证书生成
        try {
            certUnitService.genCertFile();
        } catch (Exception e) {
            log.error("【单位证书生成】【整体失败】，e{}", e);
        }
        //放射证书生成
        try {
            certRayService.genCertFile();
        } catch (Exception e) {
            log.error("【放射证书生成】【整体失败】，e{}", e);
        }
    }

    /**
     * Returns null instead of throwing in several cases: the certificate, its enrollment detail or
     * the training info is missing; the training target is neither HSE nor radiation; or the
     * chosen generator returns null. Callers must treat null as nothing generated.
     */
    public TuCertVo genCert(Long id) {
        TuCertificate tuCert = certificateService.getById(id);
        if (tuCert == null) {
            return null;
        }
        TuEnrollDetail detail = tuEnrollDetailService.getById(tuCert.getEnrollDetailId());
        if (detail == null) {
            return null;
        }
        // The training is found through the enrollment detail's tid, not through the certificate
        // itself.
        TrainingDetailVo trainingInfo = trainingService.getTrainingInfo(detail.getTid());
        if (trainingInfo == null) {
            return null;
        }
        log.info("证书生成-开始：id：{}", id);
        // The target decides which generator builds the file. The TuCertificate it returns
        // replaces the loaded one, so the VO below reflects what the generator wrote.
        if (TrainTargetEnum.isHseTraining(trainingInfo.getTrainTarget())) {
            //调用单位证书生成
            tuCert = certUnitService.genCert(tuCert);
        } else if (TrainTargetEnum.isRhoTraining(trainingInfo.getTrainTarget())) {
            //调用放射证书生成
            tuCert = certRayService.genCert(tuCert);
        } else {
            return null;
        }
        if (tuCert == null) {
            //证书生成失败
            return null;
        }

        TuCertVo tuCertVo = new TuCertVo();
        tuCertVo.setId(tuCert.getId());
        tuCertVo.setUnitName(tuCert.getUnitName());
        tuCertVo.setTrainType(tuCert.getTrainType());
        // The stored pdfUrl is passed through the OSS client, and the URL that produces is what
        // gets handed out.
        tuCertVo.setPdfUrl(ossClientBean.getUrl(tuCert.getPdfUrl()));
        tuCertVo.setIssueTime(tuCert.getIssueTime());
        tuCertVo.setUid(tuCert.getUid());

        log.info("证书生成-结束：id：{}", id);
        return tuCertVo;
    }


    /**
     * Sends mail only when the user's address passes StringUtils.checkEmail; otherwise it returns
     * without doing anything. The id is expected to refer to an existing certificate whose uid
     * resolves to a user.
     */
    public void sendCertificate(Long id) {
        TuCertificate tuCert = certificateService.getById(id);
        Long uid = tuCert.getUid();
        UserVo userVo = userProviderService.getUserVo(uid);
        if (StringUtils.checkEmail(userVo.getEmail())) {
            String html="<html><body>" +
                    "<p>您的培训“"+tuCert.getTrainingName()+"”的证书已生成，点击下载</p>"+
                    "<p>＞＞＞: <a target=\"_blank\" href='"+sysProperties.getCertQrUrl() + id+ "'>" +"证书"+tuCert.getCertificateNo()+".pdf</a></p>" +
                    "</body></html>";
            emailProviderService.sendHtmlEmail(userVo.getEmail(),html);
        }
    }

    /**
     * A null record is ignored, and a training whose target is neither HSE nor radiation is
     * skipped silently. training must be non-null because its target is read first.
     */
    public void syncCertInfo(TuCertificate record, TuEnrollDetail tuEnrollDetail, TuEnroll tuEnroll, Training training){
        if (record==null){
            return;
        }
        if (TrainTargetEnum.isHseTraining(training.getTrainTarget())) {
            certUnitService.syncCertInfo(record,tuEnrollDetail,tuEnroll,training);
        }else if (TrainTargetEnum.isRhoTraining(training.getTrainTarget())) {
            certRayService.syncCertInfo(record,tuEnrollDetail,tuEnroll,training);
        }
    }

}

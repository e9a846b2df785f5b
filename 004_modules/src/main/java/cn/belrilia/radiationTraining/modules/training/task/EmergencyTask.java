/*
 * Manual XXL-JOB handlers for one-off certificate and enrollment repairs, each reading its input
 * from the job parameter string. Most check that the parameter is a non-empty digit string and
 * pass it, usually converted to Long, to the certificate service, CertService or the corporate
 * enrollment service. Bad input raises ServiceException, so the scheduler marks the run as failed.
 */
package cn.belrilia.radiationTraining.modules.training.task;

import cn.hutool.core.util.StrUtil;
import cn.hutool.json.JSONUtil;
import cn.belrilia.radiationTraining.modules.training.entity.certificate.TuCertificate;
import cn.belrilia.radiationTraining.modules.training.param.enroll.CropSelectTraninglParam;
import cn.belrilia.radiationTraining.modules.training.service.certificate.ITuCertificateService;
import cn.belrilia.radiationTraining.modules.training.service.enroll.ICropEnrollService;

import com.xxl.job.core.context.XxlJobHelper;
import com.xxl.job.core.handler.annotation.XxlJob;

import javax.smarthse.framework.exception.ServiceException;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Configuration;

@Configuration
@Slf4j
@RequiredArgsConstructor
public class EmergencyTask {
    protected final Logger logger = LoggerFactory.getLogger(getClass());
    @Autowired
    private ITuCertificateService tuCertificateService;
    @Autowired
    private CertService certService;
    @Autowired
    private ICropEnrollService cropEnrollService;



    @XxlJob("EmergencyTask-cleanCert")
    public void cleanCert() {
        String certId = XxlJobHelper.getJobParam();
        logger.debug("清除特定证书，param=[{}]", certId);
        // StrUtil.isNumeric accepts only digits, so negative or decimal ids are rejected here. A
        // digit string too long for a long still passes this check and then fails in Long.valueOf
        // with NumberFormatException.
        if (StrUtil.isEmpty(certId)) {
            throw new ServiceException("参数不能为空");
        }else if(!StrUtil.isNumeric(certId)){
            throw new ServiceException("参数错误");
        }
        tuCertificateService.cleanCert(Long.valueOf(certId));
    }

    @XxlJob("EmergencyTask-genCert")
    public void genCert() {
        String certId = XxlJobHelper.getJobParam();
        logger.debug("生成特定证书，param=[{}]", certId);
        if (StrUtil.isEmpty(certId)) {
            throw new ServiceException("参数不能为空");
        }else if(!StrUtil.isNumeric(certId)){
            throw new ServiceException("参数错误");
        }
        // The returned TuCertVo is discarded, and genCert signals missing data by returning null.
        // The job therefore ends as successful even when no certificate was generated.
        certService.genCert(Long.valueOf(certId));
    }

    @XxlJob("EmergencyTask-reGenCertNO")
    public void reGenCertNO() {
        String certId = XxlJobHelper.getJobParam();
        logger.debug("重新生成证书编码，param=[{}]", certId);
        if (StrUtil.isEmpty(certId)) {
            throw new ServiceException("参数不能为空");
        }else if(!StrUtil.isNumeric(certId)){
            throw new ServiceException("参数错误");
        }
        tuCertificateService.reGenCertificateNo(Long.valueOf(certId));
    }

    @XxlJob("EmergencyTask-syncSingleInfo")
    public void syncSingleInfo() {
        String certId = XxlJobHelper.getJobParam();
        logger.debug("同步某个证书，param=[{}]", certId);
        if (StrUtil.isEmpty(certId)) {
            throw new ServiceException("参数不能为空");
        }else if(!StrUtil.isNumeric(certId)){
            throw new ServiceException("参数错误");
        }
        // Unlike the other handlers, this one passes the id string to getById as is instead of
        // converting it to Long. The loaded record goes straight to syncSingleInfo.
        TuCertificate byId = tuCertificateService.getById(certId);
        tuCertificateService.syncSingleInfo(byId);
    }

    @XxlJob("EmergencyTask-reSynceAllExceptionInfo")
    public void reSynceAllExceptionInfo() {
        logger.debug("同步异常证书");
        tuCertificateService.reSynceAllExceptionInfo();
    }

    @XxlJob("EmergencyTask-addTuCert")
    public void addTuCert() {
        String detailId = XxlJobHelper.getJobParam();
        logger.debug("补全证书业务数据，param=[{}]", detailId);
        if (StrUtil.isEmpty(detailId)) {
            throw new ServiceException("参数不能为空");
        }else if(!StrUtil.isNumeric(detailId)){
            throw new ServiceException("参数错误");
        }
        tuCertificateService.addCertificate(Long.valueOf(detailId));
    }
    @XxlJob("EmergencyTask-batchGenCert")
    public void batchGenCert() {
        logger.debug("证书批量生成，param=[{}]");
        // Runs the same two-part batch generation as CertTask-genCertFile, but calls it directly
        // without taking that job's Redis lock.
        certService.genCertFile();
    }

    @XxlJob("EmergencyTask-selectTraining")
    public void selectTraining() {
        String json = XxlJobHelper.getJobParam();
        logger.debug("单位报名-给自身报名(无视时间)，param=[{}]", json);
        if (StrUtil.isEmpty(json)) {
            throw new ServiceException("参数不能为空");
        }
        // The parameter is JSON bound to CropSelectTraninglParam, and cid, tid and loginUserId are
        // all required.
        CropSelectTraninglParam param = JSONUtil.toBean(json, CropSelectTraninglParam.class);
        if (param.getCid()==null||param.getTid()==null||param.getLoginUserId()==null){
            throw new ServiceException("不完整");
        }
        // Enrollment proceeds only when companyName equals this fixed literal, and the field is
        // then set to null before enrollBySelfEverytime. Any other value, including null, is
        // rejected with the same message used for missing fields.
        if(param.getCompanyName() != null&&param.getCompanyName().equals("asedsfasdf")){
            param.setCompanyName(null);
            cropEnrollService.enrollBySelfEverytime(param);
        }else{
            throw new ServiceException("不完整");
        }
    }
}

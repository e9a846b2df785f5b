/*
 * Exposes two XXL-JOB handlers that take one certificate id as the job parameter, check that it is
 * present and numeric, and pass it to CertOfflineService to regenerate or resync that certificate.
 * Both handlers report problems by throwing ServiceException out of the handler.
 */
package cn.belrilia.radiationTraining.modules.training.task.cert.offline;

import cn.hutool.core.util.StrUtil;

import com.xxl.job.core.context.XxlJobHelper;
import com.xxl.job.core.handler.annotation.XxlJob;

import javax.smarthse.framework.exception.ServiceException;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Configuration;
import org.springframework.integration.redis.util.RedisLockRegistry;

@Slf4j
@Configuration
@RequiredArgsConstructor
public class CertOfflineTask {

    @Autowired
    private CertOfflineService certService;

    @Autowired
    RedisLockRegistry lockRegistry;

    @XxlJob("EmergencyTask-genOfflineCert")
    public void genCert() {
        String certId = XxlJobHelper.getJobParam();
        log.debug("生成特定证书，param=[{}]", certId);

        // 1、参数校验
        if (StrUtil.isEmpty(certId)) {
            throw new ServiceException("参数不能为空");
        }

        // Hutool's isNumeric accepts digits only, so "-5" or "1.0" are rejected. A digit string
        // too long for a long still passes here, and Long.valueOf then throws
        // NumberFormatException.
        if (!StrUtil.isNumeric(certId)) {
            throw new ServiceException("参数错误");
        }

        // 2、生成证书
        certService.genCertFile(Long.valueOf(certId));
    }

    @XxlJob("EmergencyTask-syncOfflineCert")
    public void syncOfflineCert() {
        String certId = XxlJobHelper.getJobParam();
        log.debug("生成特定证书，param=[{}]", certId);

        // 1、参数校验
        if (StrUtil.isEmpty(certId)) {
            throw new ServiceException("参数不能为空");
        }

        if (!StrUtil.isNumeric(certId)) {
            throw new ServiceException("参数错误");
        }

        // 2、同步证书信息
        String errMsg = certService.syncCertFile(Long.valueOf(certId));
        if (StrUtil.isNotBlank(errMsg)) {
            throw new ServiceException(errMsg);
        }
    }
}

/*
 * Scheduled recovery jobs that re-run data synchronisation. The first repairs corporate enrollment
 * data and then calls reSynceAllExceptionInfo on certificates. The second recomputes the number of
 * companies that have obtained certificates through syncAllObtainedCertificateNum.
 */
package cn.belrilia.radiationTraining.modules.training.task;

import cn.belrilia.radiationTraining.modules.training.service.certificate.ITuCertificateService;
import cn.belrilia.radiationTraining.modules.training.service.enroll.ICropEnrollService;

import com.xxl.job.core.handler.annotation.XxlJob;

import lombok.RequiredArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Configuration;

/**
 * 报名定时调度--数据同步补救
 */
@Configuration
@RequiredArgsConstructor
public class EnrollInfoSyncTask {

    @Autowired
    private ICropEnrollService cropEnrollService;

    @Autowired
    private ITuCertificateService tuCertificateService;


    protected final Logger logger = LoggerFactory.getLogger(getClass());


    @XxlJob("EnrollInfoSyncTask-configureTasks")
    public void configureTasks() {
        //单位报名数据同步补救任务
        logger.debug("定时任务-单位报名数据同步补救任务-开始");
        // The two steps run in sequence with no exception handling. If the corporate sync throws,
        // the certificate re-sync is skipped for that run.
        cropEnrollService.syncAllCropEnrollInfo();
        logger.debug("定时任务-单位报名数据同步补救任务-结束");

        //个人培训数据同步补救任务
        logger.debug("定时任务-个人培训数据同步补救任务-开始");
        tuCertificateService.reSynceAllExceptionInfo();
        logger.debug("定时任务-个人培训数据同步补救任务-结束");

    }

    @XxlJob("EnrollInfoSyncTask-configureTasks2")
    public void configureTasks2() {

        //培训已完成取证企业数任务
        logger.debug("定时任务-培训已完成取证企业数任务-开始");
        cropEnrollService.syncAllObtainedCertificateNum();
        logger.debug("定时任务-培训已完成取证企业数任务-结束");

    }

}

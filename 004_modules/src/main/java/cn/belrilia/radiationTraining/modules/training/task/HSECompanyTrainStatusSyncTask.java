/*
 * Scheduled job that only logs a start and an end message around
 * tuEnrollService.syncHSECompanyTrainStatus. Any exception from that call propagates to the
 * scheduler, and the end message is then not logged.
 */
package cn.belrilia.radiationTraining.modules.training.task;

import cn.belrilia.radiationTraining.modules.training.service.enroll.ITuEnrollService;

import com.xxl.job.core.handler.annotation.XxlJob;

import lombok.RequiredArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Configuration;

/**
 * 职业健康企业培训状态同步定时任务
 */
@Configuration
@RequiredArgsConstructor
public class HSECompanyTrainStatusSyncTask {
    @Autowired
    private ITuEnrollService tuEnrollService;

    protected final Logger logger = LoggerFactory.getLogger(getClass());


    @XxlJob("HSECompanyTrainStatusSyncTask-configureTasks")
    public void configureTasks() {
        logger.debug("定时任务-职业健康企业培训状态同步-开始");
        tuEnrollService.syncHSECompanyTrainStatus();
        logger.debug("定时任务-职业健康企业培训状态同步-结束");
    }

}

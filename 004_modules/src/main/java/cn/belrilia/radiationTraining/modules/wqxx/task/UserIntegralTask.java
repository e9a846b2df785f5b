package cn.belrilia.radiationTraining.modules.wqxx.task;

import cn.belrilia.radiationTraining.modules.wqxx.service.ISUserIntegralSumService;

import com.xxl.job.core.handler.annotation.XxlJob;

import lombok.AllArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Configuration;

/**
 * 企业用户绑定关系（最新）、用户积分统计，定时任务
 */
@Configuration
@AllArgsConstructor
public class UserIntegralTask {

    private final ISUserIntegralSumService userIntegralSumService;

    protected final Logger logger = LoggerFactory.getLogger(getClass());


    @XxlJob("UserIntegralTask-handleCompanyStaffNewestAndIntegralSum")
    public void configureTasks() {
        logger.debug("定时任务-企业用户绑定关系（最新）、用户积分统计-开始");

        userIntegralSumService.handleCompanyStaffNewestAndIntegralSum();

        logger.debug("定时任务-企业用户绑定关系（最新）、用户积分统计-结束");
    }
}

/*
 * Registers one XXL-JOB handler, enabled when xxljob.switch is "on". It refreshes basic
 * information for service organisations, radiation hospitals and unit organisations from their
 * source. It does this with three calls on the same service, made one after another in that order.
 */
package cn.belrilia.radiationTraining.modules.sys.task;

import cn.belrilia.radiationTraining.modules.sys.service.hse.IHseBackCompanyService;

import com.xxl.job.core.handler.annotation.XxlJob;

import lombok.NoArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Configuration;

@NoArgsConstructor
@Configuration
@ConditionalOnProperty(name = "xxljob.switch", havingValue = "on")
public class HseBackCompanySyncTask {

    @Autowired
    private IHseBackCompanyService hseBackCompanyService;

    protected final Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * 同步 服务机构、放射医院、单位机构基础信息
     */
    @XxlJob("HseBackCompanySyncTask-configureTasks")
    public void configureTasks() {
        // These start and end markers are logged at debug level, so they stay hidden when the log
        // level is info or higher.
        logger.debug("定时任务-服务机构数据源同步-开始");
        // Each sync starts only after the previous one returns. An exception here is not caught,
        // so it skips the remaining steps.
        hseBackCompanyService.updateNewestORGInfoFromSourceById();
        logger.debug("定时任务-服务机构数据源同步-结束");


        logger.debug("定时任务-放射医院数据源同步-开始");
        hseBackCompanyService.updateNewestRayUnitInfoFromSourceById();
        logger.debug("定时任务-放射医院数据源同步-结束");


        logger.debug("定时任务-单位机构数据源同步-开始");
        hseBackCompanyService.updateNewestUnitInfoFromSourceById();
        logger.debug("定时任务-单位机构数据源同步-结束");
    }
}

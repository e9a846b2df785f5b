/*
 * Runs as an XXL-JOB handler that refreshes enrollment status in two steps: unit-level enrollments
 * first, then each user's enrollment detail. Both calls run inside one @Transactional method, with
 * debug logs marking each step.
 */
package cn.belrilia.radiationTraining.modules.training.task;

import cn.belrilia.radiationTraining.modules.training.service.enroll.ITuEnrollDetailService;
import cn.belrilia.radiationTraining.modules.training.service.enroll.ITuEnrollService;

import com.xxl.job.core.handler.annotation.XxlJob;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Configuration;
import org.springframework.transaction.annotation.Transactional;

/**
 * 定时更新培训状态
 *
 */
@Configuration
public class TrainingStatusTask {

    @Autowired
    private ITuEnrollService tuEnrollService;
    @Autowired
    private ITuEnrollDetailService tuEnrollDetailService;


    protected final Logger logger = LoggerFactory.getLogger(this.getClass());


    /**
     * 更新单位及用户的报名状态
     */
    @XxlJob("TrainingStatusTask-configureTasks")
    @Transactional
    public void configureTasks() {
        logger.debug("定时任务-更新培训状态-开始！");
        logger.debug("1.开始更新单位报名状态 ");
        // Unit statuses are updated before user states; this order is fixed by the call sequence.
        tuEnrollService.updateAllStatus();
        logger.debug("2.完成更新单位报名状态 ");

        logger.debug("3.开始更新用户报名状态 ");
        // If this throws an unchecked exception, the unit update above is rolled back too,
        // provided the service joins the surrounding transaction.
        tuEnrollDetailService.updateAllState();
        logger.debug("4.完成更新用户报名状态 ");
        logger.debug("定时任务-更新培训状态-结束！");
    }
}

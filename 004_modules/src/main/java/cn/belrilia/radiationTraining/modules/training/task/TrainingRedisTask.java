/*
 * Runs as an XXL-JOB handler that hands the cleanup of studied-course records to the course Redis
 * service, with a log line on each side of the call.
 */
package cn.belrilia.radiationTraining.modules.training.task;

import cn.belrilia.radiationTraining.modules.training.service.redis.ICourseRedisService;

import com.xxl.job.core.handler.annotation.XxlJob;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Configuration;
import org.springframework.transaction.annotation.Transactional;

/**
 * 描述：redis缓存清理数据
 *
 */
@Configuration
public class TrainingRedisTask {

    @Autowired
    private ICourseRedisService courseRedisService;

    protected final Logger logger = LoggerFactory.getLogger(this.getClass());


    /**
     * 删除已学习记录
     */
    @XxlJob("TrainingRedisTask-configureTasks")
    @Transactional
    public void configureTasks() {
        logger.debug("定时任务-删除已学习记录-开始！");
        // An unchecked exception here skips the end log and rolls back any work bound to the
        // Spring transaction.
        courseRedisService.cleanStuiedRecord();
        logger.debug("定时任务-删除已学习记录-结束！");
    }

}

package cn.belrilia.radiationTraining.modules.wqxx.task;

import cn.belrilia.radiationTraining.modules.wqxx.service.ISExamService;

import com.xxl.job.core.handler.annotation.XxlJob;

import lombok.NoArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Configuration;

/**
 * 试题生成，定时任务
 */
@Configuration
@NoArgsConstructor
public class QuestionGenerationTask {

    @Autowired
    private ISExamService sExamService;

    protected final Logger logger = LoggerFactory.getLogger(getClass());


    @XxlJob("QuestionGenerationTask-randomGeneration")
    public void configureTasks() {
        logger.debug("定时任务-每周答题生成-开始");

        sExamService.randomGeneration();

        logger.debug("定时任务-每周答题生成-结束");
    }
}

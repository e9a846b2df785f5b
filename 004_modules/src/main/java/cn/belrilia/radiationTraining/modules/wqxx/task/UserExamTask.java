package cn.belrilia.radiationTraining.modules.wqxx.task;

import cn.belrilia.radiationTraining.modules.wqxx.provider.answerExercise.IAnswerExerciseProviderService;

import com.xxl.job.core.context.XxlJobHelper;
import com.xxl.job.core.handler.annotation.XxlJob;

import lombok.AllArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Configuration;

/**
 * 处理用户的每周答题试卷，定时任务
 */
@Configuration
@AllArgsConstructor
public class UserExamTask {

    private final IAnswerExerciseProviderService answerExerciseProviderService;

    protected final Logger logger = LoggerFactory.getLogger(getClass());


    @XxlJob("QuestionGenerationTask-handleUnexaminedPaper")
    public void configureTasks() {
        String jobParam = XxlJobHelper.getJobParam();

        logger.debug("定时任务-处理用户的每周答题试卷-开始");

        answerExerciseProviderService.handleUnexaminedPaper(jobParam);

        logger.debug("定时任务-处理用户的每周答题试卷-结束");
    }
}

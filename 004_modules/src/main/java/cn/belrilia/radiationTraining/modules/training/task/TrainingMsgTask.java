/*
 * Sends scheduled in-app reminders through the remote message provider. Each of the two XXL-JOB
 * handlers is independent. The training reminder fetches trainings that are near their end, then
 * looks up which users have not studied each one. The test reminder gets rows that already pair a
 * training name with one user. Both build a MsgDto from the matching MsgTypeEnum entry's type,
 * template and URL, then push it.
 */
package cn.belrilia.radiationTraining.modules.training.task;

import cn.belrilia.radiationTraining.modules.sys.dto.sys.MsgDto;
import cn.belrilia.radiationTraining.modules.sys.enums.sys.MsgTypeEnum;
import cn.belrilia.radiationTraining.modules.sys.provider.sys.IMsgProviderService;
import cn.belrilia.radiationTraining.modules.training.entity.training.Training;
import cn.belrilia.radiationTraining.modules.training.service.course.ITuCourseService;
import cn.belrilia.radiationTraining.modules.training.service.training.ITrainingService;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainTestMsgVo;

import com.xxl.job.core.handler.annotation.XxlJob;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboReference;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.context.annotation.Configuration;

/**
 * 定时分发消息
 *
 */
@Configuration
public class TrainingMsgTask {

    @Autowired
    private ITrainingService trainingService;
    @Autowired
    private ITuCourseService tuCourseService;

    @DubboReference
    private IMsgProviderService msgService;


    protected final Logger logger = LoggerFactory.getLogger(this.getClass());

    /**
     * 培训时间不足3天，提醒用户进行培训
     */
    @CacheEvict(cacheNames = {"TRAINING:WORKTYPE:SEARCH",
            "TRAINING:INFO", "TRAINING:WORKTYPE:VOLIST",
            "TRAINING:COURSE:NUM","TRAINING:COURSE_HOUR:NUM"}, allEntries = true)
    @XxlJob("TrainingMsgTask-UnstudiedCourseMsgToUser")
    public void UnstudiedCourseMsgToUser() {
        // The @CacheEvict above clears every entry of the five named caches once this method
        // returns normally; if a push throws, no eviction happens.
        logger.debug("定时任务-消息推送-培训时间不足3天");
        // Passes 3, the three-day window named in the doc comment; an empty result sends nothing.
        List<Training> trainList = trainingService.listWillOverTrain(3);
        trainList.stream().forEach(item -> {
            List<Long> userIdList = tuCourseService.listUnstudiedUserByTid(item.getId());
            // One DTO is shared by all users of a training: type, content and URL are set once,
            // and only the user id changes before each push.
            MsgDto msgDto = new MsgDto();
            msgDto.setMsgType(MsgTypeEnum.training_remind.getValue());
            // String.format fills the enum's template with the training name.
            msgDto.setContent(String.format(MsgTypeEnum.training_remind.getContent(), item.getTrainName()));
            msgDto.setUrl(MsgTypeEnum.training_remind.getUrl());
            for (Long userId : userIdList) {
                msgDto.setUserId(userId);
                msgService.pushMsg(msgDto);
            }
        });
    }

    /**
     * 考试时间不足3天，提醒用户进行考试
     */
    @XxlJob("TrainingMsgTask-UntestedCourseMsgToUser")
    public void UntestedCourseMsgToUser() {
        logger.debug("定时任务-消息推送-考试时间不足3天");
        // Each row already names one user, so there is one push per row and no per-training user
        // lookup.
        List<TrainTestMsgVo> trainTestMsgVos = trainingService.listWillOverTest(3);
        trainTestMsgVos.stream().forEach(item -> {
            MsgDto msgDto = new MsgDto();
            msgDto.setMsgType(MsgTypeEnum.training_test_remind.getValue());
            msgDto.setContent(String.format(MsgTypeEnum.training_test_remind.getContent(), item.getTrainName()));
            msgDto.setUrl(MsgTypeEnum.training_test_remind.getUrl());
            msgDto.setUserId(item.getUserId());
            msgService.pushMsg(msgDto);
        });
    }


}

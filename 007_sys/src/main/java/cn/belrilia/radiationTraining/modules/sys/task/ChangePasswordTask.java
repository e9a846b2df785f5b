/*
 * Registers an XXL-JOB handler, active only when xxljob.switch is "on", that hands the whole job
 * to the user provider service's changePasswordRegularly. The log text describes the job as a
 * reminder, sent every 90 days, for users to change their password. The class adds only logging
 * around the service call.
 */
package cn.belrilia.radiationTraining.modules.sys.task;

import cn.belrilia.radiationTraining.modules.sys.provider.user.IUserProviderService;

import com.xxl.job.core.handler.annotation.XxlJob;

import lombok.NoArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Configuration;

@NoArgsConstructor
@Slf4j
@Configuration
@ConditionalOnProperty(name = "xxljob.switch", havingValue = "on")
public class ChangePasswordTask{
    protected Logger logger = LoggerFactory.getLogger(getClass());

    @Autowired
    IUserProviderService userService;

    @XxlJob("ChangePasswordTask-changePasswordRegularly")
    public void changePasswordRegularly() {
        logger.info("每90天提醒用户修改密码···定时任务开始·····");
        userService.changePasswordRegularly();
        logger.info("每90天提醒用户修改密码···定时任务结束·····");
    }
}

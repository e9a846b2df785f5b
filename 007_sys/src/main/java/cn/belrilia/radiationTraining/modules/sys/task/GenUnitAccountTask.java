/*
 * Registers an XXL-JOB handler, enabled when xxljob.switch is "on", that generates unit accounts
 * by calling the system user service's genUnitAccount. It logs before and after the call.
 */
package cn.belrilia.radiationTraining.modules.sys.task;

import cn.belrilia.radiationTraining.modules.sys.service.user.ISysUserService;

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
public class GenUnitAccountTask{
    protected Logger logger = LoggerFactory.getLogger(getClass());

    @Autowired
    private ISysUserService userService;

    @XxlJob("GenUnitAccountTask-genUnitAccount")
    public void genUnitAccount() {
        logger.info("生成单位账号···定时任务开始·····");
        userService.genUnitAccount();
        logger.info("生成单位账号···定时任务结束·····");
    }
}

/*
 * Handles an XXL-JOB request that rebinds a user's identity card. It splits the job parameter into
 * user id, name and card number. It then calls unbindZlbUserId and bindIdcard for that user in
 * that order. The bean exists only when xxljob.switch is "on".
 */
package cn.belrilia.radiationTraining.modules.sys.task;

import cn.belrilia.radiationTraining.modules.sys.service.user.ISysUserService;

import com.xxl.job.core.context.XxlJobHelper;
import com.xxl.job.core.handler.annotation.XxlJob;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Configuration;

@Slf4j
@RequiredArgsConstructor
@Configuration
@ConditionalOnProperty(name = "xxljob.switch", havingValue = "on")
public class SysUserTask {
    private final ISysUserService sysUserService;

    @XxlJob("SysUserTask-updateIdcard")
    public void updateIdcard() {
        String key = XxlJobHelper.getJobParam();
        log.info("SysUserTask-updateIdcard begin key：{}", key);
        // The parameter must read "userId-name-idcard", so "42-N-123" gives userId 42, name "N"
        // and idcard "123". If the first part is not a number, parsing throws
        // NumberFormatException. If there are fewer than three parts, the array access throws.
        String[] split = key.split("-");
        Long userId = Long.parseLong(split[0]);
        String name = split[1];
        String idcard = split[2];
        sysUserService.unbindZlbUserId(userId);
        // The last two bindIdcard arguments are passed as null.
        sysUserService.bindIdcard(userId, name, idcard, null, null);
        log.info("SysUserTask-updateIdcard end");
    }
}

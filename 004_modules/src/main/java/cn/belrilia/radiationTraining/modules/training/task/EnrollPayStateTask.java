/*
 * XXL-JOB handler that maintains enrollment payment state through the user enrollment service
 * while holding a Redis lock. The lock key differs from the job name, so it is shared only with
 * code that obtains that exact key.
 */
package cn.belrilia.radiationTraining.modules.training.task;

import cn.belrilia.radiationTraining.modules.training.service.enroll.IUserEnrollServiceV3_2_2_1;

import com.xxl.job.core.handler.annotation.XxlJob;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Configuration;
import org.springframework.integration.redis.util.RedisLockRegistry;

@Configuration
@Slf4j
@RequiredArgsConstructor
public class EnrollPayStateTask {

    @Autowired
    private IUserEnrollServiceV3_2_2_1 userEnrollServiceV3221;
    @Autowired
    RedisLockRegistry lockRegistry;

    @XxlJob("EnrollPayStateTask-state")
    public void maintainEnrollPayState() {
        // Obtaining the lock on each run means that two instances triggered at the same time do
        // not execute maintainEnrollPayState concurrently.
        Lock lock = lockRegistry.obtain("EnrollPayStateTask-maintainEnrollPayState");
        boolean locked = false;
        try {
            // Waits up to ten minutes; on timeout the run ends quietly, while errors are rethrown so
            // the scheduler sees the failure.
            locked = lock.tryLock(10, TimeUnit.MINUTES);
            if(locked){
                userEnrollServiceV3221.maintainEnrollPayState();
            }else{
                return;
            }
        } catch (Exception e) {
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
            log.error("exception ：{}", e.toString(), e);
            throw new RuntimeException(e);
        } finally {
            // only release a lock that this run actually holds
            if (locked) {
                lock.unlock();
            }
        }

    }
}

/*
 * XXL-JOB handler that runs the batch certificate generation from CertService. It does so only
 * while holding a Redis-backed lock named after the job, so only one run holding that key
 * generates at a time.
 */
package cn.belrilia.radiationTraining.modules.training.task;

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
public class CertTask {

    @Autowired
    private CertService certService;
    @Autowired
    RedisLockRegistry lockRegistry;

    @XxlJob("CertTask-genCertFile")
    public void genCertFile() {
        Lock lock = lockRegistry.obtain("CertTask-genCertFile");
        boolean locked = false;
        try {
            // Waits up to ten minutes for a concurrent holder to release the lock. If the lock is
            // not obtained in that time, this run returns without generating and without reporting
            // a failure.
            locked = lock.tryLock(10, TimeUnit.MINUTES);
            if(locked){
                certService.genCertFile();
            }else{
                return;
            }
        } catch (Exception e) {
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
            // Rethrown, so the scheduler records the run as failed.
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

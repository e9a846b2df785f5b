/*
 * Provides two XXL-JOB handlers that delete Redis entries named by the job parameter. One deletes
 * that exact key, and the other deletes every key that starts with the parameter. Both just log,
 * call the RedisTemplate and log again. The bean is registered only when the property
 * xxljob.switch equals "on".
 */
package cn.belrilia.radiationTraining.modules.sys.task;

import com.xxl.job.core.context.XxlJobHelper;
import com.xxl.job.core.handler.annotation.XxlJob;

import java.util.Set;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.redis.core.RedisTemplate;

@Slf4j
@RequiredArgsConstructor
@Configuration
@ConditionalOnProperty(name = "xxljob.switch", havingValue = "on")
public class CacheTask {
    private final RedisTemplate<String, Object> redisTemplate;

    @XxlJob("CacheTask-cacheEvict")
    public void cacheEvict() {
        String key = XxlJobHelper.getJobParam();
        log.info("CacheTask-cacheEvict begin key：{}", key);
        redisTemplate.delete(key);
        log.info("CacheTask-cacheEvict end");
    }

    @XxlJob("CacheTask-cacheEvictByPrefix")
    public void cacheEvictByPrefix() {
        String pattern = XxlJobHelper.getJobParam();
        log.info("CacheTask-cacheEvictByPrefix begin key：{}", pattern);
        // Appending "*" turns the parameter into a prefix pattern, so "user:" matches "user:1" and
        // "user:2", and all matches are deleted in one call.
        Set<String> keys = redisTemplate.keys(pattern + "*");
        // Deletion is skipped when keys returns null instead of a set.
        if (null != keys) {
            redisTemplate.delete(keys);
        }
        log.info("CacheTask-cacheEvictByPrefix end");
    }
}

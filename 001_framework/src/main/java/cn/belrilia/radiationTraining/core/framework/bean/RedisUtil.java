package cn.belrilia.radiationTraining.core.framework.bean;

import cn.belrilia.framework.redis.utils.RedisUtils;

import java.util.concurrent.TimeUnit;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Component;

/**
 * Redis 工具.
 */
@Component
public class RedisUtil {

    @Autowired
    private RedisTemplate<String, Object> redisTemplate;

    public void delete(String key) {
        redisTemplate.delete(key);
    }

    /**
     * Deletes every key that matches the pattern, for example "TRAINING:INFO:VO*".
     */
    public void deleteByPrex(String pattern) {
        RedisUtils.deleteKeys(pattern);
    }

    /**
     * Puts an entry into the hash and lets the whole hash expire after the timeout.
     */
    public void addHashCache(String key, String hKey, Object value, long timeout, TimeUnit unit) {
        redisTemplate.opsForHash().put(key, hKey, value);
        redisTemplate.expire(key, timeout, unit);
    }

    public Object getHashCache(String key, String hKey) {
        return redisTemplate.opsForHash().get(key, hKey);
    }

    public void delHashCache(String key, String hKey) {
        redisTemplate.opsForHash().delete(key, hKey);
    }
}

package cn.belrilia.framework.redis.utils;

import java.time.Duration;
import java.util.Set;

import org.springframework.data.redis.core.RedisTemplate;

/**
 * Stand-in for the maker's static Redis helper (not served by any registry): plain values and hash
 * entries through the program's redisTemplate, which MakerFrameworkAutoConfiguration hands in.
 */
public class RedisUtils {

    private static RedisTemplate<String, Object> redisTemplate;

    public RedisUtils(RedisTemplate<String, Object> template) {
        redisTemplate = template;
    }

    public static <T> void setCacheObject(String key, T value) {
        redisTemplate.opsForValue().set(key, value);
    }

    public static <T> void setCacheObject(String key, T value, Duration duration) {
        redisTemplate.opsForValue().set(key, value, duration);
    }

    @SuppressWarnings("unchecked")
    public static <T> T getCacheObject(String key) {
        return (T) redisTemplate.opsForValue().get(key);
    }

    public static boolean deleteObject(String key) {
        return Boolean.TRUE.equals(redisTemplate.delete(key));
    }

    /**
     * Deletes every key that matches the pattern, for example "TRAIN:INFO:*".
     */
    public static void deleteKeys(String pattern) {
        Set<String> keys = redisTemplate.keys(pattern);
        if (keys != null && !keys.isEmpty()) {
            redisTemplate.delete(keys);
        }
    }

    public static <T> void setCacheMapValue(String key, String hKey, T value) {
        redisTemplate.opsForHash().put(key, hKey, value);
    }

    @SuppressWarnings("unchecked")
    public static <T> T getCacheMapValue(String key, String hKey) {
        return (T) redisTemplate.opsForHash().get(key, hKey);
    }

    public static void delCacheMapValue(String key, String hKey) {
        redisTemplate.opsForHash().delete(key, hKey);
    }
}

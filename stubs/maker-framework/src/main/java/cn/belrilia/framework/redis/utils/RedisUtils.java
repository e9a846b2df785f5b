package cn.belrilia.framework.redis.utils;

import com.alibaba.fastjson2.JSON;

import java.time.Duration;
import java.util.Set;

import org.springframework.data.redis.core.StringRedisTemplate;

/**
 * Stand-in for the maker's static Redis helper (not served by any registry): plain values and hash
 * entries stored as text, so that callers read back the strings that they or a StringRedisTemplate
 * wrote, and objects as their JSON text (which the callers parse).
 */
public class RedisUtils {

    private static StringRedisTemplate redisTemplate;

    public RedisUtils(StringRedisTemplate template) {
        redisTemplate = template;
    }

    public static <T> void setCacheObject(String key, T value) {
        redisTemplate.opsForValue().set(key, text(value));
    }

    public static <T> void setCacheObject(String key, T value, Duration duration) {
        redisTemplate.opsForValue().set(key, text(value), duration);
    }

    public static <T> boolean setObjectIfAbsent(String key, T value, Duration duration) {
        return Boolean.TRUE.equals(redisTemplate.opsForValue().setIfAbsent(key, text(value), duration));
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
        redisTemplate.opsForHash().put(key, hKey, text(value));
    }

    @SuppressWarnings("unchecked")
    public static <T> T getCacheMapValue(String key, String hKey) {
        return (T) redisTemplate.opsForHash().get(key, hKey);
    }

    public static void delCacheMapValue(String key, String hKey) {
        redisTemplate.opsForHash().delete(key, hKey);
    }

    private static String text(Object value) {
        return value instanceof String ? (String) value : JSON.toJSONString(value);
    }
}

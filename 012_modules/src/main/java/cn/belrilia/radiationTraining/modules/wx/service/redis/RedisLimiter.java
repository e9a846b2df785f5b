/*
 * Fixed-window rate limiter backed by a Redis counter. limit runs a Lua script atomically against
 * one key and allows the call while the returned count is at most limitCount. limitWait repeats
 * limit, sleeping for the key's remaining lifetime between attempts, until a call is allowed.
 */
package cn.belrilia.radiationTraining.modules.wx.service.redis;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.core.script.DefaultRedisScript;
import org.springframework.data.redis.core.script.RedisScript;
import org.springframework.stereotype.Component;

@Slf4j
@Component
public class RedisLimiter {

  @Autowired
  private RedisTemplate<String, Object> redisTemplate;

  public void limitWait(String key, int limitCount, int limitSecond) {
    boolean ok;
    do {
      ok = limit(key, limitCount, limitSecond);
      log.info("放行标志={}", ok);
      if (!ok) {
        // The window ends when the key expires, so waiting out its TTL in milliseconds lets the
        // next try start a fresh count; a missing or non-positive TTL means the loop retries at
        // once.
        Long ttl = redisTemplate.getExpire(key, TimeUnit.MILLISECONDS);
        if (null != ttl && ttl > 0) {
          try {
            Thread.sleep(ttl);
            log.info("sleeped:{}", ttl);
          } catch (InterruptedException e) {
            log.error("InterruptedException：", e);
          }
        }
      }
    } while (!ok);
  }

  public boolean limit(String key, int limitCount, int limitSecond) {
    List<String> keys = Collections.singletonList(key);
    String luaScript = buildLuaScript();
    RedisScript<Number> redisScript = new DefaultRedisScript<>(luaScript, Number.class);
    Number count = redisTemplate.execute(redisScript, keys, limitCount, limitSecond);
    log.info("Access try count is {} for key = {}", count, key);
    if (count != null && count.intValue() <= limitCount) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * 计数已超上限时直接返回当前计数, 否则自增, 首次计数时设置过期时间
   */
  public String buildLuaScript() {
    StringBuilder lua = new StringBuilder();
    lua.append("local c");
    lua.append("\nc = redis.call('get',KEYS[1])");
    // Example with limitCount 3: calls one to four increment the counter to 1, 2, 3 and 4, and
    // only the fourth is refused; later calls see 4 > 3 and return 4 unchanged until the key
    // expires.
    lua.append("\nif c and tonumber(c) > tonumber(ARGV[1]) then");
    lua.append("\nreturn c;");
    lua.append("\nend");
    lua.append("\nc = redis.call('incr',KEYS[1])");
    lua.append("\nif tonumber(c) == 1 then");
    lua.append("\nredis.call('expire',KEYS[1],ARGV[2])");
    lua.append("\nend");
    lua.append("\nreturn c;");
    return lua.toString();
  }
}

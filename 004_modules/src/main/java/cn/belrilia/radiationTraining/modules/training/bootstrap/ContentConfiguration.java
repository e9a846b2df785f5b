/*
 * Spring configuration for the training module. It binds SysProperties, scans the wqxx and core
 * framework packages for components, and supplies a Redis-backed lock registry that other beans
 * can inject to take distributed locks across application instances.
 */
package cn.belrilia.radiationTraining.modules.training.bootstrap;

import cn.belrilia.radiationTraining.core.framework.RedisKey;
import cn.belrilia.radiationTraining.core.framework.bootstrap.BaseConfiguration;
import cn.belrilia.radiationTraining.core.framework.bootstrap.properties.SysProperties;

import lombok.AllArgsConstructor;

import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.integration.redis.util.RedisLockRegistry;

@Configuration
@AllArgsConstructor
@EnableConfigurationProperties({SysProperties.class})
@ComponentScan({"cn.belrilia.radiationTraining.modules.wqxx",
        "cn.belrilia.radiationTraining.core.framework"
})
public class ContentConfiguration extends BaseConfiguration {



    /**
     * 基于 Redis 的分布式锁注册器
     */
    @Bean
    @ConditionalOnMissingBean(RedisLockRegistry.class)
    public RedisLockRegistry redisLockRegistry(RedisConnectionFactory redisConnectionFactory) {
        // This bean is skipped when any other RedisLockRegistry bean already exists.
        // RedisKey.LOCK_KEY is the registry key that prefixes every lock key stored in Redis, and
        // because no expiry is passed the library default applies.
        return new RedisLockRegistry(redisConnectionFactory, RedisKey.LOCK_KEY);
    }
}

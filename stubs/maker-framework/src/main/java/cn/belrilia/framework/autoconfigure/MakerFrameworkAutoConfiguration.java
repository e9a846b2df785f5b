package cn.belrilia.framework.autoconfigure;

import cn.belrilia.framework.core.utils.SpringUtils;
import cn.belrilia.framework.oss.bean.OssClientBean;
import cn.belrilia.framework.redis.utils.RedisUtils;
import cn.belrilia.framework.web.core.GlobalExceptionHandler;
import cn.belrilia.framework.web.core.RepeatableBodyFilter;
import cn.belrilia.framework.web.core.ShiroExceptionHandler;

import org.springframework.beans.factory.ObjectProvider;
import org.springframework.boot.autoconfigure.AutoConfigureBefore;
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.autoconfigure.condition.ConditionalOnWebApplication;
import org.springframework.boot.autoconfigure.data.redis.RedisAutoConfiguration;
import org.springframework.boot.web.servlet.FilterRegistrationBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.core.env.Environment;
import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.data.redis.serializer.RedisSerializer;
import org.springframework.web.servlet.config.annotation.ResourceHandlerRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * Stand-in for the maker library's start-up wiring (not served by any registry): the Spring holder,
 * the shared redisTemplate and RedisUtils, the local OSS client, and for web programs the error
 * handling and the URL path /oss/** that serves the OSS folder.
 */
@Configuration
@AutoConfigureBefore(RedisAutoConfiguration.class)
public class MakerFrameworkAutoConfiguration {

    @Bean
    public static SpringUtils springUtils() {
        return new SpringUtils();
    }

    /**
     * One template for every RedisTemplate&lt;String, ?&gt; that the programs inject: string keys,
     * serialized values. It is declared raw so that each of those generic types takes it.
     */
    @Bean(name = "redisTemplate")
    @ConditionalOnClass(RedisConnectionFactory.class)
    @ConditionalOnMissingBean(name = "redisTemplate")
    @SuppressWarnings({"rawtypes", "unchecked"})
    public RedisTemplate redisTemplate(RedisConnectionFactory connectionFactory) {
        RedisTemplate template = new RedisTemplate();
        template.setConnectionFactory(connectionFactory);
        template.setKeySerializer(RedisSerializer.string());
        template.setHashKeySerializer(RedisSerializer.string());
        return template;
    }

    @Bean
    @ConditionalOnClass(RedisConnectionFactory.class)
    public RedisUtils redisUtils(RedisConnectionFactory connectionFactory) {
        return new RedisUtils(new StringRedisTemplate(connectionFactory));
    }

    /**
     * The OSS client from the oss.* settings, unless the program makes its own.
     */
    @Bean
    @ConditionalOnMissingBean(OssClientBean.class)
    @ConditionalOnProperty(prefix = "oss", name = "oss_local")
    public OssClientBean ossClientBean(Environment env) {
        OssClientBean bean = new OssClientBean();
        bean.setLocal(env.getProperty("oss.oss_local"));
        bean.setDomain(env.getProperty("oss.domain"));
        bean.setEndpoint(env.getProperty("oss.oss_endpoint"));
        bean.setAccessKeyId(env.getProperty("oss.oss_accesskey"));
        bean.setAccessKeySecret(env.getProperty("oss.oss_accesssecret"));
        bean.setBucketName(env.getProperty("oss.oss_bucketname"));
        bean.setAsynch(env.getProperty("oss.oss_asynch", Boolean.class, true));
        bean.setPublicread(env.getProperty("oss.publicread", Boolean.class, true));
        bean.setExptime(env.getProperty("oss.exptime", Long.class, 30L));
        return bean;
    }

    @Configuration
    @ConditionalOnWebApplication(type = ConditionalOnWebApplication.Type.SERVLET)
    @Import(GlobalExceptionHandler.class)
    static class WebConfiguration implements WebMvcConfigurer {

        private final ObjectProvider<OssClientBean> ossClient;

        WebConfiguration(ObjectProvider<OssClientBean> ossClient) {
            this.ossClient = ossClient;
        }

        /** the error handling of Shiro, in programs that use it */
        @Configuration
        @ConditionalOnClass(name = "org.apache.shiro.authz.AuthorizationException")
        @Import(ShiroExceptionHandler.class)
        static class ShiroConfiguration {
        }

        /**
         * JSON request bodies that can be read twice (the controller, then the operation log).
         */
        @Bean
        public FilterRegistrationBean<RepeatableBodyFilter> repeatableBodyFilter() {
            FilterRegistrationBean<RepeatableBodyFilter> registration = new FilterRegistrationBean<>(new RepeatableBodyFilter());
            registration.addUrlPatterns("/*");
            return registration;
        }

        @Override
        public void addResourceHandlers(ResourceHandlerRegistry registry) {
            OssClientBean oss = ossClient.getIfUnique();
            if (oss != null && oss.getLocal() != null) {
                // The objects of the bucket; a folder location must end with "/" (toURI adds it only
                // when the folder already exists).
                String location = oss.bucketFolder().getAbsoluteFile().toURI().toString();
                registry.addResourceHandler("/oss/**").addResourceLocations(location.endsWith("/") ? location : location + "/");
            }
        }
    }
}

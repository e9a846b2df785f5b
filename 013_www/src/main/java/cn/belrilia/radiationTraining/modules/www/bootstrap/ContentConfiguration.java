/*
 * Builds the web module's shared infrastructure beans from bound properties: an object storage
 * client, the thread pool that SysLogAopAspect uses to send log entries off the request thread,
 * and a context holder. The two property objects come in through the constructor, so both beans
 * read settings that are already bound from configuration. Component scanning covers this module,
 * the core framework package and a springfox schema package, which is how the aspect and other
 * components here are found.
 */
package cn.belrilia.radiationTraining.modules.www.bootstrap;

import cn.belrilia.framework.oss.bean.OssClientBean;
import cn.belrilia.radiationTraining.core.framework.bootstrap.BaseConfiguration;
import cn.belrilia.radiationTraining.core.framework.bootstrap.properties.OssClientProperties;
import cn.belrilia.radiationTraining.core.framework.bootstrap.properties.SysProperties;
import cn.belrilia.radiationTraining.core.framework.bootstrap.properties.TaskExecutorProperties;
import cn.belrilia.radiationTraining.core.framework.utils.SpringContextHolder;

import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;

@Configuration
@EnableConfigurationProperties({OssClientProperties.class, TaskExecutorProperties.class, SysProperties.class})
@ComponentScan(basePackages = {"cn.belrilia.radiationTraining.modules.www",
        "cn.belrilia.radiationTraining.core.framework",
        "springfox.documentation.schema"})
public class ContentConfiguration extends BaseConfiguration {

    private final OssClientProperties ossClientProperties;
    private final TaskExecutorProperties taskExecutorProperties;


    // Registered under the name "ossclient"; each field is copied one to one from the bound
    // properties, with no defaults or checks added here.
    @Bean(name = "ossclient")
    public OssClientBean getOssClientBean() {
        logger.info("配置OssClientBean {}", this.ossClientProperties.getOss_bucketname());
        OssClientBean ossClientBean = new OssClientBean();
        ossClientBean.setLocal(this.ossClientProperties.getOss_local());
        ossClientBean.setDomain(this.ossClientProperties.getDomain());
        ossClientBean.setEndpoint(this.ossClientProperties.getOss_endpoint());
        ossClientBean.setAccessKeyId(this.ossClientProperties.getOss_accesskey());
        ossClientBean.setAccessKeySecret(this.ossClientProperties.getOss_accesssecret());
        ossClientBean.setBucketName(this.ossClientProperties.getOss_bucketname());
        ossClientBean.setAsynch(this.ossClientProperties.isOss_asynch());


        ossClientBean.setPublicread(this.ossClientProperties.isPublicread());
        ossClientBean.setExptime(this.ossClientProperties.getExptime());

        return ossClientBean;
    }


    /**
     * 配置线程池
     *
     * @return {@link ThreadPoolTaskExecutor}
     */
    @Bean
    public ThreadPoolTaskExecutor taskExecutor() {
        logger.info("配置ThreadPoolTaskExecutor");
        ThreadPoolTaskExecutor executor = new ThreadPoolTaskExecutor();
        executor.setThreadNamePrefix(this.taskExecutorProperties.getThreadNamePrefix());
        executor.setCorePoolSize(this.taskExecutorProperties.getCore_pool_size());
        executor.setMaxPoolSize(this.taskExecutorProperties.getMax_pool_size());
        executor.setQueueCapacity(this.taskExecutorProperties.getQueue_capacity());
        executor.setKeepAliveSeconds(this.taskExecutorProperties.getKeep_alive_seconds());
        // When every thread up to the max pool size is busy and the queue is full, the task is
        // logged and dropped instead of running on the caller or throwing, so a submitted log
        // write can be lost without the request failing.
        executor.setRejectedExecutionHandler((r, e1) -> {
            logger.error("线程池已满，无法执行任务，任务丢弃");
        });
        // The setters must run before this call, since initialize builds the underlying pool from
        // them.
        executor.initialize();
        return executor;
    }


    /**
     * 手动初始化SpringContextHolder
     *
     * @return {@link SpringContextHolder}
     */
    @Bean
    public SpringContextHolder springContextHolder() {
        return new SpringContextHolder();
    }

    public ContentConfiguration(OssClientProperties ossClientProperties, TaskExecutorProperties taskExecutorProperties) {
        this.ossClientProperties = ossClientProperties;
        this.taskExecutorProperties = taskExecutorProperties;
    }
}

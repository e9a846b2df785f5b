/*
 * Binds the task.executor.* settings for the thread pool, defaulting to 4 core threads, at most 16
 * threads, a queue of 1000 tasks and a 60-second keep-alive.
 */
package cn.belrilia.radiationTraining.core.framework.bootstrap.properties;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * 线程池配置 (task.executor.*).
 */
@Data
@ConfigurationProperties(prefix = "task.executor")
public class TaskExecutorProperties {

    private String threadNamePrefix = "task-";
    private int core_pool_size = 4;
    private int max_pool_size = 16;
    private int queue_capacity = 1000;
    private int keep_alive_seconds = 60;
}

/*
 * Builds the xxl-job executor bean from a classpath properties file rather than from Spring's own
 * environment. The bean exists only when the switch property is on. When it does, every executor
 * setting is read from xxl-job-executor.properties and copied onto a new XxlJobSpringExecutor,
 * which Spring then manages.
 */
package cn.belrilia.radiationTraining.modules.question.bootstrap;

import com.xxl.job.core.executor.impl.XxlJobSpringExecutor;

import java.io.IOException;
import java.util.Properties;

import lombok.extern.slf4j.Slf4j;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.io.support.PropertiesLoaderUtils;

/**
 * xxl-job config
 */
@Slf4j
@Configuration
public class XxlJobConfig {

    /**
     * The executor is created only when xxljob.switch equals on; if the property is absent or has
     * any other value, the application has no job executor.
     * PropertiesLoaderUtils.loadAllProperties merges every classpath resource with that name into
     * one Properties object.
     */
    @Bean
    @ConditionalOnProperty(prefix = "xxljob", name = "switch", havingValue = "on")
    public XxlJobSpringExecutor xxlJobExecutor() throws IOException {
        // 读取xxl-job配置
        Properties xxlJobProp = PropertiesLoaderUtils.loadAllProperties("xxl-job-executor.properties");

        log.info(">>>>>>>>>>> xxl-job config init.");
        // Port and log retention go through Integer.parseInt, so a missing or non-numeric value
        // for either key throws and the bean is not created. The string settings are passed on as
        // read, and are null when absent.
        XxlJobSpringExecutor xxlJobSpringExecutor = new XxlJobSpringExecutor();
        // 调度中心部署跟地址：如调度中心集群部署存在多个地址则用逗号分隔。执行器将会使用该地址进行"执行器心跳注册"和"任务结果回调"；为空则关闭自动注册；
        xxlJobSpringExecutor.setAdminAddresses(xxlJobProp.getProperty("xxl.job.admin.addresses"));
        // 执行器通讯TOKEN：非空时启用；
        xxlJobSpringExecutor.setAccessToken(xxlJobProp.getProperty("xxl.job.accessToken"));
        // 执行器AppName：执行器心跳注册分组依据；为空则关闭自动注册
        xxlJobSpringExecutor.setAppname(xxlJobProp.getProperty("xxl.job.executor.appname"));
        // 执行器注册 ：优先使用该配置作为注册地址，为空时使用内嵌服务 ”IP:PORT“ 作为注册地址。从而更灵活的支持容器类型执行器动态IP和动态映射端口问题。
        xxlJobSpringExecutor.setAddress(xxlJobProp.getProperty("xxl.job.executor.address"));
        // 执行器IP ：默认为空表示自动获取IP，多网卡时可手动设置指定IP，该IP不会绑定Host仅作为通讯实用；地址信息用于 "执行器注册" 和 "调度中心请求并触发任务"；
        xxlJobSpringExecutor.setIp(xxlJobProp.getProperty("xxl.job.executor.ip"));
        // 执行器端口号：端口号。执行器Server端口，用户”执行器心跳注册“和“调度中心请求并触发任务”；
        xxlJobSpringExecutor.setPort(Integer.parseInt(xxlJobProp.getProperty("xxl.job.executor.port")));
        // 执行器运行日志文件存储磁盘路径 ： 需要对该路径拥有读写权限；为空则使用默认路径；
        xxlJobSpringExecutor.setLogPath(xxlJobProp.getProperty("xxl.job.executor.logpath"));
        // 执行器日志文件保存天数：过期日志自动清理, 限制值大于等于3时生效; 否则, 如-1, 关闭自动清理功能；
        xxlJobSpringExecutor.setLogRetentionDays(Integer.parseInt(xxlJobProp.getProperty("xxl.job.executor.logretentiondays")));

        return xxlJobSpringExecutor;
    }



}

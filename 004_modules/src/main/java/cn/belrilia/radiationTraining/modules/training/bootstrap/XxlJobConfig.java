/*
 * Creates the XXL-JOB executor bean only when the property xxljob.switch equals "on", so with any
 * other value or none the executor is never built. Every executor setting comes from a classpath
 * properties file rather than the Spring environment, and is copied onto a new
 * XxlJobSpringExecutor that Spring then owns.
 */
package cn.belrilia.radiationTraining.modules.training.bootstrap;

import com.xxl.job.core.executor.impl.XxlJobSpringExecutor;

import java.io.IOException;
import java.util.Properties;

import lombok.extern.slf4j.Slf4j;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.io.support.PropertiesLoaderUtils;

@Configuration
@Slf4j
public class XxlJobConfig {

    @Bean
    @ConditionalOnProperty(prefix = "xxljob", name = "switch", havingValue = "on")
    public XxlJobSpringExecutor xxlJobExecutor() throws IOException {
        // load config properties
        Properties xxlJobProp  = PropertiesLoaderUtils.loadAllProperties("xxl-job-executor.properties");

        log.info(">>>>>>>>>>> xxl-job config init.");
        XxlJobSpringExecutor xxlJobSpringExecutor = new XxlJobSpringExecutor();
        // String settings are passed through unchanged, so a key missing from the file arrives as
        // null.
        xxlJobSpringExecutor.setAdminAddresses(xxlJobProp.getProperty("xxl.job.admin.addresses"));
        xxlJobSpringExecutor.setAccessToken(xxlJobProp.getProperty("xxl.job.accessToken"));
        xxlJobSpringExecutor.setAppname(xxlJobProp.getProperty("xxl.job.executor.appname"));
        xxlJobSpringExecutor.setAddress(xxlJobProp.getProperty("xxl.job.executor.address"));
        xxlJobSpringExecutor.setIp(xxlJobProp.getProperty("xxl.job.executor.ip"));
        // The port must be present and numeric; a missing or non-numeric value makes parseInt
        // throw NumberFormatException, which fails this bean's creation.
        xxlJobSpringExecutor.setPort(Integer.parseInt(xxlJobProp.getProperty("xxl.job.executor.port")));
        xxlJobSpringExecutor.setLogPath(xxlJobProp.getProperty("xxl.job.executor.logpath"));
        // Log retention days follow the same rule as the port: absent or non-numeric input throws
        // and aborts bean creation.
        xxlJobSpringExecutor.setLogRetentionDays(Integer.parseInt(xxlJobProp.getProperty("xxl.job.executor.logretentiondays")));

        return xxlJobSpringExecutor;
    }

}

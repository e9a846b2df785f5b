/*
 * Builds the XXL-JOB executor bean only when the property xxljob.switch equals on, and reads all
 * its settings from xxl-job-executor.properties on the classpath instead of Spring's own
 * configuration.
 */
package cn.belrilia.radiationTraining.modules.sys.bootstrap;

import com.xxl.job.core.executor.impl.XxlJobSpringExecutor;

import java.io.IOException;
import java.util.Properties;

import lombok.extern.slf4j.Slf4j;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.io.support.PropertiesLoaderUtils;

/**
 * XXL-JOB（分布式调度框架）配置
 *
 */
@Slf4j
@Configuration
public class XxlJobConfig {

	@Bean
	@ConditionalOnProperty(prefix = "xxljob", name = "switch", havingValue = "on")
	public XxlJobSpringExecutor xxlJobExecutor() throws IOException {
		//从类路径加载xxl-job-executor的配置文件
		Properties xxlJobProp = PropertiesLoaderUtils.loadAllProperties("xxl-job-executor.properties");
		log.info(">>>>>>>>>>> xxl-job config init.");
		XxlJobSpringExecutor xxlJobSpringExecutor = new XxlJobSpringExecutor();
		// String settings are passed on unchecked, so a key absent from the file arrives as null.
		xxlJobSpringExecutor.setAdminAddresses(xxlJobProp.getProperty("xxl.job.admin.addresses"));
		xxlJobSpringExecutor.setAccessToken(xxlJobProp.getProperty("xxl.job.accessToken"));
		xxlJobSpringExecutor.setAppname(xxlJobProp.getProperty("xxl.job.executor.appname"));
		xxlJobSpringExecutor.setAddress(xxlJobProp.getProperty("xxl.job.executor.address"));
		xxlJobSpringExecutor.setIp(xxlJobProp.getProperty("xxl.job.executor.ip"));
		// Integer.parseInt throws if the port key is missing or not a number, which fails bean
		// creation and so stops startup; the same holds for logretentiondays below.
		xxlJobSpringExecutor.setPort(Integer.parseInt(xxlJobProp.getProperty("xxl.job.executor.port")));
		xxlJobSpringExecutor.setLogPath(xxlJobProp.getProperty("xxl.job.executor.logpath"));
		xxlJobSpringExecutor.setLogRetentionDays(Integer.parseInt(xxlJobProp.getProperty("xxl.job.executor.logretentiondays")));
		return xxlJobSpringExecutor;
	}


}

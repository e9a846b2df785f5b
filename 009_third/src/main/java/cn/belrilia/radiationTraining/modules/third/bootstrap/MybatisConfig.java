/*
 * Builds the MyBatis-Plus interceptor chain bean and adds optimistic locking to it, so entity
 * updates carry a version check.
 */
package cn.belrilia.radiationTraining.modules.third.bootstrap;

import com.baomidou.mybatisplus.extension.plugins.MybatisPlusInterceptor;
import com.baomidou.mybatisplus.extension.plugins.inner.OptimisticLockerInnerInterceptor;

import lombok.extern.slf4j.Slf4j;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * @description: mybatis配置文件
 */
@Slf4j
@Configuration
public class MybatisConfig {

	/**
	 * MyBatis-Plus applies this bean as its plugin chain. Inner interceptors run in the order they
	 * are added, and here only the optimistic-lock one is added.
	 */
	@Bean
	public MybatisPlusInterceptor mybatisPlusInterceptor() {
		log.info("初始化 MybatisPlusInterceptor 配置");
		MybatisPlusInterceptor interceptor = new MybatisPlusInterceptor();
		interceptor.addInnerInterceptor(optimisticLockerInnerInterceptor());
		return interceptor;
	}


	/**
	 * 实现乐观锁
	 * @return OptimisticLockerInnerInterceptor
	 */
	public OptimisticLockerInnerInterceptor optimisticLockerInnerInterceptor() {
		// This method is not a @Bean, so each call returns a new instance that the chain owns.
		// Updates on entities with a @Version field then add a version-match condition and
		// increment the version.
		return new OptimisticLockerInnerInterceptor();
	}


}

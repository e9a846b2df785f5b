/*
 * Sets up MyBatis for the training module. Mapper interfaces in the training and wqxx dao packages
 * are registered, and one MyBatis-Plus interceptor bean chains an optimistic-lock step with a
 * data-change recorder configured from SysProperties. The two inner interceptors are built by
 * plain method calls, so each build of the bean creates fresh instances rather than shared beans.
 */
package cn.belrilia.radiationTraining.modules.training.bootstrap;

import cn.belrilia.radiationTraining.core.framework.bootstrap.properties.SysProperties;
import cn.belrilia.radiationTraining.core.framework.mybatis.DataChangeRecorderInnerInterceptor;

import com.baomidou.mybatisplus.extension.plugins.MybatisPlusInterceptor;
import com.baomidou.mybatisplus.extension.plugins.inner.OptimisticLockerInnerInterceptor;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Slf4j
@Configuration
@AllArgsConstructor
@MapperScan({"cn.belrilia.radiationTraining.modules.training.dao", "cn.belrilia.radiationTraining.modules.wqxx.dao"})
public class MybatisConfig {
    // Injected through the Lombok constructor; only its data-change recorder settings are read.
    private final SysProperties sysProperties;


    /**
     * mybatis Plus 拦截器
     */
    @Bean
    public MybatisPlusInterceptor mybatisPlusInterceptor() {
        log.info("初始化 MybatisPlusInterceptor 配置");

        // MyBatis-Plus runs inner interceptors in the order they are added, so swapping the two
        // lines below changes which one runs first.
        MybatisPlusInterceptor mybatisPlusInterceptor = new MybatisPlusInterceptor();
        // 乐观锁拦截器
        mybatisPlusInterceptor.addInnerInterceptor(optimisticLockerInnerInterceptor());
        // 字段变更字段记录插件
        mybatisPlusInterceptor.addInnerInterceptor(dataChangeRecorderInnerInterceptor());


        return mybatisPlusInterceptor;
    }

    /**
     * 乐观锁拦截器
     * 当要更新一条记录的时候，希望这条记录没有被别人更新
     */
    public OptimisticLockerInnerInterceptor optimisticLockerInnerInterceptor() {
        return new OptimisticLockerInnerInterceptor();
    }

    /**
     * 数据变更字段记录插件
     */
    public DataChangeRecorderInnerInterceptor dataChangeRecorderInnerInterceptor() {
        return new DataChangeRecorderInnerInterceptor(sysProperties.getDataChangeRecorder());
    }
}

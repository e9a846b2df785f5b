/*
 * Publishes two shared beans and binds the face, system and payment property classes. It also
 * scans the wqxx module and core framework packages. The face-recognition client is built from the
 * bound face properties plus a separately resolved host value. Other beans can obtain it by type
 * AipFace or by the name "aipFace". The RestTemplate bean serves general HTTP calls.
 */
package cn.belrilia.radiationTraining.modules.wx.bootstrap;

import cn.belrilia.radiationTraining.core.framework.bootstrap.BaseConfiguration;
import cn.belrilia.radiationTraining.core.framework.bootstrap.properties.AlipayProperties;
import cn.belrilia.radiationTraining.core.framework.bootstrap.properties.BaiduApiFaceProperties;
import cn.belrilia.radiationTraining.core.framework.bootstrap.properties.SysProperties;
import cn.belrilia.radiationTraining.modules.wx.service.thrid.BaiduAipFace;

import com.baidu.aip.face.AipFace;

import lombok.RequiredArgsConstructor;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.client.RestTemplate;

/**
 * @Description: 配置内容
 */
@Configuration
@RequiredArgsConstructor
@ComponentScan({"cn.belrilia.radiationTraining.modules.wqxx", "cn.belrilia.radiationTraining.core.framework"})
@EnableConfigurationProperties({BaiduApiFaceProperties.class, SysProperties.class, AlipayProperties.class})
public class ContentConfiguration extends BaseConfiguration {

    // Filled through the Lombok-generated constructor because the field is final; supplies the app
    // id, key and token for the face client.
    private final BaiduApiFaceProperties baduApiFaceProperties;

    /**
     * 配置AipFace
     */
    @Bean(name = "aipFace")
    public AipFace getAipFace(@Value("${badu.api.face.host}") String host) {
        logger.info("配置AipFace");
        // The host comes from the badu.api.face.host placeholder resolved at bean creation, while
        // the credentials come from the bound properties object.
        return new BaiduAipFace(baduApiFaceProperties.getAppId(), baduApiFaceProperties.getAipKey(),
                baduApiFaceProperties.getAipToken(), host);
    }


    /**
     * http 请求客户端
     */
    @Bean
    RestTemplate restTemplate() {
        // Plain instance with default settings; no timeouts, interceptors or message converters
        // are customised here.
        return new RestTemplate();
    }
}

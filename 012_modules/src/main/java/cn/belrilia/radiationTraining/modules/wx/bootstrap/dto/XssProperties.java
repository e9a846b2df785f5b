package cn.belrilia.radiationTraining.modules.wx.bootstrap.dto;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * XSS相关配置
 */
@Data
@ConfigurationProperties(prefix = "xss")
public class XssProperties {

    /**
     * 是否采用XSS过滤
     */
    private Boolean enabled;

    /**
     * XSS Filter排除URL清单
     */
    private List<String> excludeUrls = new ArrayList<>();

}

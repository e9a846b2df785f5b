/*
 * Holds WeChat open-platform settings bound from the wx.open configuration prefix: web-app and
 * mini-program credentials, a login redirect URL, and two base URLs that default to the public
 * WeChat hosts when no value is configured.
 */
package cn.belrilia.radiationTraining.modules.www.bootstrap.properties;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * 描述：微信开放平台配置类
 */
@Component
@ConfigurationProperties("wx.open")
@Data
public class WxOpenProperties {

    private String app_id;

    private String app_secret;

    private String redirect_url;

    private String applet_app_id;

    private String applet_app_secret;

    /**
     * 微信开放平台网页授权地址（扫码登录页）
     */
    private String connect_url = "https://open.weixin.qq.com";

    /**
     * 微信接口地址（access_token、userinfo、jscode2session）
     */
    private String api_url = "https://api.weixin.qq.com";

}

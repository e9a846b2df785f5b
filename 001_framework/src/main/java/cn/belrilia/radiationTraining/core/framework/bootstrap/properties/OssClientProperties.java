package cn.belrilia.radiationTraining.core.framework.bootstrap.properties;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * OSS 配置 (oss.*): the local folder that holds the objects and the URL that serves them.
 */
@Data
@ConfigurationProperties(prefix = "oss")
public class OssClientProperties {

    private String oss_local;
    private String domain;
    private String oss_endpoint;
    private String oss_accesskey;
    private String oss_accesssecret;
    private String oss_bucketname;
    private boolean oss_asynch = true;
    private boolean publicread = true;
    private long exptime = 30;
}

/*
 * Binds the face API's appId, aipKey and aipToken from properties under the "badu.api.face"
 * prefix, with Lombok-generated accessors.
 */
package cn.belrilia.radiationTraining.core.framework.bootstrap.properties;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;

@Data
@ConfigurationProperties(prefix = "badu.api.face")
public class BaiduApiFaceProperties {

	/**
	 * 定义了指定的确认方 AK/SK 的认证用户
	 */
    protected String appId;
    protected String aipKey;
    protected String aipToken;

}

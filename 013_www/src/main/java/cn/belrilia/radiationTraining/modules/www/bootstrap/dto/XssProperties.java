/*
 * Binds settings under the "xss" prefix to a switch and a URL list, with Lombok generating
 * accessors.
 */
package cn.belrilia.radiationTraining.modules.www.bootstrap.dto;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * xss字段配置
 *
 */
@Data
@ConfigurationProperties(prefix = "xss")
public class XssProperties {
  /**
   * Boxed Boolean, so it stays null when xss.enabled is unset.
   */
  private Boolean enabled;

  /**
   * Starts empty, so it is never null when no URLs are configured.
   */
  private List<String> excludeUrls = new ArrayList<>();
}

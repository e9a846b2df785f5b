/*
 * Spring Boot binds settings under the "sys" prefix into this holder, and Lombok generates its
 * accessors. Field initializers supply the defaults when a key is absent. The nested recorder
 * settings bind under the same prefix through the dataChangeRecorder field.
 */
package cn.belrilia.radiationTraining.core.framework.bootstrap.properties;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.boot.context.properties.NestedConfigurationProperty;

@Data
@ConfigurationProperties(prefix = "sys")
public class SysProperties {

    /**
     * 大数据日志上报
     */
    private String bigDataLogAppCode;
    /**
     * 文件加密密钥
     */
    public String aesKey;
    /**
     * 学员码密钥
     */
    public String enrollQrcodeAesKey;
    /**
     * web链接
     */
    public String webUrl;

    /**
     * 证书背景
     */
    private String certBgImg;

    /**
     * 证书二维码链接
     */
    private String certQrUrl;

    /**
     * 证书链接过期时间(s)
     * 3*24*60*60
     */
    private int certUrlExp = 259200;

    /**
     * 是否进行任务处理
     */
    private boolean task = false;

    /**
     * 只处理指定用户
     */
    private String specifiedUser;

    /**
     * 版本控制
     */
    private String trainingVersion;

    /**
     * 支持文件格式
     */
    private List<String> supportFileTypes = Arrays.asList("doc", "docx", "xls", "xlsx", "ppt", "pptx", "pdf", "jpg", "jpeg", "png", "txt", "wmv", "mp4", "m4v");
    /**
     * 支持m3u8文件格式
     */
    private List<String> supportM3U8FileTypes = Arrays.asList("mp4", "m4v");

    /**
     * Starts as a fresh instance, so its defaults hold even when no recorder keys are configured.
     */
    @NestedConfigurationProperty
    private DataChangeRecorder dataChangeRecorder = new DataChangeRecorder();


    /**
     * Explicit Lombok annotations supply accessors, equality and toString for these
     * package-private fields.
     */
    @Getter
    @Setter
    @EqualsAndHashCode
    @ToString
    public static class DataChangeRecorder {
        /**
         * Off unless set to true in configuration.
         */
        boolean enable = false;
        /**
         * Has no initializer, so it stays null unless configured.
         */
        Map<String, Map<String, String>> tableColumnMap;
        /**
         * Defaults to "is_valid" when no other column name is set.
         */
        String delColumn = "is_valid";
    }
}

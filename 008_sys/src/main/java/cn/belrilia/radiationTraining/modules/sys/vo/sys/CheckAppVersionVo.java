/*
 * Carries the answer to an app version check as two Integer flags, with Lombok @Data generating
 * accessors.
 */
package cn.belrilia.radiationTraining.modules.sys.vo.sys;

import java.io.Serializable;

import lombok.Data;

@Data
public class CheckAppVersionVo implements Serializable {
    /**
     * 是否有新版
     */
    private Integer hasNewerVersion;

    /**
     * 是否强制使用新版，0否 1是
     */
    private Integer hasNewerForcedVersion;
}

/*
 * Holds the client's current version as one text string plus a type for an app version check.
 */
package cn.belrilia.radiationTraining.modules.sys.param.sys;

import java.io.Serializable;

import lombok.Data;

/**
 * 检查APP版本参数
 */
@Data
public class CheckAppVersionParam implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 当前版本号
     */
    private String version;

    /**
     * 类型
     */
    private Integer type;
}

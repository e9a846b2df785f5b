/*
 * Saves an app version record. The version text and its three integer parts are separate fields
 * nothing here keeps in step: for 2.10.3 a caller sends versionX 2, versionY 10, versionZ 3, and
 * as integers 10 ranks above 9 while the strings "10" and "9" sort the other way.
 */
package cn.belrilia.radiationTraining.modules.sys.param.sys;

import cn.belrilia.radiationTraining.core.framework.model.UserEditParam;

import java.util.Date;

import lombok.Data;

/**
 * 保存APP版本参数
 */
@Data
public class SaveAppVersionParam extends UserEditParam {

    private static final long serialVersionUID = 1L;

    private Long id;

    /**
     * 版本号
     */
    private String version;

    /**
     * 主版本号
     */
    private Integer versionX;

    /**
     * 次版本号
     */
    private Integer versionY;

    /**
     * 修订号
     */
    private Integer versionZ;

    /**
     * 类型
     */
    private Integer type;

    /**
     * 更新内容
     */
    private String content;

    /**
     * 是否提示
     */
    private Integer ifShow;

    /**
     * 更新方式
     */
    private Integer updateType;

    /**
     * 发布时间
     */
    private Date releaseTime;

    /**
     * 下载地址
     */
    private String url;
}

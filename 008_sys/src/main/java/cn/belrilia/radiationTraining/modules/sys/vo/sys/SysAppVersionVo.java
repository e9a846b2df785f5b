/*
 * Describes one app release. It holds the version both as a string and as three Integer parts.
 * Nothing here keeps them in step, so whoever fills the object must set both, for example version
 * "2.3.1" with versionX 2, versionY 3 and versionZ 1.
 */
package cn.belrilia.radiationTraining.modules.sys.vo.sys;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * APP版本
 */
@Data
@Accessors(chain = true)
public class SysAppVersionVo implements Serializable {

    /**
     * Fixed serialization id for release records.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Identifier of the release record.
     */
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

/*
 * Maps one app release in sys_app_version: the version string with its major, minor and patch
 * numbers as separate integers, plus platform, release notes, prompt flag, update mode, release
 * time and download address. As integers, versions compare numerically, where strings would put
 * 1.10.0 before 1.9.0.
 */
package cn.belrilia.radiationTraining.modules.sys.entity.sys;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * APP版本表
 */
@Data
@Accessors(chain = true)
@TableName("sys_app_version")
public class SysAppVersion implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * ASSIGN_ID makes MyBatis-Plus generate the id on insert when it is null.
     */
    @TableId(value = "id", type = IdType.ASSIGN_ID)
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
     * 类型：1安卓，2苹果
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
     * 更新方式：1强制更新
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

    /**
     * The audit fields are declared on this class because it does not extend BaseBean.
     */
    private Long createBy;

    private Date createTime;

    private Long updateBy;

    private Date updateTime;
}

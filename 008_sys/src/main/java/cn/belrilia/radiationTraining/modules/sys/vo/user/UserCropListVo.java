/*
 * Carries one row of the unit-account list. The area appears both as areaId and as a resolved
 * areaName. isForbidden and isTest are Integer flags, and createDate is a LocalDateTime.
 */
package cn.belrilia.radiationTraining.modules.sys.vo.user;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 单位用户列表项
 */
@Data
@Accessors(chain = true)
public class UserCropListVo implements Serializable {

    /**
     * Stable serialization id.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Identifier of the unit account in this row.
     */
    private Long id;

    /**
     * 账号
     */
    private String username;

    /**
     * 单位名称
     */
    private String name;

    /**
     * 邮箱
     */
    private String email;

    /**
     * 统一社会信用代码
     */
    private String creditCode;

    /**
     * 所在区域
     */
    private Long areaId;

    /**
     * 区域名称
     */
    private String areaName;

    /**
     * 是否禁用
     */
    private Integer isForbidden;

    /**
     * 是否测试账号
     */
    private Integer isTest;

    /**
     * 注册时间
     */
    private LocalDateTime createDate;
}

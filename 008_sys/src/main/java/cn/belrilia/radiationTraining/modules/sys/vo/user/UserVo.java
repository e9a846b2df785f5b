/*
 * Carries one user for a detail view. It nests an AreaDto and a UserToAdminDto. Both take part in
 * the generated equals, hashCode and toString, and both must be serializable for an instance
 * holding them to serialize.
 */
package cn.belrilia.radiationTraining.modules.sys.vo.user;

import cn.belrilia.radiationTraining.modules.sys.dto.AreaDto;
import cn.belrilia.radiationTraining.modules.sys.dto.user.UserToAdminDto;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 用户详情
 */
@Data
@Accessors(chain = true)
public class UserVo implements Serializable {

    /**
     * Fixed at 1L for serialization compatibility.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Identifier of the user account.
     */
    private Long id;

    /**
     * 账号
     */
    private String username;

    /**
     * 姓名
     */
    private String name;

    /**
     * 手机号
     */
    private String phone;

    /**
     * 邮箱
     */
    private String email;

    /**
     * 证件号
     */
    private String idcard;

    /**
     * 来源
     */
    private Integer resource;

    /**
     * 注册时间
     */
    private LocalDateTime createDate;

    /**
     * 是否禁用
     */
    private Integer isForbidden;

    /**
     * 第三方标识
     */
    private String token;

    /**
     * 所在区域
     */
    private AreaDto area;

    /**
     * 用户简要信息
     */
    private UserToAdminDto user;
}

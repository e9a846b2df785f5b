/*
 * Carries one row of the personal-user list. trainingTimes is an Integer count and may be null,
 * and resource, isForbidden and isTest are Integer codes.
 */
package cn.belrilia.radiationTraining.modules.sys.vo.user;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 个人用户列表项
 */
@Data
@Accessors(chain = true)
public class UserListVo implements Serializable {

    /**
     * Stable serialization id.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Identifier of the user in this row.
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
     * 是否禁用
     */
    private Integer isForbidden;

    /**
     * 是否测试账号
     */
    private Integer isTest;

    /**
     * 培训次数
     */
    private Integer trainingTimes;

    /**
     * 注册时间
     */
    private LocalDateTime createDate;
}

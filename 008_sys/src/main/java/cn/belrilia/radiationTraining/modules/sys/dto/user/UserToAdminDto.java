/*
 * Carries a short user summary (id, account, email and area id), with chained setters that return
 * the object.
 */
package cn.belrilia.radiationTraining.modules.sys.dto.user;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 用户简要信息
 */
@Data
@Accessors(chain = true)
public class UserToAdminDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    /**
     * 账号
     */
    private String username;

    /**
     * 邮箱
     */
    private String email;

    /**
     * 所在区域
     */
    private Long areaId;
}

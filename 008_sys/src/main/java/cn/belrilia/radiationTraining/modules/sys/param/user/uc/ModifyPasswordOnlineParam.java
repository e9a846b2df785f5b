/*
 * Carries the input for an online password change: a user id, a uuid, and two old/new password
 * pairs, one of them for miniWeb, on top of the fields inherited from UserEditParam. Lombok
 * generates the accessors, and its equals and hashCode ignore the inherited fields.
 */
package cn.belrilia.radiationTraining.modules.sys.param.user.uc;

import cn.belrilia.radiationTraining.core.framework.model.UserEditParam;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 类描述：修改密码参数类
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class ModifyPasswordOnlineParam extends UserEditParam {

    /**
     * Fixes the serialized form version, so changing it breaks reading instances serialized
     * earlier.
     */
    private static final long serialVersionUID = 3055226672737277076L;

    /**
     * 用户ID
     */
    private Long userId;

    /**
     * 唯一码
     */
    private String uuid;

    /**
     * 新密码
     */
    private String newPassword;

    /**
     * 旧密码
     */
    private String oldPassword;

    /**
     * 新密码,miniWeb专用
     */
    private String mwNewPassword;

    /**
     * 旧密码,miniWeb专用
     */
    private String mwOldPassword;


}

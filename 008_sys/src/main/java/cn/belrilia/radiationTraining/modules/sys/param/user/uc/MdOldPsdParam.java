/*
 * Password change input with old password, new password and uuid, the key identifier shared with
 * the login input.
 */
package cn.belrilia.radiationTraining.modules.sys.param.user.uc;

import java.io.Serializable;

import lombok.Data;

/**
 * 通过旧密码修改密码参数
 */
@Data
public class MdOldPsdParam implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 旧密码
     */
    private String oldPassword;

    /**
     * 新密码
     */
    private String newPassword;

    /**
     * 密钥标识
     */
    private String uuid;
}

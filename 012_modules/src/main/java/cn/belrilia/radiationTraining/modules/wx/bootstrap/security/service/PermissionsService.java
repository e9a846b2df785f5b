/*
 * Gives a logged-in principal its roles from its user type: each enum constant whose value equals
 * the type adds its own name in lower case. The permission set is always left empty.
 */
package cn.belrilia.radiationTraining.modules.wx.bootstrap.security.service;

import cn.belrilia.radiationTraining.modules.sys.enums.user.SysUserTypeEnum;
import cn.belrilia.radiationTraining.modules.wx.bootstrap.security.token.ShiroPrincipal;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import org.springframework.stereotype.Service;

/**
 * 用户角色和权限服务：小程序/H5 用户按账号类型取得角色，无菜单权限
 **/
@Service
public class PermissionsService {

    /**
     * 设置用户的角色和权限
     * @param loginUser 登录用户
     */
    public void addRoleAndPerms(ShiroPrincipal loginUser) {
        Set<String> roleSet = new HashSet<>();
        for (SysUserTypeEnum type : SysUserTypeEnum.values()) {
            // Every constant is checked, so constants that share one value all add their roles.
            if (Objects.equals(type.getValue(), loginUser.getUserType())) {
                roleSet.add(type.name().toLowerCase());
            }
        }
        loginUser.setRoleSet(roleSet);
        loginUser.setPermissionsSet(new HashSet<>());
    }
}

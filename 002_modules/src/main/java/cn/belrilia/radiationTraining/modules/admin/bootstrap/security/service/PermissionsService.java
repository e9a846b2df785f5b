/*
 * Fills a ShiroPrincipal's role set and menu-permission set from the remote permission service,
 * keyed by the organization-user id held in the user's token field. LoginService calls it before
 * it caches a principal.
 */
package cn.belrilia.radiationTraining.modules.admin.bootstrap.security.service;

import cn.belrilia.modules.health.supervise.service.sys.v3.ISysPermissionV3Service;
import cn.belrilia.modules.sys.enumd.UserSystemWideEnum;
import cn.belrilia.radiationTraining.modules.admin.bootstrap.security.token.ShiroPrincipal;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Service;

/**
 * 用户角色和权限服务
 **/
@Service
public class PermissionsService {

    @DubboReference(registry = "public_nacos")
    private ISysPermissionV3Service sysPermissionV3Service;

    /**
     * 设置用户的角色和权限
     * @param loginUser
     */
    public void addRoleAndPerms(ShiroPrincipal loginUser) {
        // 通过admin的token获取其远程库Id-> OrgUserId
        loginUser.setRoleSet(sysPermissionV3Service.getRolePermission(Long.valueOf(loginUser.getUser().getToken())));
        // Menu permissions are restricted to the system code of the OLINETRAIN enum constant.
        loginUser.setPermissionsSet(sysPermissionV3Service.getMenuPermission(UserSystemWideEnum.OLINETRAIN.getCode(), Long.valueOf(loginUser.getUser().getToken())));
    }
}

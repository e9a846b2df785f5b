/*
 * Static helpers that read the current Shiro subject's principal, the ShiroPrincipal stored at
 * login, and pull out its user, id, names, area, type, roles and permissions. The plain getters
 * return null when nobody is logged in, while the role and permission checks expect a logged-in
 * subject.
 */
package cn.belrilia.radiationTraining.modules.www.bootstrap.security.service;

import cn.belrilia.radiationTraining.modules.www.bootstrap.security.token.ShiroPrincipal;
import cn.belrilia.radiationTraining.modules.www.bootstrap.security.token.User;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.subject.Subject;

/**
 * ShiroUtil
 **/
public class ShiroUtil {
    
    /**
     * 获得Subject
     * @return Subject
     */
    public static Subject getSubject() {
        return SecurityUtils.getSubject();
    }
    
    /**
     * 获得登录认证信息
     * @return {@link ShiroPrincipal}
     */
    public static ShiroPrincipal getShiroPrincipal() {
        // The cast holds while principals are ShiroPrincipal; an unauthenticated subject yields
        // null.
        return (ShiroPrincipal) getSubject().getPrincipal();
    }
    
    /**
     * 获得登录用户
     * @return {@link User}，未登录时返回null
     */
    public static User getUser() {
        ShiroPrincipal principal = getShiroPrincipal();
        if (principal != null) {
            return principal.getUser();
        }
        return null;
    }
    
    
    /**
     * Reads the id from the principal rather than from its user object.
     */
    public static Long getLoginUserId() {
        ShiroPrincipal principal = getShiroPrincipal();
        return principal != null ? principal.getUserId() : null;
    }
    
    public static String getLoginUsername() {
        User user = getUser();
        return user != null ? user.getUsername() : null;
    }
    
    public static String getLoginUserNickname() {
        User user = getUser();
        return user != null ? user.getName() : null;
    }
    
    /**
     * 获得当前登录用户所在区域 area id
     * @return areaId
     */
    public static Long getLoginAreaId() {
        User user = getUser();
        return user != null ? user.getAreaId() : null;
    }
    
    public static Integer getUserType() {
        ShiroPrincipal principal = getShiroPrincipal();
        return principal != null ? principal.getUserType() : null;
    }
    
    // ==================== Permission ====================
    
    /**
     * @param permissionCode 权限标识
     * @return 拥有返回true，否则返回false
     */
    public static boolean hasPermission(String permissionCode) {
        // Precondition: a logged-in subject, because getShiroPrincipal returns null otherwise and
        // the call cannot read a permission set.
        return getShiroPrincipal().getPermissionsSet().contains(permissionCode);
    }
    
    public static boolean hasRole(String roleCode) {
        return getShiroPrincipal().getRoleSet().contains(roleCode);
    }
    
    /**
     * @return 是否超级管理员（角色）
     */
    public static boolean isSuperAdmin() {
        // Super admin is an exact, case-sensitive match on the role name "superadmin".
        return getShiroPrincipal().getRoleSet().contains("superadmin");
    }
}

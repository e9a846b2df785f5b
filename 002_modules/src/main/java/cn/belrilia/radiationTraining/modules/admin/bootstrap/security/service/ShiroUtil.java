/*
 * Static helpers over the Shiro subject bound to the current thread. They read the ShiroPrincipal
 * stored at login and expose its UserInfo fields and its role and permission sets. They also
 * provide a masked copy for responses and checks for special accounts. The single-field user
 * getters return null when no principal is present. The set getters, the has-checks and the
 * special-account checks dereference the principal or user without a null check.
 */
package cn.belrilia.radiationTraining.modules.admin.bootstrap.security.service;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.json.JSONUtil;
import cn.belrilia.framework.core.utils.SpringUtils;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;
import cn.belrilia.framework.sensitive.utils.DesensitizationUtils;
import cn.belrilia.radiationTraining.core.framework.bootstrap.properties.SysProperties;
import cn.belrilia.radiationTraining.modules.admin.bootstrap.security.token.ShiroPrincipal;
import cn.belrilia.radiationTraining.modules.admin.bootstrap.security.token.UserInfo;

import java.util.Objects;
import java.util.Set;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.subject.Subject;

/**
 * shiro相关的util
 **/
public class ShiroUtil {


    /**
     * 获取Subject主体
     *
     * @return
     */
    public static Subject getSubject() {
        return SecurityUtils.getSubject();
    }


    /**
     * 获取shiro中当前登陆的用户Principal
     *
     * @return
     */
    public static ShiroPrincipal getShiroPrincipal() {
        Subject subject = getSubject();
        // A null principal yields null; a principal of any other type throws ClassCastException at
        // this cast.
        ShiroPrincipal shiroPrincipal = (ShiroPrincipal) subject.getPrincipal();
        return shiroPrincipal;
    }

    /**
     * 获取脱敏的Shiro主体
     *
     * @param principal
     * @return
     */
    public static ShiroPrincipal getShiroPrincipalDesensitization(ShiroPrincipal principal) {
        // Serializing to JSON and parsing back yields a separate object, so masking the fields
        // below leaves the given principal untouched.
        ShiroPrincipal principalDesensitization = JSONUtil.toBean(JSONUtil.toJsonStr(principal), ShiroPrincipal.class);
        // Four fields are masked: username and name with the name rule, phone with the mobile rule
        // and password with the password rule.
        principalDesensitization.getUser().setUsername(DesensitizationUtils.desensitized(principalDesensitization.getUser().getUsername(), DesensitizationType.NAME));
        principalDesensitization.getUser().setPhone(DesensitizationUtils.desensitized(principalDesensitization.getUser().getPhone(), DesensitizationType.MOBILE_PHONE));
        principalDesensitization.getUser().setPassword(DesensitizationUtils.desensitized(principalDesensitization.getUser().getPassword(), DesensitizationType.PASSWORD));
        principalDesensitization.getUser().setName( DesensitizationUtils.desensitized(principalDesensitization.getUser().getName(), DesensitizationType.NAME));
        return  principalDesensitization;
    }

    /**
     * 获取shiro中当前登陆的用户
     *
     * @return
     */
    public static UserInfo getUserInfo() {
        ShiroPrincipal shiroPrincipal = getShiroPrincipal();
        if (shiroPrincipal != null) {
            return shiroPrincipal.getUser();
        }
        return null;
    }

    /**
     * 获取当前登陆用户的id
     *
     * @return
     */
    public static Long getLoginUserId() {
        UserInfo userInfo = getUserInfo();
        return userInfo != null ? userInfo.getId() : null;
    }

    /**
     * 获取当前登陆用户的OrgUserId -> OrganizationUser的Id
     *
     * @return
     */
    public static Long getLoginUserId2() {
        UserInfo userInfo = getUserInfo();
        // The token field holds the organization-user id as text, which is parsed to Long here.
        return userInfo != null ? Long.valueOf(userInfo.getToken()) : null;
    }

    /**
     * 获取组织机构编码
     */
    public static Long getOid(){
        UserInfo userInfo = getUserInfo();
        return userInfo != null ? userInfo.getOid() : null;
    }

    /**
     * 获取当前登陆用户的用户名
     *
     * @return
     */
    public static String getLoginUsername() {
        UserInfo userInfo = getUserInfo();
        return userInfo != null ? userInfo.getUsername() : null;
    }

    /**
     * 获取当前登陆用户的名称
     *
     * @return
     */
    public static String getLoginUserNickname() {
        UserInfo userInfo = getUserInfo();
        return userInfo != null ? userInfo.getName() : null;
    }

    /**
     * 获取当前登陆用户的区域Id
     *
     * @return
     */
    public static Long getLoginAreaId() {
        UserInfo userInfo = getUserInfo();
        return userInfo != null ? userInfo.getAreaId() : null;
    }

    /**
     * 获取当前登陆用户的区域级别
     *
     * @return
     */
    public static Byte getLoginAreaLevel() {
        UserInfo userInfo = getUserInfo();
        return userInfo != null ? userInfo.getLevel() : null;
    }

    public static Set<Integer> getLoginUserSystemWideList(){
        UserInfo userInfo = getUserInfo();
        // Returns a new empty set instead of null when nobody is logged in, so callers can iterate
        // the result directly.
        return userInfo != null ? userInfo.getSystemWideList() : CollUtil.newHashSet();
    }

    /**
     * 获取shiro中当前登陆用户的权限明细
     *
     * @return
     */
    public static Set<String> getPermissionSet() {
        // Unlike the getters above, this has no null check on the principal.
        return getShiroPrincipal().getPermissionsSet();
    }

    public static Set<String> getRoleSet() {
        return getShiroPrincipal().getRoleSet();
    }

    /**
     * 判断当前登陆的用户是有拥有某个权限
     *
     * @param permissionCode
     * @return
     */
    public static boolean hasPermission(String permissionCode) {
        // A plain contains on the set cached at login, with no Shiro wildcard permission matching.
        return getPermissionSet().contains(permissionCode);
    }
    public static boolean hasRole(String roleCode) {
        return getRoleSet().contains(roleCode);
    }

    /**
     * 仅线上环境下特有的超级用户和测试用户判断
     * @return
     */
    public static Boolean isOnlineSpecialSuperAndTestUser(){
        UserInfo userInfo = getUserInfo();
        String loginUserName = userInfo.getUsername();
        // The username match ignores case; Objects.equals treats a null isTest as not a test user,
        // while 1 marks one, per the comment in toggleSysUser.
        return "superuser".equalsIgnoreCase(loginUserName) || Objects.equals(userInfo.getIsTest(), 1);
    }

    /**
     * 仅线上环境下特有的超级用户和测试用户判断，另含zjs001、zjs200账号
     * @return
     */
    public static Boolean isOnlineSpecialSuperAndTestUserWithZjs001(){
        UserInfo userInfo = getUserInfo();
        String loginUserName = userInfo.getUsername();

        // Same rule as above, with two more usernames accepted, also case-insensitively.
        return StrUtil.equalsAnyIgnoreCase(loginUserName, "superuser", "zjs001", "zjs200") || Objects.equals(userInfo.getIsTest(), 1);
    }

    public static String getTrainingVersion(){
        // Looks up the SysProperties bean through the Spring context on every call, so it works
        // only once the context is running.
        return SpringUtils.getBean(SysProperties.class).getTrainingVersion();
    }
}

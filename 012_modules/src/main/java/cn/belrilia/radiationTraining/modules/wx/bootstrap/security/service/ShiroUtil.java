/*
 * Static helpers that read the logged-in user's principal from Shiro's current subject. They
 * expose its fields, a masked copy for outside use, role and permission checks, and a way to
 * switch the current company. Every accessor goes through getSubject and getShiroPrincipal. The
 * user-data getters return null when there is no principal, while hasPermission, hasRole,
 * isSuperAdmin and getUserLoginFrom dereference it directly. flushCid changes the principal in
 * place and installs it again with runAs, so later reads on the same subject see the new cid and
 * company name.
 */
package cn.belrilia.radiationTraining.modules.wx.bootstrap.security.service;

import cn.hutool.json.JSONUtil;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;
import cn.belrilia.framework.sensitive.utils.DesensitizationUtils;
import cn.belrilia.radiationTraining.modules.wx.bootstrap.security.token.ShiroPrincipal;
import cn.belrilia.radiationTraining.modules.wx.bootstrap.security.token.User;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.subject.PrincipalCollection;
import org.apache.shiro.subject.SimplePrincipalCollection;
import org.apache.shiro.subject.Subject;

/**
 * 描述：登录信息工具类
 */
public class ShiroUtil {

    public static Subject getSubject() {
        return SecurityUtils.getSubject();
    }

    public static ShiroPrincipal getShiroPrincipal() {
        // The cast requires the subject's primary principal to be a ShiroPrincipal; with no
        // principal this returns null.
        return (ShiroPrincipal) getSubject().getPrincipal();
    }

    public static ShiroPrincipal getShiroPrincipalDesensitization(ShiroPrincipal p) {
        //序列化封装公共对象，脱敏后的对象,作为对外接口数据;
        ShiroPrincipal p1 = JSONUtil.toBean(JSONUtil.toJsonStr(p), ShiroPrincipal.class);
        // The JSON round trip above builds a separate object graph, so the masking below changes
        // only the copy p1 and leaves p as it was; p's user and userInfo must both be non-null.
        p1.getUser().setName(DesensitizationUtils.desensitized(p1.getUser().getName(), DesensitizationType.NAME));
        p1.getUser().setUsername(DesensitizationUtils.desensitized(p1.getUser().getUsername(), DesensitizationType.NAME));
        p1.getUser().setPhone(DesensitizationUtils.desensitized(p1.getUser().getPhone(), DesensitizationType.MOBILE_PHONE));
        p1.getUser().setEmail(DesensitizationUtils.desensitized(p1.getUser().getEmail(), DesensitizationType.EMAIL));
        p1.getUser().setPassword(DesensitizationUtils.desensitized(p1.getUser().getPassword(), DesensitizationType.PASSWORD));
        p1.getUserInfo().setName(DesensitizationUtils.desensitized(p1.getUserInfo().getName(), DesensitizationType.NAME));
        p1.getUserInfo().setIdcard(DesensitizationUtils.desensitized(p1.getUserInfo().getIdcard(), DesensitizationType.ID_CARD));
        return p1;
    }

    public static User getUser() {
        ShiroPrincipal p = getShiroPrincipal();
        if (p != null) {
            return p.getUser();
        }
        return null;
    }

    public static Long getLoginUserId() {
        ShiroPrincipal p = getShiroPrincipal();
        return p != null ? p.getUserId() : null;
    }

    public static String getLoginUsername() {
        User user = getUser();
        return user != null ? user.getUsername() : null;
    }

    public static String getLoginUserNickname() {
        User user = getUser();
        return user != null ? user.getName() : null;
    }

    public static Long getLoginAreaId() {
        User user = getUser();
        return user != null ? user.getAreaId() : null;
    }

    public static String getLoginUserPhone() {
        User user = getUser();
        return user != null ? user.getPhone() : null;
    }

    public static Long getCurCid() {
        ShiroPrincipal p = getShiroPrincipal();
        return p != null ? p.getCid() : null;
    }
    public static String getCurCompanyName() {
        ShiroPrincipal p = getShiroPrincipal();
        return p != null ? p.getCompanyName() : null;
    }

    public static Integer getUserType() {
        ShiroPrincipal p = getShiroPrincipal();
        return p != null ? p.getUserType() : null;
    }

    public static boolean hasPermission(String permissionCode) {
        return getShiroPrincipal().getPermissionsSet().contains(permissionCode);
    }
    public static boolean hasRole(String roleCode) {
        return getShiroPrincipal().getRoleSet().contains(roleCode);
    }
    public static boolean isSuperAdmin() {
        // Looks for the role code superadmin in the same roleSet that hasRole reads.
        return getShiroPrincipal().getRoleSet().contains("superadmin");
    }

    public static void flushCid(Long cid, String companyName) {
        Subject subject = SecurityUtils.getSubject();
        // A subject that is not authenticated is left unchanged.
        if (subject.isAuthenticated()) {
            ShiroPrincipal shiroPrincipal = (ShiroPrincipal) subject.getPrincipal();
            shiroPrincipal.setCid(cid);
            shiroPrincipal.setCompanyName(companyName);
            // The second argument of SimplePrincipalCollection is the realm name, and the username
            // is passed there.
            PrincipalCollection newPrincipalCollection = new SimplePrincipalCollection(shiroPrincipal, shiroPrincipal.getUser().getUsername());
            // Releasing any existing run-as identity first keeps a single one on Shiro's run-as
            // stack, and getPrincipal then returns the principal from the new collection.
            if (subject.isRunAs()) {
                subject.releaseRunAs();
            }
            subject.runAs(newPrincipalCollection);
        }
    }
    public static Integer getUserLoginFrom() {
        return getShiroPrincipal().getLoginFrom();
    }


}

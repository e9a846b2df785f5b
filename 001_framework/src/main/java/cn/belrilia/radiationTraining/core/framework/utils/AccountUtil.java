package cn.belrilia.radiationTraining.core.framework.utils;

import cn.belrilia.framework.core.utils.SpringUtils;
import cn.belrilia.radiationTraining.core.framework.bootstrap.properties.SysProperties;

import java.util.Arrays;

/**
 * 账户工具类
 **/
@Deprecated
public class AccountUtil {

    /**
     * 判断是否是指定user
     *
     * @param username
     * @return boolean 如果传入的为指定帐号，则为true
     **/
    @Deprecated
    public static boolean isSpecifiedUserName(String username) {
        if (StringUtils.isEmpty(username)) {
            return false;
        }

        // The property is re-read from the Spring bean on every call, so the context must be
        // running.
        SysProperties sysProperties = SpringUtils.getBean(SysProperties.class);
        String specifiedUserName = sysProperties.getSpecifiedUser();

        if (StringUtils.isEmpty(specifiedUserName)) {
            return false;
        }

        // 不区分大小写，为了下面的比较，这里统一为大写
        specifiedUserName = specifiedUserName.toUpperCase();
        username = username.toUpperCase();

        // Entries are not trimmed, so "a, b" never matches "b" because of the leading space.
        String[] unameArr = specifiedUserName.split(",");
        // 如果再指定列表中，则为指定用户
        if (Arrays.asList(unameArr).contains(username)) {
            return true;
        }
        return false;
    }

    /**
     * 是否普通运维: a user from the operations side (userType 2) whose operations role is not
     * administrator (userOptRole 0; 1 is intermediate, 3 basic).
     *
     * @param userType    用户来源（0监管；1浙政厅；2运维端）
     * @param userOptRole 运维用户角色（0-管理员；1-中级；3-基础）
     */
    public static boolean isGeneralMaintenance(Integer userType, Integer userOptRole) {
        return Integer.valueOf(2).equals(userType) && userOptRole != null && userOptRole != 0;
    }
}

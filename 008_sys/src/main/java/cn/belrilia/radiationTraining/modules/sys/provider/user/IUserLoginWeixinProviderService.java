package cn.belrilia.radiationTraining.modules.sys.provider.user;

import cn.belrilia.radiationTraining.modules.sys.entity.user.SysUser;
import cn.belrilia.radiationTraining.modules.sys.entity.user.UserLoginWeixin;

/**
 * WeChat login records can be found by openId or unionId. When neither finds a record, the user is
 * not yet registered. saveUserLoginWeixin then creates both the record and its sys_user row, and
 * returns the SysUser.
 */
public interface IUserLoginWeixinProviderService {
    /**
     * 通过openId获取微信登录用户记录
     *
     * @param openId openId
     * @return UserLoginWeixin
     */
    UserLoginWeixin getByOpenId(String openId);

    /**
     * 通过unionId获取微信登录用户记录
     *
     * @param unionId unionId
     * @return UserLoginWeixin
     */
    UserLoginWeixin getByUnionid(String unionId);

    /**
     * 生成一个微信用户账号
     * {@code UserLoginWeixin}通过{@code openid}和{@code unionid}来唯一确定一个用户
     * 使用{@code uid}将用户与{@code sys_user}中的用户联系起来
     * 因为{@code UserLoginWeixin}中的记录不存在就表示该微信登录用户没有被系统注册，
     * 所以在生成{@code UserLoginWeixin}的同时需要在{@code sys_user}中生成对应用户
     */
    SysUser saveUserLoginWeixin(UserLoginWeixin userLoginWeixin);

}

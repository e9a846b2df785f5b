/*
 * Records a WeChat login and returns the system user it belongs to, creating that user when none
 * can be found. saveUserLoginWeixin looks up valid rows by openid and by unionid. It then either
 * inserts a new login row or updates the openid match, linking it to the user of the unionid row
 * or to a newly saved SysUser. It ends by reloading that user by id.
 */
package cn.belrilia.radiationTraining.modules.sys.service.user.impl;

import cn.belrilia.radiationTraining.core.framework.Constant;
import cn.belrilia.radiationTraining.core.framework.model.BaseBean;
import cn.belrilia.radiationTraining.modules.sys.dao.user.UserLoginWeixinMapper;
import cn.belrilia.radiationTraining.modules.sys.entity.user.SysUser;
import cn.belrilia.radiationTraining.modules.sys.entity.user.UserLoginWeixin;
import cn.belrilia.radiationTraining.modules.sys.service.user.ISysUserService;
import cn.belrilia.radiationTraining.modules.sys.service.user.IUserLoginWeixinService;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.time.LocalDateTime;
import java.util.Date;
import java.util.List;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboService;
import org.apache.dubbo.config.annotation.Method;
import org.springframework.transaction.annotation.Transactional;

/**
 * 微信登录 服务实现类
 *
 */
@DubboService(methods = {
        @Method(name = "getByOpenId", async = true),
        @Method(name = "getByUnionid", async = true),
        @Method(name = "saveUserLoginWeixin", async = true)
})
@RequiredArgsConstructor
public class UserLoginWeixinServiceImpl extends ServiceImpl<UserLoginWeixinMapper, UserLoginWeixin>
        implements IUserLoginWeixinService {

    // Saves new users and reloads the linked user at the end of a save.
    private final ISysUserService userService;

    /**
     * 根据openid获取微信用户信息
     *
     * @param openid openid
     * @return 微信用户信息，不存在时为null
     */
    @Override
    public UserLoginWeixin getByOpenId(String openid) {
        // Only rows flagged valid match, and only the listed columns are loaded; other fields of
        // the result stay unset.
        LambdaQueryWrapper<UserLoginWeixin> wrapper = Wrappers.lambdaQuery();
        wrapper.eq(UserLoginWeixin::getOpenId, openid)
                .eq(BaseBean::getIsValid, Constant.YES)
                .select(
                        UserLoginWeixin::getId,
                        UserLoginWeixin::getUserId,
                        UserLoginWeixin::getOpenId,
                        UserLoginWeixin::getUnionid,
                        UserLoginWeixin::getNickname,
                        BaseBean::getCreateDate
                );
        // Taking the first element of a list means several valid rows with one openid return one
        // of them rather than an error. With no ordering, which one comes back is not fixed.
        List<UserLoginWeixin> list = this.list(wrapper);
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    /**
     * 根据unionid获取微信用户信息
     *
     * @param unionid unionid
     * @return 微信用户信息，不存在时为null
     */
    @Override
    public UserLoginWeixin getByUnionid(String unionid) {
        LambdaQueryWrapper<UserLoginWeixin> wrapper = new LambdaQueryWrapper<>();
        wrapper.eq(UserLoginWeixin::getUnionid, unionid)
                .eq(BaseBean::getIsValid, Constant.YES)
                .select(
                        UserLoginWeixin::getId,
                        UserLoginWeixin::getUserId,
                        UserLoginWeixin::getOpenId,
                        UserLoginWeixin::getUnionid,
                        UserLoginWeixin::getNickname,
                        BaseBean::getCreateDate
                );
        // Same first-row rule, keyed on unionid. A login whose openid is new can still reach a
        // user already linked through another row.
        List<UserLoginWeixin> list = this.list(wrapper);
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    /**
     * 保存微信用户登录信息
     *
     * @param userLoginWeixin 微信用户登录信息
     */
    @Override
    @Transactional
    public SysUser saveUserLoginWeixin(UserLoginWeixin userLoginWeixin) {
        // A null argument returns null before any lookup or write.
        if (userLoginWeixin == null) {
            return null;
        }
        // 根据openid查询这个微信用户信息
        UserLoginWeixin exists = getByOpenId(userLoginWeixin.getOpenId());
        // 根据unionid查询这个微信用户信息
        UserLoginWeixin existsUnionid = getByUnionid(userLoginWeixin.getUnionid());
        // Holds either the new user, whose id save fills in, or just the id of an existing user.
        // That id is what the final getById reads.
        SysUser user = new SysUser();
        if (exists == null) {
            // 在微信用户表中没有查询到此用户，认为这是第一次登陆，所以在用户表保存新增一个用户
            if (existsUnionid == null) {
                // The username is "wx_user" plus the current epoch milliseconds, with an empty
                // password and the nickname as the name.
                user.setUsername("wx_user" + (new Date()).getTime());
                user.setPassword("");
                user.setName(userLoginWeixin.getNickname());
                userService.save(user);
            } else {
                user.setId(existsUnionid.getUserId());
            }
            userLoginWeixin.setIsValid(Constant.YES);
            // Clearing the id makes the insert create a fresh row instead of reusing an id the
            // caller sent.
            userLoginWeixin.setId(null);
            userLoginWeixin.setUserId(user.getId());
            userLoginWeixin.setCreateDate(LocalDateTime.now());
            userLoginWeixin.setUpdateDate(LocalDateTime.now());
            this.save(userLoginWeixin);
        } else {
            // 在微信用户表中查询到此用户，且微信用户表中用户id为null
            if (exists.getUserId() == null) {
                // 说明此用户在用户表中不存在，所以前往用户表注册一次
                if (existsUnionid == null) {
                    user.setUsername("wx_user" + (new Date()).getTime());
                    user.setPassword("");
                    user.setName(userLoginWeixin.getNickname());
                    user.setUpdateDate(LocalDateTime.now());
                    user.setCreateDate(LocalDateTime.now());
                    userService.save(user);
                    userLoginWeixin.setUserId(user.getId());
                } else {
                    user.setId(existsUnionid.getUserId());
                    // Links the existing openid row to the user found through the unionid row, so
                    // no second user is created.
                    userLoginWeixin.setUserId(existsUnionid.getUserId());
                }
            } else {
                // 在微信用户表中查询到此用户，且微信用户表中用户id不为null
                user.setId(exists.getUserId());
            }
            // Points the update at the row matched by openid, whatever id the caller supplied.
            userLoginWeixin.setId(exists.getId());
            userLoginWeixin.setUpdateDate(LocalDateTime.now());
            this.updateById(userLoginWeixin);
        }
        // Reloading by id returns the full stored user instead of the partly filled local object.
        return userService.getById(user.getId());
    }
}

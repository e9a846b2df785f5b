package cn.belrilia.radiationTraining.modules.sys.service.user;

import cn.belrilia.radiationTraining.modules.sys.entity.user.SysUser;
import cn.belrilia.radiationTraining.modules.sys.entity.user.UserLoginWeixin;

import com.baomidou.mybatisplus.extension.service.IService;

/**
 * <p>
 * 微信登录 服务类
 * </p>
 *
 */
public interface IUserLoginWeixinService extends IService<UserLoginWeixin> {
    /**
     * 根据OpenId获取用户数据
     *
     * @param openId openId
     * @return data
     */
    UserLoginWeixin getByOpenId(String openId);

    /**
     * 根据unionId获取用户数据
     *
     * @param unionId id
     * @return data
     */
    UserLoginWeixin getByUnionid(String unionId);

    /**
     * 保存授权后的用户数据
     *
     * @param userLoginWeixin data
     * @return 授权之后，绑定的系统用户数据
     */
    SysUser saveUserLoginWeixin(UserLoginWeixin userLoginWeixin);
}

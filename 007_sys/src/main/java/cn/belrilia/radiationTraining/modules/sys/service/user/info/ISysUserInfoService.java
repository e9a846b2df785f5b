package cn.belrilia.radiationTraining.modules.sys.service.user.info;

import cn.belrilia.radiationTraining.modules.sys.entity.user.info.SysUserInfo;
import cn.belrilia.radiationTraining.modules.sys.param.user.SaveUserParam;
import cn.belrilia.radiationTraining.modules.sys.shiro.UserInfo;

import com.baomidou.mybatisplus.extension.service.IService;

/**
 * 用户服务接口
 *
 */
public interface ISysUserInfoService extends IService<SysUserInfo> {

    /**
     * 查询用户详情
     *
     * @param userId 用户ID
     * @return 用户详情
     */
    UserInfo getUserInfo(Long userId);

    /**
     * 根据用户id获取对应的用户信息对象
     * @param userId 用户id
     * @return SysUserInfo
     */
    SysUserInfo getSysUserInfo(Long userId);

    /**
     * 根据用户id更新对应的用户信息对象
     * @param param
     */
    void updateByUserId(SaveUserParam param);
}

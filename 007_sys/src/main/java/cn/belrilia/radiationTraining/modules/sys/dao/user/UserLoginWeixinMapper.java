package cn.belrilia.radiationTraining.modules.sys.dao.user;

import cn.belrilia.radiationTraining.modules.sys.entity.user.UserLoginWeixin;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * @Package: cn.belrilia.radiationTraining.modules.sys.dao.user
 * @Description: 用户——微信登录
 */
public interface UserLoginWeixinMapper extends BaseMapper<UserLoginWeixin> {

}

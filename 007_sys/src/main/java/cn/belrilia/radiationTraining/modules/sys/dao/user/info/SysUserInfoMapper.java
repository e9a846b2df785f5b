/*
 * MyBatis mapper for SysUserInfo that adds one single-row lookup to BaseMapper's generic CRUD.
 */
package cn.belrilia.radiationTraining.modules.sys.dao.user.info;

import cn.belrilia.radiationTraining.modules.sys.entity.user.info.SysUserInfo;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * 用戶信息Mapper接口
 */
public interface SysUserInfoMapper extends BaseMapper<SysUserInfo> {
	
	public SysUserInfo getOneByIdcard(String idcard);
}

package cn.belrilia.radiationTraining.modules.sys.dao.user;

import cn.belrilia.radiationTraining.modules.sys.entity.user.SysUserRole;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Mapper;

/**
 * @Package: cn.belrilia.radiationTraining.modules.sys.dao.user
 * @Description: app用户-角色 dao
 */
@Mapper
public interface SysUserRoleMapper extends BaseMapper<SysUserRole> {
}

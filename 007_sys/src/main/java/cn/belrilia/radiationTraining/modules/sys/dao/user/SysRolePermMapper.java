package cn.belrilia.radiationTraining.modules.sys.dao.user;

import cn.belrilia.radiationTraining.modules.sys.entity.user.SysRolePerm;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Mapper;

/**
 * @Package: cn.belrilia.radiationTraining.modules.sys.dao.user
 * @Description: app角色-权限点管理dao
 */
@Mapper
public interface SysRolePermMapper extends BaseMapper<SysRolePerm> {
}

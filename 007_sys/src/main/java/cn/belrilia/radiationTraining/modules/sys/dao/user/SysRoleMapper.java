package cn.belrilia.radiationTraining.modules.sys.dao.user;

import cn.belrilia.radiationTraining.modules.sys.entity.user.SysRole;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Mapper;

/**
 * @Package: cn.belrilia.radiationTraining.modules.sys.dao.user
 * @Description: app角色dao
 */
@Mapper
public interface SysRoleMapper extends BaseMapper<SysRole> {
}

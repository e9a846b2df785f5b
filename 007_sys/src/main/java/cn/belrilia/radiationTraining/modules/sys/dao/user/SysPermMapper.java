package cn.belrilia.radiationTraining.modules.sys.dao.user;

import cn.belrilia.radiationTraining.modules.sys.entity.user.SysPerm;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Mapper;

/**
* @Package: cn.belrilia.radiationTraining.modules.sys.dao.user
 * @Description: app权限点dao
 */
@Mapper
public interface SysPermMapper extends BaseMapper<SysPerm> {
}

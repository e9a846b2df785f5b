package cn.belrilia.radiationTraining.modules.sys.service.user;

import cn.belrilia.radiationTraining.modules.sys.entity.user.SysRolePerm;

import com.baomidou.mybatisplus.extension.service.IService;

import java.util.Set;

/**
 * <p>
 * 角色权限表 服务类
 * </p>
 */
public interface ISysRolePermService extends IService<SysRolePerm> {

    /**
     * 根据角色id查询对应的权限id
     *
     * @param roleIds 角色id集合
     * @return java.util.Set<java.lang.Long>
     */
    Set<Long> selectPermIdsByRoleIds(Set<Long> roleIds);

}

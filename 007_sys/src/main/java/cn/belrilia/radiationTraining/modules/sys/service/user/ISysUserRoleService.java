package cn.belrilia.radiationTraining.modules.sys.service.user;

import cn.belrilia.radiationTraining.modules.sys.entity.user.SysUserRole;

import com.baomidou.mybatisplus.extension.service.IService;

import java.util.Set;

/**
 * <p>
 * 用户角色 服务类
 * </p>
 *
 */
public interface ISysUserRoleService extends IService<SysUserRole> {

    /**
     * 根据用户id查询对应的角色id
     * @param id 用户id
     * @return java.util.Set<java.lang.Long>
     */
    Set<Long> selectRoleIdByUserId(Long id);

}

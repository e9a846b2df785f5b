package cn.belrilia.radiationTraining.modules.sys.service.user;

import cn.belrilia.radiationTraining.modules.sys.entity.user.SysRole;

import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;

/**
 * <p>
 * 用户所分配的角色表 服务类
 * </p>
 *
 */
public interface ISysRoleService extends IService<SysRole> {
    /**
     * 根据用户ID查询角色列表
     *
     * @param userId userId
     * @return list
     */
    List<SysRole> selectRoleList(Long userId);

    /**
     * 保存角色
     *
     * @param userId user
     * @param roleIds roles
     * @return bool
     */
    boolean addRole(Long userId, Long... roleIds);
}

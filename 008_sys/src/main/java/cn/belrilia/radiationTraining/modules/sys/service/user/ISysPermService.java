package cn.belrilia.radiationTraining.modules.sys.service.user;

import cn.belrilia.radiationTraining.modules.sys.entity.user.SysPerm;

import com.baomidou.mybatisplus.extension.service.IService;

import java.util.Set;

/**
 * <p>
 * 菜单权限表 服务类
 * </p>
 *
 */
public interface ISysPermService extends IService<SysPerm> {
    /**
     * 根据角色获取权限列表
     *
     * @param roleIdSet roles
     * @return data
     */
    Set<String> selectPermSetByRoleIds(Set<Long> roleIdSet);
}

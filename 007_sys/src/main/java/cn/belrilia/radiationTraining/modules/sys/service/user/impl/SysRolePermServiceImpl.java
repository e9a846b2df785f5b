/*
 * Maps role ids to the permission ids joined to them in the role-permission table.
 */
package cn.belrilia.radiationTraining.modules.sys.service.user.impl;

import cn.belrilia.radiationTraining.modules.sys.dao.user.SysRolePermMapper;
import cn.belrilia.radiationTraining.modules.sys.entity.user.SysRolePerm;
import cn.belrilia.radiationTraining.modules.sys.service.user.ISysRolePermService;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.HashSet;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 角色权限表 服务实现类
 * </p>
 */
@Service
public class SysRolePermServiceImpl extends ServiceImpl<SysRolePermMapper, SysRolePerm> implements ISysRolePermService {

    @Override
    public Set<Long> selectPermIdsByRoleIds(Set<Long> roleIds) {
        // roleIds must not be null. An empty set returns a new mutable empty set without querying,
        // which keeps an empty list out of the IN clause.
        if (roleIds.isEmpty()) {
            return new HashSet<>();
        }
        // Selects only permId, from rows whose roleId is in the given set.
        LambdaQueryWrapper<SysRolePerm> queryWrapper = Wrappers.<SysRolePerm>lambdaQuery()
                .select(SysRolePerm::getPermId)
                .in(SysRolePerm::getRoleId, roleIds);
        // Duplicates collapse: if roles 1 and 2 both link to permission 7, the result is just {7}.
        return this.list(queryWrapper).stream()
                .map(SysRolePerm::getPermId).collect(Collectors.toSet());
    }
}

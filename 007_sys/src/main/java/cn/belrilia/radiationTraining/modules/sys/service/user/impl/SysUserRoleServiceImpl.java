/*
 * Finds the role ids given to one user by reading only the roleId column of user-role rows that
 * match that user id.
 */
package cn.belrilia.radiationTraining.modules.sys.service.user.impl;

import cn.belrilia.radiationTraining.modules.sys.dao.user.SysUserRoleMapper;
import cn.belrilia.radiationTraining.modules.sys.entity.user.SysUserRole;
import cn.belrilia.radiationTraining.modules.sys.service.user.ISysUserRoleService;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 用户角色 服务实现类
 * </p>
 */
@Service
public class SysUserRoleServiceImpl extends ServiceImpl<SysUserRoleMapper, SysUserRole> implements ISysUserRoleService {

    @Override
    public Set<Long> selectRoleIdByUserId(Long userId) {
        // A single equality filter needs no empty-input guard, and a user with no rows gets an
        // empty set.
        LambdaQueryWrapper<SysUserRole> queryWrapper = Wrappers.<SysUserRole>lambdaQuery()
                .select(SysUserRole::getRoleId)
                .eq(SysUserRole::getUserId, userId);
        // 从用户角色表查询所有的角色信息
        List<SysUserRole> userRoles = this.list(queryWrapper);
        // Collecting into a set drops repeated links, so two rows with role 3 give {3}.
        return userRoles.stream().map(SysUserRole::getRoleId).collect(Collectors.toSet());
    }

}

/*
 * Turns a set of role ids into the permission key strings those roles grant. It asks the
 * role-permission service for the linked permission ids, then loads only the key column of those
 * permission rows.
 */
package cn.belrilia.radiationTraining.modules.sys.service.user.impl;

import cn.hutool.core.collection.CollUtil;
import cn.belrilia.radiationTraining.modules.sys.dao.user.SysPermMapper;
import cn.belrilia.radiationTraining.modules.sys.entity.user.SysPerm;
import cn.belrilia.radiationTraining.modules.sys.service.user.ISysPermService;
import cn.belrilia.radiationTraining.modules.sys.service.user.ISysRolePermService;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.Collections;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboService;

/**
 * <p>
 * 权限表 服务实现类
 * </p>
 */
@RequiredArgsConstructor
@DubboService
public class SysPermServiceImpl extends ServiceImpl<SysPermMapper, SysPerm> implements ISysPermService {

    private final ISysRolePermService rolePermService;

    @Override
    public Set<String> selectPermSetByRoleIds(Set<Long> roleIds) {
        Set<Long> permIds = this.rolePermService.selectPermIdsByRoleIds(roleIds);
        // An empty id set returns an immutable empty set at once, so the IN clause below never
        // gets an empty list and no query is run.
        if (CollUtil.isEmpty(permIds)) {
            return Collections.emptySet();
        }
        // Only spKey is selected, so the other fields of the loaded SysPerm rows stay unset.
        LambdaQueryWrapper<SysPerm> queryWrapper = Wrappers.<SysPerm>lambdaQuery()
                .select(SysPerm::getSpKey)
                .in(SysPerm::getId, permIds);
        // Collecting into a set merges repeats, e.g. two permission rows with the same key give
        // one entry.
        return this.list(queryWrapper).stream()
                .map(SysPerm::getSpKey).collect(Collectors.toSet());
    }
}

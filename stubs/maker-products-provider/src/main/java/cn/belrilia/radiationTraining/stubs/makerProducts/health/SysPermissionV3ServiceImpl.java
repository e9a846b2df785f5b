package cn.belrilia.radiationTraining.stubs.makerProducts.health;

import cn.belrilia.modules.health.supervise.service.sys.v3.ISysPermissionV3Service;
import cn.belrilia.radiationTraining.stubs.makerProducts.config.MakerProperties;
import cn.belrilia.radiationTraining.stubs.makerProducts.store.MakerStore;
import cn.hutool.core.lang.tree.Tree;
import cn.hutool.core.lang.tree.TreeNode;
import cn.hutool.core.lang.tree.TreeUtil;
import cn.hutool.core.util.StrUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboService;

/**
 * Stand-in for the maker's health-platform permission service, version 3: a user's role codes,
 * and the permission marks and menu tree of the menus (maker.menus) that the user's roles hold in
 * one system scope.
 */
@RequiredArgsConstructor
@DubboService(registry = "public_nacos")
public class SysPermissionV3ServiceImpl implements ISysPermissionV3Service {

    private final MakerStore store;

    @Override
    public Set<String> getRolePermission(Long userId) {
        return store.rolesOf(userId).stream().map(MakerProperties.RoleSeed::getCode).filter(Objects::nonNull).collect(Collectors.toSet());
    }

    @Override
    public Set<String> getMenuPermission(Integer systemWide, Long userId) {
        return store.menusOf(userId, systemWide).stream().map(MakerProperties.MenuSeed::getPerms)
                .filter(StrUtil::isNotBlank).collect(Collectors.toSet());
    }

    @Override
    public List<Tree<Long>> getRouters(Integer systemWide, Long userId) {
        List<TreeNode<Long>> nodes = store.menusOf(userId, systemWide).stream().map(menu -> {
            TreeNode<Long> node = new TreeNode<>(menu.getId(), menu.getParentId(), menu.getName(), menu.getSort());
            Map<String, Object> extra = new HashMap<>();
            extra.put("path", menu.getPath());
            extra.put("perms", menu.getPerms());
            node.setExtra(extra);
            return node;
        }).collect(Collectors.toList());
        return TreeUtil.build(nodes, 0L);
    }
}

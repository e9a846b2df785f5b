/*
 * Loads every permission row sorted by key and assembles the rows into a forest. A permission's
 * parent is the permission whose key equals its own key cut at the last ':' or '.'. The work takes
 * two passes over an insertion-ordered map: the first creates a node for every key, and the second
 * links each node to its parent. The ascending key sort therefore fixes the order of the roots and
 * of each child list.
 */
package cn.belrilia.radiationTraining.modules.sys.service.admin.impl;

import cn.belrilia.radiationTraining.modules.sys.dao.user.SysPermMapper;
import cn.belrilia.radiationTraining.modules.sys.entity.user.SysPerm;
import cn.belrilia.radiationTraining.modules.sys.service.admin.IAdminSecPermService;
import cn.belrilia.radiationTraining.modules.sys.vo.role.SecPermVo;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.BeanUtils;

/**
 * 后台权限Dubbo服务实现类
 */
@DubboService
@AllArgsConstructor
public class AdminSecPermServiceImpl implements IAdminSecPermService {

    private final SysPermMapper sysPermMapper;

    /**
     * 权限标识以“:”或“.”分级，例如 sys:role:view 挂在 sys:role 下、training.course.view 挂在
     * training.course 下；上级标识不存在的权限作为根节点
     */
    @Override
    public List<SecPermVo> getAllPermissionTree() {
        // Sorting by key only fixes the output order. Parent lookup does not depend on it, because
        // every node is in the map before any linking starts.
        List<SysPerm> perms = sysPermMapper.selectList(Wrappers.<SysPerm>lambdaQuery().orderByAsc(SysPerm::getSpKey));
        Map<String, SecPermVo> byKey = new LinkedHashMap<>();
        for (SysPerm perm : perms) {
            SecPermVo vo = new SecPermVo();
            BeanUtils.copyProperties(perm, vo);
            vo.setChildren(new ArrayList<>());
            // If two rows share a key, the later row overwrites the earlier node, so only one of
            // them appears in the tree.
            byKey.put(perm.getSpKey(), vo);
        }
        List<SecPermVo> roots = new ArrayList<>();
        for (SecPermVo vo : byKey.values()) {
            String key = vo.getSpKey();
            // Example: "sys:role.view" gives idx 8 (the '.'), so the parent key is "sys:role". A
            // null key or a key with no separator gives -1. A leading separator gives idx 0, and
            // the > 0 test below also treats that case as a root.
            int idx = key == null ? -1 : Math.max(key.lastIndexOf(':'), key.lastIndexOf('.'));
            SecPermVo parent = idx > 0 ? byKey.get(key.substring(0, idx)) : null;
            if (parent == null) {
                roots.add(vo);
            } else {
                parent.getChildren().add(vo);
            }
        }
        return roots;
    }
}

/*
 * Manages back-office roles over Dubbo. It reads and writes roles through SysRoleMapper, their
 * permission links through ISysRolePermService, user-role links through ISysUserRoleService and
 * permission details through SysPermMapper. Saving a role and deleting a role each run in one
 * transaction. A failure at any step therefore rolls back the role row together with its
 * permission or user links. The permission lookup goes from role keys to role ids, then to
 * permission ids, then to permission rows. It stops early with an empty list when any step finds
 * nothing.
 */
package cn.belrilia.radiationTraining.modules.sys.provider.admin;

import cn.belrilia.radiationTraining.core.framework.model.BaseBean;
import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.core.framework.model.PageParam;
import cn.belrilia.radiationTraining.modules.sys.dao.user.SysPermMapper;
import cn.belrilia.radiationTraining.modules.sys.dao.user.SysRoleMapper;
import cn.belrilia.radiationTraining.modules.sys.entity.user.SysPerm;
import cn.belrilia.radiationTraining.modules.sys.entity.user.SysRole;
import cn.belrilia.radiationTraining.modules.sys.entity.user.SysRolePerm;
import cn.belrilia.radiationTraining.modules.sys.entity.user.SysUserRole;
import cn.belrilia.radiationTraining.modules.sys.param.admin.SaveRoleParam;
import cn.belrilia.radiationTraining.modules.sys.service.user.ISysRolePermService;
import cn.belrilia.radiationTraining.modules.sys.service.user.ISysUserRoleService;
import cn.belrilia.radiationTraining.modules.sys.vo.role.SecRoleListVo;
import cn.belrilia.radiationTraining.modules.sys.vo.role.SecRolePermVo;
import cn.belrilia.radiationTraining.modules.sys.vo.role.SecRoleSimpleVo;
import cn.belrilia.radiationTraining.modules.sys.vo.role.SecRoleVo;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.smarthse.framework.exception.ServiceException;

import lombok.AllArgsConstructor;

import org.apache.commons.lang3.StringUtils;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.BeanUtils;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * 后台角色管理Dubbo服务实现类（角色 sys_role、权限 sys_perm、角色权限 sys_role_perm、用户角色 sys_user_role）
 */
@DubboService
@AllArgsConstructor
public class AdminRoleProviderServiceImpl implements IAdminRoleProviderService {

    /**
     * Role rows. Used for lookups by id, by srKey and for listing.
     */
    private final SysRoleMapper sysRoleMapper;

    private final SysPermMapper sysPermMapper;

    /**
     * Role-permission links. Supplies the permission ids of a set of roles and handles removing
     * and saving the link rows.
     */
    private final ISysRolePermService sysRolePermService;

    /**
     * Used here only to drop user-role links when a role is deleted.
     */
    private final ISysUserRoleService sysUserRoleService;

    @Override
    public LayuiGridData<SecRoleListVo> getRoleList(PageParam param) {
        // PageHelper pages only the next query on this thread, so startPage must come directly
        // before selectList. The list that comes back is really a Page, which is why the cast
        // below works.
        PageHelper.startPage(param.getPage(), param.getLimit());
        // The name filter is added only when the keyword is non-empty, and rows come newest first.
        // With page 2 and limit 10 this reads rows 11 to 20.
        Page<SysRole> roles = (Page<SysRole>) sysRoleMapper.selectList(Wrappers.<SysRole>lambdaQuery()
                .like(StringUtils.isNotEmpty(param.getKeyword()), SysRole::getSrName, param.getKeyword())
                .orderByDesc(BaseBean::getCreateDate));
        // The rows become VOs in a new Page that copies the page number, size and total, so
        // LayuiGridData still reports the full count rather than just this page's size.
        Page<SecRoleListVo> rows = new Page<>(roles.getPageNum(), roles.getPageSize());
        rows.setTotal(roles.getTotal());
        for (SysRole role : roles) {
            SecRoleListVo vo = new SecRoleListVo();
            BeanUtils.copyProperties(role, vo);
            rows.add(vo);
        }
        return new LayuiGridData<>(rows, param);
    }

    @Override
    public SecRoleVo getRole(Long id) {
        // An unknown id returns null instead of throwing, unlike the save and delete methods.
        SysRole role = sysRoleMapper.selectById(id);
        if (role == null) {
            return null;
        }
        SecRoleVo vo = new SecRoleVo();
        BeanUtils.copyProperties(role, vo);
        // The permission ids come back as a Set and are copied into a list for the VO, so their
        // order is not defined.
        vo.setPermIds(new ArrayList<>(sysRolePermService.selectPermIdsByRoleIds(Collections.singleton(id))));
        return vo;
    }

    @Override
    @Transactional
    public void saveRole(SaveRoleParam param) {
        // Both the name and the key must be non-empty. The remark is optional.
        if (StringUtils.isEmpty(param.getSrName()) || StringUtils.isEmpty(param.getSrKey())) {
            throw new ServiceException("角色名称和角色标识不能为空！");
        }
        // srKey must be unique, and "limit 1" makes selectOne return one match instead of failing
        // on several.
        SysRole exists = sysRoleMapper.selectOne(Wrappers.<SysRole>lambdaQuery()
                .eq(SysRole::getSrKey, param.getSrKey()).last("limit 1"));
        // A match is allowed only when it is the role being edited. For a new role, param.getId()
        // is null, so any existing match throws. For example, saving key "admin" with id 7 fails
        // if role 3 already uses "admin", but succeeds if the match is role 7 itself.
        if (exists != null && !exists.getId().equals(param.getId())) {
            throw new ServiceException(String.format("角色标识“%s”已存在！", param.getSrKey()));
        }
        SysRole role = new SysRole();
        role.setId(param.getId());
        role.setSrName(param.getSrName());
        role.setSrKey(param.getSrKey());
        role.setSrRemark(param.getSrRemark());
        // A null id means create. Any other id means update, which fails with "角色不存在！" when no row
        // has that id.
        if (param.getId() == null) {
            role.setCreateBy(param.getLoginUserId());
            sysRoleMapper.insert(role);
        } else {
            if (sysRoleMapper.selectById(param.getId()) == null) {
                throw new ServiceException("角色不存在！");
            }
            role.setUpdateBy(param.getLoginUserId());
            role.setUpdateDate(LocalDateTime.now());
            sysRoleMapper.updateById(role);
        }
        // A null permIds leaves the role's permissions untouched. A non-null list replaces them
        // all: an empty list clears them, and [4, 9] leaves exactly two links. The remove must run
        // first, or the old links would stay beside the new ones. The new links use role.getId(),
        // so for a new role the id must already be set by the insert above. Duplicate ids in the
        // list produce duplicate link rows.
        if (param.getPermIds() != null) {
            sysRolePermService.remove(Wrappers.<SysRolePerm>lambdaQuery().eq(SysRolePerm::getRoleId, role.getId()));
            for (Long permId : param.getPermIds()) {
                SysRolePerm rolePerm = new SysRolePerm();
                rolePerm.setRoleId(role.getId());
                rolePerm.setPermId(permId);
                rolePerm.setCreateBy(param.getLoginUserId());
                sysRolePermService.save(rolePerm);
            }
        }
    }

    @Override
    @Transactional
    public void del(Long id, Long operator) {
        // A missing role throws instead of returning quietly.
        SysRole role = sysRoleMapper.selectById(id);
        if (role == null) {
            throw new ServiceException("角色不存在！");
        }
        // The operator and time are written onto the row before it is deleted. The role's
        // permission links and user-role links are then removed, so no user keeps the deleted
        // role.
        role.setUpdateBy(operator);
        role.setUpdateDate(LocalDateTime.now());
        sysRoleMapper.updateById(role);
        sysRoleMapper.deleteById(id);
        sysRolePermService.remove(Wrappers.<SysRolePerm>lambdaQuery().eq(SysRolePerm::getRoleId, id));
        sysUserRoleService.remove(Wrappers.<SysUserRole>lambdaQuery().eq(SysUserRole::getRoleId, id));
    }

    @Override
    public List<SecRoleSimpleVo> getChooseRoleList() {
        // Returns every role, unpaged, in ascending id order, for selection lists.
        return sysRoleMapper.selectList(Wrappers.<SysRole>lambdaQuery().orderByAsc(SysRole::getId)).stream()
                .map(role -> {
                    SecRoleSimpleVo vo = new SecRoleSimpleVo();
                    BeanUtils.copyProperties(role, vo);
                    return vo;
                }).collect(Collectors.toList());
    }

    @Override
    public List<SecRolePermVo> getChoosePermissionList(Set<String> roleKeys) {
        // A null or empty key set returns an empty list at once. Keys that match no role, and
        // roles with no permissions, also end with an empty list, so no IN clause is ever built
        // from an empty set.
        if (CollectionUtils.isEmpty(roleKeys)) {
            return Collections.emptyList();
        }
        // Keys with no role are simply dropped. For example, {"admin", "nosuch"} yields only
        // admin's id.
        Set<Long> roleIds = sysRoleMapper.selectList(Wrappers.<SysRole>lambdaQuery().in(SysRole::getSrKey, roleKeys))
                .stream().map(SysRole::getId).collect(Collectors.toSet());
        if (roleIds.isEmpty()) {
            return Collections.emptyList();
        }
        // The ids are collected in a Set, so a permission shared by several roles is loaded once.
        Set<Long> permIds = sysRolePermService.selectPermIdsByRoleIds(roleIds);
        if (permIds.isEmpty()) {
            return Collections.emptyList();
        }
        // Permissions are returned sorted by spKey.
        return sysPermMapper.selectList(Wrappers.<SysPerm>lambdaQuery().in(SysPerm::getId, permIds).orderByAsc(SysPerm::getSpKey))
                .stream().map(perm -> {
                    SecRolePermVo vo = new SecRolePermVo();
                    BeanUtils.copyProperties(perm, vo);
                    return vo;
                }).collect(Collectors.toList());
    }
}

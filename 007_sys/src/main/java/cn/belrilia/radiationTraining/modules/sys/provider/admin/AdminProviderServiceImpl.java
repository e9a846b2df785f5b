/*
 * Exposes back-office admin account operations as a Dubbo service, keeping account rows in
 * IAdminService and role links in ISysUserRoleService. Lookups by phone, username and token return
 * null for empty input; otherwise they match only rows whose isValid is YES and take one row via
 * limit 1. register, addUser and resetPassword store a hash of the configured default password
 * made with a fresh salt, and keep the salt beside it. addUser and saveUser write the account
 * first and then call saveRoles, which needs the account id. The methods marked @Transactional run
 * each such sequence as one transaction.
 */
package cn.belrilia.radiationTraining.modules.sys.provider.admin;

import cn.belrilia.radiationTraining.modules.sys.entity.admin.Admin;
import cn.belrilia.radiationTraining.modules.sys.service.admin.IAdminService;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.transaction.annotation.Transactional;
import cn.belrilia.radiationTraining.core.framework.Constant;
import cn.belrilia.radiationTraining.core.framework.model.BaseBean;
import cn.belrilia.radiationTraining.core.framework.model.IdsParam;
import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.core.framework.model.PageParam;
import cn.belrilia.radiationTraining.core.framework.utils.CommonsUtils;
import cn.belrilia.radiationTraining.core.framework.utils.StringUtils;
import cn.belrilia.radiationTraining.modules.sys.entity.user.SysUserRole;
import cn.belrilia.radiationTraining.modules.sys.param.admin.AddAdminParam;
import cn.belrilia.radiationTraining.modules.sys.param.admin.ForbiddenUserParam;
import cn.belrilia.radiationTraining.modules.sys.param.admin.SaveAdminParam;
import cn.belrilia.radiationTraining.modules.sys.service.user.ISysUserRoleService;
import cn.belrilia.radiationTraining.modules.sys.vo.admin.AdminListVo;
import cn.belrilia.radiationTraining.modules.sys.vo.admin.AdminVo;
import cn.hutool.core.util.IdUtil;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import javax.smarthse.framework.exception.ServiceException;
import org.springframework.beans.BeanUtils;
import org.springframework.util.CollectionUtils;

@DubboService
@RequiredArgsConstructor
public class AdminProviderServiceImpl implements IAdminProviderService {

    /**
     * 新建或重置后台用户时使用的默认密码
     */
    @Value(Constant.DEFAULT_SUPERVISE_PASSWORD)
    private String defaultSupervisePassword;

    private final IAdminService adminService;

    private final ISysUserRoleService sysUserRoleService;

    @Override
    public Admin selectUserById(Long userId) {
        return adminService.getById(userId);
    }

    @Override
    @Transactional
    public Admin registerByUsername(String username, String name, Long areaId, String token) {
        return adminService.registerByUsername(username, name, areaId, token);
    }

    @Override
    public boolean updateById(Admin user) {
        return adminService.updateById(user);
    }

    @Override
    public Admin getByThirdToken(String token) {
        return adminService.getByThirdToken(token);
    }

    @Override
    public Admin selectUserByPhone(String phone) {
        if (StringUtils.isEmpty(phone)) {
            return null;
        }
        // limit 1 lets getOne see at most one row, so several valid accounts with the same mobile
        // yield one unordered match instead of an exception.
        return adminService.getOne(Wrappers.<Admin>lambdaQuery()
                .eq(Admin::getMobile, phone)
                .eq(BaseBean::getIsValid, Constant.YES)
                .last("limit 1"));
    }

    @Override
    public Admin selectUserByUsername(String username) {
        if (StringUtils.isEmpty(username)) {
            return null;
        }
        return adminService.getOne(Wrappers.<Admin>lambdaQuery()
                .eq(Admin::getUsername, username)
                .eq(BaseBean::getIsValid, Constant.YES)
                .last("limit 1"));
    }

    @Override
    public Admin getByToken(String token) {
        if (StringUtils.isEmpty(token)) {
            return null;
        }
        return adminService.getOne(Wrappers.<Admin>lambdaQuery()
                .eq(Admin::getToken, token)
                .eq(BaseBean::getIsValid, Constant.YES)
                .last("limit 1"));
    }

    /**
     * 以手机号为账号注册，密码为默认密码
     */
    @Override
    @Transactional
    public void register(String phone) {
        // The duplicate check looks only at valid accounts with this mobile; the new account uses
        // the phone as both username and mobile.
        if (selectUserByPhone(phone) != null) {
            throw new ServiceException("用户已经存在！");
        }
        // simpleUUID gives a 32-character hex string without hyphens; a new salt per account means
        // equal passwords still hash differently.
        String salt = IdUtil.simpleUUID();
        Admin admin = new Admin();
        admin.setUsername(phone);
        admin.setMobile(phone);
        admin.setPassword(CommonsUtils.encryptPassword(defaultSupervisePassword, salt));
        admin.setSalt(salt);
        admin.setIsForbidden(Constant.NO);
        adminService.save(admin);
    }

    @Override
    public LayuiGridData<AdminListVo> getUserList(PageParam param) {
        // Each condition is added only when its flag is true. With areaId null and keyword "li",
        // the filter is isValid = YES AND (username LIKE '%li%' OR name LIKE '%li%'). and() puts
        // the two likes in parentheses so the OR does not loosen the other conditions.
        LambdaQueryWrapper<Admin> queryWrapper = Wrappers.<Admin>lambdaQuery()
                .eq(BaseBean::getIsValid, Constant.YES)
                .eq(param.getAreaId() != null, Admin::getAreaId, param.getAreaId())
                .and(StringUtils.isNotEmpty(param.getKeyword()), w -> w.like(Admin::getUsername, param.getKeyword())
                        .or().like(Admin::getName, param.getKeyword()))
                .orderByDesc(BaseBean::getCreateDate);
        // PageHelper applies to the next query run on this thread, so startPage must sit right
        // before list. That query then returns a Page carrying the total, which the cast below
        // relies on.
        PageHelper.startPage(param.getPage(), param.getLimit());
        Page<Admin> admins = (Page<Admin>) adminService.list(queryWrapper);
        // The new Page keeps the query's page number, size and total while holding view objects;
        // the total is copied by hand because adding rows does not set it.
        Page<AdminListVo> rows = new Page<>(admins.getPageNum(), admins.getPageSize());
        rows.setTotal(admins.getTotal());
        for (Admin admin : admins) {
            AdminListVo vo = new AdminListVo();
            BeanUtils.copyProperties(admin, vo);
            rows.add(vo);
        }
        return new LayuiGridData<>(rows, param);
    }

    @Override
    public AdminVo getUser(Long userId) {
        Admin admin = adminService.getById(userId);
        if (admin == null) {
            return null;
        }
        AdminVo vo = new AdminVo();
        BeanUtils.copyProperties(admin, vo);
        // Role ids come from the user-role link service and are copied into a new ArrayList for
        // the view.
        vo.setRoleIds(new ArrayList<>(sysUserRoleService.selectRoleIdByUserId(userId)));
        return vo;
    }

    @Override
    @Transactional
    public void saveUser(SaveAdminParam param) {
        Admin admin = adminService.getById(param.getId());
        if (admin == null) {
            throw new ServiceException("账号不存在！");
        }
        // Only name, mobile and area are changed; username, password and forbidden state stay as
        // stored.
        admin.setName(param.getName());
        admin.setMobile(param.getMobile());
        admin.setAreaId(param.getAreaId());
        admin.setUpdateBy(param.getLoginUserId());
        admin.setUpdateDate(LocalDateTime.now());
        adminService.updateById(admin);
        // When roleIds is null the roles are left untouched, while an empty list removes all of
        // them; see saveRoles.
        saveRoles(admin.getId(), param.getRoleIds(), param.getLoginUserId());
    }

    @Override
    @Transactional
    public void addUser(AddAdminParam param) {
        if (StringUtils.isEmpty(param.getUsername())) {
            throw new ServiceException("账号不能为空！");
        }
        // Uniqueness is checked against valid accounts only, through the same limit 1 lookup.
        if (selectUserByUsername(param.getUsername()) != null) {
            throw new ServiceException(String.format("账号“%s”已存在！", param.getUsername()));
        }
        String salt = IdUtil.simpleUUID();
        Admin admin = new Admin();
        admin.setUsername(param.getUsername());
        admin.setName(param.getName());
        admin.setMobile(param.getMobile());
        admin.setAreaId(param.getAreaId());
        admin.setPassword(CommonsUtils.encryptPassword(defaultSupervisePassword, salt));
        admin.setSalt(salt);
        admin.setIsForbidden(Constant.NO);
        admin.setCreateBy(param.getLoginUserId());
        adminService.save(admin);
        // save writes the generated id back onto admin, so saveRoles can read it through
        // admin.getId() here.
        saveRoles(admin.getId(), param.getRoleIds(), param.getLoginUserId());
    }

    @Override
    @Transactional
    public void del(Long id, Long operator) {
        Admin admin = adminService.getById(id);
        if (admin == null) {
            throw new ServiceException("账号不存在！");
        }
        admin.setUpdateBy(operator);
        admin.setUpdateDate(LocalDateTime.now());
        // updateById runs before removeById so the operator and time are stored while the row can
        // still be updated by id; the user's role links are then removed in the same transaction.
        adminService.updateById(admin);
        adminService.removeById(id);
        sysUserRoleService.remove(Wrappers.<SysUserRole>lambdaQuery().eq(SysUserRole::getUserId, id));
    }

    @Override
    @Transactional
    public void forbiddenUser(ForbiddenUserParam param) {
        if (CollectionUtils.isEmpty(param.getIdList())) {
            throw new ServiceException("请至少选择一条数据！");
        }
        // record carries only the fields to change. Under MyBatis-Plus's default field strategy,
        // null fields are left out of the SET clause, and the in() condition applies the update to
        // every listed id.
        Admin record = new Admin();
        record.setIsForbidden(param.getIsForbidden());
        record.setUpdateBy(param.getLoginUserId());
        record.setUpdateDate(LocalDateTime.now());
        adminService.update(record, Wrappers.<Admin>lambdaUpdate().in(Admin::getId, param.getIdList()));
    }

    @Override
    @Transactional
    public void resetPassword(IdsParam param) {
        if (CollectionUtils.isEmpty(param.getIdList())) {
            throw new ServiceException("请至少选择一条数据！");
        }
        // One salt and one hash are made for the whole batch, so every listed account gets the
        // same salt and the default password.
        String salt = IdUtil.simpleUUID();
        Admin record = new Admin();
        record.setPassword(CommonsUtils.encryptPassword(defaultSupervisePassword, salt));
        record.setSalt(salt);
        record.setUpdateBy(param.getLoginUserId());
        record.setUpdateDate(LocalDateTime.now());
        adminService.update(record, Wrappers.<Admin>lambdaUpdate().in(Admin::getId, param.getIdList()));
    }

    /**
     * 以给定角色替换后台用户原有角色；roleIds 为 null 时不改动
     */
    private void saveRoles(Long adminId, List<Long> roleIds, Long operator) {
        // A null list means roles were not sent, so nothing changes. A non-null list replaces the
        // old links: all of them are deleted, then one row is saved per id, repeated ids included.
        if (roleIds == null) {
            return;
        }
        sysUserRoleService.remove(Wrappers.<SysUserRole>lambdaQuery().eq(SysUserRole::getUserId, adminId));
        for (Long roleId : roleIds) {
            SysUserRole userRole = new SysUserRole();
            userRole.setUserId(adminId);
            userRole.setRoleId(roleId);
            userRole.setCreateBy(operator);
            sysUserRoleService.save(userRole);
        }
    }
}

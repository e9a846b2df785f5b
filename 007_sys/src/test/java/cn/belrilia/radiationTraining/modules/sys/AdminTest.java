/*
 * Exercises the admin side from end to end. It stores a parent permission and a child permission,
 * then builds a role that holds only the child. It checks the role lookups and the permission
 * tree, creates an admin with that role, and resets the admin's password. Every key and user name
 * carries unique(), so reruns against the same database do not collide with rows from earlier
 * runs.
 */
package cn.belrilia.radiationTraining.modules.sys;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import cn.belrilia.radiationTraining.core.framework.model.IdsParam;
import cn.belrilia.radiationTraining.core.framework.utils.CommonsUtils;
import cn.belrilia.radiationTraining.modules.sys.entity.admin.Admin;
import cn.belrilia.radiationTraining.modules.sys.entity.user.SysPerm;
import cn.belrilia.radiationTraining.modules.sys.param.admin.AddAdminParam;
import cn.belrilia.radiationTraining.modules.sys.param.admin.SaveRoleParam;
import cn.belrilia.radiationTraining.modules.sys.provider.admin.IAdminProviderService;
import cn.belrilia.radiationTraining.modules.sys.provider.admin.IAdminRoleProviderService;
import cn.belrilia.radiationTraining.modules.sys.service.admin.IAdminSecPermService;
import cn.belrilia.radiationTraining.modules.sys.service.user.ISysPermService;
import cn.belrilia.radiationTraining.modules.sys.vo.role.SecRoleVo;

import java.util.Collections;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Back-end administrators and their roles.
 */
class AdminTest extends SysServiceTestSupport {

    @Autowired
    private IAdminProviderService adminProviderService;

    @Autowired
    private IAdminRoleProviderService adminRoleProviderService;

    @Autowired
    private IAdminSecPermService adminSecPermService;

    @Autowired
    private ISysPermService sysPermService;

    @Test
    void adminWithRoleIsAddedAndItsPasswordReset() {
        String key = "test" + unique();
        SysPerm parent = new SysPerm();
        parent.setSpName("测试");
        parent.setSpKey(key);
        SysPerm child = new SysPerm();
        child.setSpName("测试-查看");
        // The ':view' suffix puts this key one level below the parent's key, so the tree must nest
        // it under the parent.
        child.setSpKey(key + ":view");
        sysPermService.save(parent);
        // Saving fills in the generated ids that the role and the later assertions use.
        sysPermService.save(child);

        SaveRoleParam role = new SaveRoleParam();
        role.setSrName("角色" + key);
        role.setSrKey(key);
        role.setPermIds(Collections.singletonList(child.getId()));
        adminRoleProviderService.saveRole(role);
        // Saving the identical role a second time must be refused as already existing.
        assertFailsWith("已存在", () -> adminRoleProviderService.saveRole(role));
        // Looking up permissions by the role key must return the single permission granted, which
        // is the child.
        assertEquals(child.getId(), adminRoleProviderService.getChoosePermissionList(Collections.singleton(key)).get(0).getId());
        // Exactly one child under the test parent shows that the tree linked key + ":view" to its
        // parent key.
        assertEquals(1, adminSecPermService.getAllPermissionTree().stream()
                .filter(p -> key.equals(p.getSpKey())).findFirst().orElseThrow().getChildren().size());

        // The role list is read with default paging, and the matching role is then fetched by id
        // for its full view.
        SecRoleVo saved = adminRoleProviderService.getRoleList(new cn.belrilia.radiationTraining.core.framework.model.PageParam())
                .getData().stream().filter(r -> key.equals(r.getSrKey()))
                .map(r -> adminRoleProviderService.getRole(r.getId())).findFirst().orElseThrow();

        AddAdminParam admin = new AddAdminParam();
        admin.setUsername("admin" + key);
        admin.setName("管理员");
        admin.setRoleIds(Collections.singletonList(saved.getId()));
        adminProviderService.addUser(admin);
        // Adding an admin with the same user name again must fail.
        assertFailsWith("已存在", () -> adminProviderService.addUser(admin));

        Admin stored = adminProviderService.selectUserByUsername(admin.getUsername());
        assertNotNull(stored);
        // The stored admin's role ids must be exactly the one role assigned above.
        assertEquals(Collections.singletonList(saved.getId()), adminProviderService.getUser(stored.getId()).getRoleIds());

        IdsParam reset = new IdsParam();
        reset.setIdList(Collections.singletonList(stored.getId()));
        adminProviderService.resetPassword(reset);
        Admin afterReset = adminProviderService.selectUserById(stored.getId());
        // After the reset, the stored hash must equal the default reset password hashed with this
        // admin's own salt, which is the comparison a log-in makes.
        assertEquals(afterReset.getPassword(), CommonsUtils.encryptPassword("Zjs@2022", afterReset.getSalt()));
    }
}

/*
 * Exposes role administration under /sys/role as JSON endpoints: a paged list, role detail, save
 * (create or edit), delete, selectable roles, selectable permissions and the full permission tree.
 * Each handler forwards to one of two remote Dubbo services and wraps the result in
 * ResponseData.success, so the controller holds no state beyond those references. Shiro guards
 * list and detail with sys:role:view, and save and delete with sys:role:edit.
 */
package cn.belrilia.radiationTraining.modules.admin.controller.sys.role;

import cn.belrilia.radiationTraining.core.framework.model.IdParam;
import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.core.framework.model.PageParam;
import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.radiationTraining.modules.admin.bootstrap.security.service.ShiroUtil;
import cn.belrilia.radiationTraining.modules.admin.controller.ControllerSupport;
import cn.belrilia.radiationTraining.modules.sys.param.admin.SaveRoleParam;
import cn.belrilia.radiationTraining.modules.sys.provider.admin.IAdminRoleProviderService;
import cn.belrilia.radiationTraining.modules.sys.service.admin.IAdminSecPermService;
import cn.belrilia.radiationTraining.modules.sys.vo.role.SecPermVo;
import cn.belrilia.radiationTraining.modules.sys.vo.role.SecRoleListVo;
import cn.belrilia.radiationTraining.modules.sys.vo.role.SecRolePermVo;
import cn.belrilia.radiationTraining.modules.sys.vo.role.SecRoleSimpleVo;
import cn.belrilia.radiationTraining.modules.sys.vo.role.SecRoleVo;

import com.github.xiaoymin.knife4j.annotations.ApiSupport;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 【系统管理-角色管理】
 */
@ApiSupport(order = 63, author = "王小明")
@Api(tags = "系统管理-角色管理")
@RestController
@RequestMapping("/sys/role")
public class RoleController extends ControllerSupport {

    /**
     * Remote Dubbo proxy that serves every endpoint here except the full permission tree.
     */
    @DubboReference
    private IAdminRoleProviderService adminRoleProviderService;

    /**
     * Package-private Dubbo proxy, used only by getAllPermissionList.
     */
    @DubboReference
    IAdminSecPermService adminSecPermService;

    /**
     * 角色管理-列表
     */
    @ApiOperation("角色-列表")
    @RequiresPermissions("sys:role:view")
    @GetMapping("getRoleList")
    public ResponseData<LayuiGridData<SecRoleListVo>> getRoleList(PageParam param) {
        // Paging arguments are bound from query parameters, and the provider already returns Layui
        // grid shape, so no conversion happens here.
        return ResponseData.success(adminRoleProviderService.getRoleList(param));
    }

    /**
     * 角色管理-详情
     */
    @ApiOperation("角色-详情")
    @ApiImplicitParams({@ApiImplicitParam(name = "id", value = "角色id", dataTypeClass = Long.class)})
    @RequiresPermissions("sys:role:view")
    @GetMapping("getRole")
    public ResponseData<SecRoleVo> getRole(Long id) {
        // The id comes from the query parameter "id"; if it is absent, Spring binds null and it is
        // passed on unchanged.
        return ResponseData.success(adminRoleProviderService.getRole(id));
    }

    /**
     * 角色管理-编辑、新增
     */
    @ApiOperation("角色-编辑、新增")
    @PostMapping("saveRole")
    @RequiresPermissions("sys:role:edit")
    public ResponseData<String> saveRole(@RequestBody SaveRoleParam param) {
        // A single endpoint serves both create and edit; the controller does not inspect the
        // param, so the provider decides which applies.
        adminRoleProviderService.saveRole(param);
        // Reached only if saveRole returns normally; an exception thrown by the provider skips
        // this empty success response.
        return ResponseData.success();
    }

    /**
     * 角色管理-删除
     */
    @ApiOperation("角色-删除")
    @PostMapping("del")
    @RequiresPermissions("sys:role:edit")
    public ResponseData<String> del(@RequestBody IdParam param) {
        // Both the role id and the login user id come from the request body and are forwarded as a
        // pair.
        adminRoleProviderService.del(param.getId(), param.getLoginUserId());
        return ResponseData.success();
    }

    /**
     * 角色管理-查询可选角色
     */
    @ApiOperation("查询可选角色")
    @GetMapping("getChooseRoleList")
    public ResponseData<List<SecRoleSimpleVo>> getChooseRoleList() {
        // Takes no arguments, so the result does not depend on the request.
        return ResponseData.success(adminRoleProviderService.getChooseRoleList());
    }

    /**
     * 查询可选权限
     */
    @ApiOperation("查询可选权限")
    @GetMapping("getChoosePermissionList")
    public ResponseData<List<SecRolePermVo>> getChoosePermissionList() {
        // The role set is read from ShiroUtil when the request is handled and passed to the
        // provider to build the selectable permission list.
        return ResponseData.success(adminRoleProviderService.getChoosePermissionList(ShiroUtil.getRoleSet()));
    }

    /**
     * 全部权限列表
     */
    @ApiOperation("权限列表")
    @GetMapping("getPermissionList")
    public ResponseData<List<SecPermVo>> getAllPermissionList() {
        // Answered by the permission service rather than the role provider, returning the whole
        // permission tree.
        return ResponseData.success(adminSecPermService.getAllPermissionTree());
    }

}

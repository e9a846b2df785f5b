/*
 * Exposes HTTP endpoints under /sys/admin for listing, viewing, adding, editing, deleting,
 * enabling or disabling and password-resetting back-office accounts. Each handler first passes a
 * Shiro permission check: "view" for the two reads and "edit" for every change. It then forwards
 * its request object to a remote admin provider service and wraps the result in a ResponseData.
 * Only delete adds data of its own, the session user's id, and only password reset adds text to
 * its reply.
 */
package cn.belrilia.radiationTraining.modules.admin.controller.sys.user;

import cn.belrilia.radiationTraining.core.framework.Constant;
import cn.belrilia.radiationTraining.core.framework.model.IdParam;
import cn.belrilia.radiationTraining.core.framework.model.IdsParam;
import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.core.framework.model.PageParam;
import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.radiationTraining.modules.admin.bootstrap.security.service.ShiroUtil;
import cn.belrilia.radiationTraining.modules.admin.controller.ControllerSupport;
import cn.belrilia.radiationTraining.modules.sys.param.admin.AddAdminParam;
import cn.belrilia.radiationTraining.modules.sys.param.admin.ForbiddenUserParam;
import cn.belrilia.radiationTraining.modules.sys.param.admin.SaveAdminParam;
import cn.belrilia.radiationTraining.modules.sys.provider.admin.IAdminProviderService;
import cn.belrilia.radiationTraining.modules.sys.vo.admin.AdminListVo;
import cn.belrilia.radiationTraining.modules.sys.vo.admin.AdminVo;

import com.github.xiaoymin.knife4j.annotations.ApiSupport;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 后台用户
 */
@ApiSupport(order = 61, author = "张三")
@Api(tags = "系统管理-后台用户管理")
@RestController
@RequestMapping("/sys/admin")
public class AdminController extends ControllerSupport {

    /**
     * Spring fills this from the expression held in Constant. It is only used to build the
     * reset-password reply, and is never sent to the provider.
     */
    @Value(Constant.DEFAULT_SUPERVISE_PASSWORD)
    private String defaultSupervisePassword;

    /**
     * Dubbo proxy to the remote service that does all the work. Remote failures surface as
     * exceptions from the calls below, so no handler reaches its success reply after a failed
     * call.
     */
    @DubboReference
    private IAdminProviderService adminProviderService;

    @ApiOperation("后台用户-列表")
    @GetMapping("getUserList")
    @RequiresPermissions(value = {"sys:user:admin:view"})
    public ResponseData<LayuiGridData<AdminListVo>> getUserList(PageParam param) {
        // Paging parameters are bound from the query string and passed on unchanged; the provider
        // builds the Layui grid page.
        return new ResponseData<>(adminProviderService.getUserList(param));
    }

    @ApiOperation("后台用户-详情")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "userId", value = "账号id", dataTypeClass = Long.class)
    })
    @GetMapping("getUser")
    @RequiresPermissions(value = {"sys:user:admin:view"})
    public ResponseData<AdminVo> getUser(Long userId) {
        // userId is null when the query parameter is absent, and is forwarded as is.
        return new ResponseData<>(adminProviderService.getUser(userId));
    }

    @ApiOperation("后台用户-编辑")
    @PostMapping("saveUser")
    @RequiresPermissions(value = {"sys:user:admin:edit"})
    public ResponseData<String> saveUser(@RequestBody SaveAdminParam param) {
        // Success is reported only after the provider returns without throwing.
        adminProviderService.saveUser(param);
        return ResponseData.success();
    }

    @ApiOperation("后台用户-新增")
    @PostMapping("addUser")
    @RequiresPermissions(value = {"sys:user:admin:edit"})
    public ResponseData<String> addUser(@RequestBody AddAdminParam param) {
        adminProviderService.addUser(param);
        return ResponseData.success();
    }

    @ApiOperation("后台用户-删除")
    @PostMapping("del")
    @RequiresPermissions(value = {"sys:user:admin:edit"})
    public ResponseData<String> del(@RequestBody IdParam param) {
        // Overwrites any login user id sent in the body with the id from the current Shiro
        // session, so the provider learns who is deleting from the server side, not from the
        // client.
        param.setLoginUserId(ShiroUtil.getLoginUserId2());
        adminProviderService.del(param.getId(), param.getLoginUserId());
        return ResponseData.success();
    }

    @ApiOperation("后台用户-禁用、启用")
    @PostMapping("forbiddenAdmin")
    @RequiresPermissions(value = {"sys:user:admin:edit"})
    public ResponseData<String> forbiddenUser(@RequestBody ForbiddenUserParam param) {
        // One endpoint serves both disabling and enabling; the choice is carried inside the
        // parameter object.
        adminProviderService.forbiddenUser(param);
        return ResponseData.success();
    }

    @ApiOperation("后台用户-重置密码")
    @PostMapping("resetPassword")
    @RequiresPermissions(value = {"sys:user:admin:edit"})
    public ResponseData<String> resetPassword(@RequestBody IdsParam param) {
        adminProviderService.resetPassword(param);
        // The "%s" placeholder is filled with the configured default password, so the reply tells
        // the caller the new password in plain text.
        return ResponseData.success("密码已被重置为“%s”！", defaultSupervisePassword);
    }

}

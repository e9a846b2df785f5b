/*
 * Serves the admin's paged list of radiation-health hospital users and resets a user's password,
 * handing both jobs to Dubbo providers. Before the list query goes out, the caller's area, area
 * level and user id are read from the Shiro session and written onto the query. An optional area
 * filter is also turned into that area's level. A successful reset returns the configured default
 * password to the client.
 */
package cn.belrilia.radiationTraining.modules.admin.controller.sys.user;

import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.framework.core.domain.ResponseStateEnum;
import cn.belrilia.framework.encrypt.annotation.ApiEncrypt;
import cn.belrilia.framework.web.core.ControllerSupport;
import cn.belrilia.radiationTraining.core.framework.Constant;
import cn.belrilia.radiationTraining.core.framework.annotation.Log;
import cn.belrilia.radiationTraining.core.framework.annotation.LogModuleTypeEnum;
import cn.belrilia.radiationTraining.core.framework.annotation.LogTypeEnum;
import cn.belrilia.radiationTraining.modules.admin.bootstrap.security.service.ShiroUtil;
import cn.belrilia.radiationTraining.core.framework.model.IdParam;
import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.sys.model.b.param.hse.training.RhoCompanyUserPageParam;
import cn.belrilia.rho.modules.sys.model.b.vo.hse.training.RhoCompanyHseTrainingVo;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysAreaVo;
import cn.belrilia.rho.modules.sys.provider.company.ICompanyHseTrainingProvider;
import cn.belrilia.rho.modules.sys.provider.sys.ISysAreaProvider;
import cn.belrilia.rho.modules.sys.provider.sys.ISysUserServiceProvider;

import javax.smarthse.framework.exception.ServiceException;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 放射卫生医院列表
 */
@RequestMapping("/rho/company")
@RestController
@Validated
public class RhoCompanyController extends ControllerSupport {

    /**
     * Resolved from the property expression in Constant.DEFAULT_PASSWORD. It is only sent back as
     * the data of a successful reset and is never passed to the provider here.
     */
    @Value(Constant.DEFAULT_PASSWORD)
    private String defaultPassword;

    @DubboReference
    private ICompanyHseTrainingProvider rhoCompanyProvider;

    @DubboReference
    private ISysUserServiceProvider sysUserServiceProvider;

    @DubboReference
    private ISysAreaProvider areaProvider;

    /**
     * 获取放射卫生医院列表
     *
     * @return ResponseData
     */
    @RequiresPermissions("training.sys.user.view")
    @GetMapping("getUserList")
    public ResponseData<LayuiGridData<RhoCompanyHseTrainingVo>> getUserListForAdmin(RhoCompanyUserPageParam param) {
        // These setters run after request binding, so the session values replace anything the
        // client sent in the same fields.
        param.setUserAreaId(ShiroUtil.getLoginAreaId());
        // Calling intValue() on the boxed level throws NullPointerException when the session has
        // no level.
        param.setUserAreaLevel(ShiroUtil.getLoginAreaLevel().intValue());
        param.setLoginUserId(ShiroUtil.getLoginUserId2());
        // Only a non-null areaId is looked up. Its level is copied into param.level, and an
        // unknown id aborts the request with ServiceException instead of running the query without
        // a level.
        if (param.getAreaId() != null) {
            SysAreaVo area = areaProvider.getAreaById(param.getAreaId());
            if (area == null) {
                throw new ServiceException("该地区不存在！");
            }
            param.setLevel(area.getLevel());
        }
        return new ResponseData<>(this.rhoCompanyProvider.getRhoUserListForHseTrainingAdmin(param));
    }

    @ApiEncrypt(response = true)
    @Log(type = LogTypeEnum.type_opt_reset, title = "系统管理-放射卫生医院列表-重置密码", logModule = LogModuleTypeEnum.sys)
    @RequiresPermissions("training.sys.user.edit")
    @PostMapping("/resetPassword")
    public ResponseData<String> resetPassword(@RequestBody @Validated IdParam param) {
        // A missing id returns a failure message without calling the user provider.
        if (param.getId() == null) {
            return ResponseData.fail("请选择用户！");
        }
        Boolean b = this.sysUserServiceProvider.resetPasswordForSup(param);

        // On success the data field carries defaultPassword so the admin can pass it on, and
        // @ApiEncrypt(response = true) marks this response for encryption.
        return b ? ResponseData.success(ResponseStateEnum.success.getName(), defaultPassword)
            : ResponseData.fail();

    }



}

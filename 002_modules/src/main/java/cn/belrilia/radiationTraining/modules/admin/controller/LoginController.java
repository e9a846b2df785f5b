/*
 * Exposes three login endpoints. The single-sign-on entry decrypts a signed payload, checks its
 * age and hands a CasToken to LoginService. The refresh endpoint delegates to LoginService, and
 * the route lookup asks a remote permission service for a tree. LoginService is injected through
 * the Lombok-generated constructor, while the permission service is a Dubbo reference resolved
 * through the registry named public_nacos. Both login paths return LoginData wrapped in
 * ResponseData.
 */
package cn.belrilia.radiationTraining.modules.admin.controller;

import cn.hutool.core.lang.tree.Tree;
import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.framework.web.core.ControllerSupport;
import cn.belrilia.modules.common.enums.BigLogBusinessModuleEnum;
import cn.belrilia.modules.datacentre.model.bigdata.BigLog;
import cn.belrilia.modules.health.supervise.service.sys.v3.ISysPermissionV3Service;
import cn.belrilia.modules.sys.enumd.UserSystemWideEnum;
import cn.belrilia.radiationTraining.core.framework.annotation.Log;
import cn.belrilia.radiationTraining.core.framework.annotation.LogModuleTypeEnum;
import cn.belrilia.radiationTraining.core.framework.annotation.LogTypeEnum;
import cn.belrilia.radiationTraining.core.framework.utils.AesUtil;
import cn.belrilia.radiationTraining.modules.admin.bootstrap.security.service.LoginService;
import cn.belrilia.radiationTraining.modules.admin.bootstrap.security.service.ShiroUtil;
import cn.belrilia.radiationTraining.modules.admin.bootstrap.security.token.CasToken;
import cn.belrilia.radiationTraining.modules.admin.bootstrap.security.token.LoginData;

import com.alibaba.fastjson2.JSONObject;
import com.sx.log.enums.ActionTypeEnum;
import com.sx.log.enums.UserRoleEnum;

import java.util.List;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/login")
@RequiredArgsConstructor
public class LoginController extends ControllerSupport {

    private final LoginService loginService;

    @DubboReference(registry = "public_nacos")
    private ISysPermissionV3Service sysPermissionV3Service;

    @BigLog(userRole = UserRoleEnum.GOVERNMENT_STAFF_TYPE, actionType = ActionTypeEnum.LOGIN_TYPE, businessModule = BigLogBusinessModuleEnum.module7)
    @Log(type = LogTypeEnum.type_login, title = "浙里卫企监管端单点登录至放射卫生监管端", logModule = LogModuleTypeEnum.anon)
    @PostMapping("/cas")
    public ResponseData<LoginData> loginByCas(String sign) {
        // AesUtil.decrypt returns null when the sign cannot be decrypted, and that null ends the
        // request with a failure before any JSON parsing.
        String decrypt = AesUtil.decrypt(sign);
        if (decrypt == null) {
            return ResponseData.fail("sign错误，解析失败！");
        }
        // Missing keys come back as null. Only time is checked below, so username, token and
        // redirectUrl may be null when passed on.
        JSONObject jsonObject = JSONObject.parseObject(decrypt);
        Long time = jsonObject.getObject("time", Long.class);
        String redirectUrl = jsonObject.getObject("redirectUrl", String.class);
        String token = jsonObject.getObject("token", String.class);
        String username = jsonObject.getObject("username", String.class);

        // sign -> 5分钟内有效
        long expreTime = 300000;
        // A null time fails. Otherwise the sign may be at most 300000 ms (five minutes) old: with
        // time 1,000,000 and now 1,300,000 the gap equals the limit and passes, while now
        // 1,300,001 fails. A future timestamp gives a negative gap and also passes.
        if (time == null || System.currentTimeMillis() - time > expreTime) {
            return ResponseData.fail("sign失效，验签不通过！");
        }
        CasToken casToken = new CasToken(username, token);
        LoginData result = loginService.loginByCas(casToken);
        // The redirect target taken from the sign is copied onto the login result, so the caller
        // learns where to go next.
        result.setRedirectUrl(redirectUrl);
        return ResponseData.success(result);
    }

    /**
     * 使用refreshToken刷新token
     */
    @PostMapping("/token/refresh")
    public ResponseData<LoginData> tokenRefresh(@RequestParam String refreshToken) {
        return ResponseData.success(loginService.tokenRefresh(refreshToken));
    }

    /**
     * Gets routers.
     *
     * @return the routers
     */
    @GetMapping("/getRouters")
    public ResponseData<List<Tree<Long>>> getRouters() {
        // Asks the remote service for the route tree of the logged-in user, scoped by the code of
        // the OLINETRAIN system-wide value.
        return ResponseData.success(sysPermissionV3Service.getRouters(UserSystemWideEnum.OLINETRAIN.getCode(), ShiroUtil.getLoginUserId2()));
    }

}

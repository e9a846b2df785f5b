/*
 * Serves the /login HTTP endpoints: password and code login, three single sign-on variants, token
 * refresh, password changes, and sending and checking email, mobile and verification codes. Nearly
 * every endpoint forwards its parameters to LoginService and wraps the result in ResponseData. The
 * exception is the old-password change, which takes the user id from the JWT in the request header
 * and calls the Dubbo user provider. The three single sign-on endpoints follow the same steps:
 * decrypt the sign parameter, read a JSON object from it, build a CasToken, check its required
 * fields, reject a sign older than five minutes, then log in through LoginService.loginByCas and
 * attach the redirectUrl. A verification code is issued by sendVcode under a key the client
 * chooses, and that same key must be sent to loginByPassword or checkVcode.
 */
package cn.belrilia.radiationTraining.modules.www.controller;

import cn.belrilia.modules.common.enums.BigLogBusinessModuleEnum;
import cn.belrilia.modules.datacentre.model.bigdata.BigLog;
import cn.belrilia.radiationTraining.core.framework.Constant;
import cn.belrilia.framework.limit.annotaion.RequestLimit;
import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.radiationTraining.core.framework.utils.AesUtil;
import cn.belrilia.radiationTraining.core.framework.utils.FieldCheckUtils;
import cn.belrilia.radiationTraining.core.framework.utils.JwtUtil;
import cn.belrilia.radiationTraining.modules.sys.provider.user.IUserProviderService;
import cn.belrilia.radiationTraining.modules.www.bootstrap.security.service.LoginService;
import cn.belrilia.radiationTraining.modules.www.bootstrap.security.token.CasToken;
import cn.belrilia.radiationTraining.modules.www.bootstrap.security.token.LoginData;

import com.alibaba.fastjson.JSONObject;
import com.github.xiaoymin.knife4j.annotations.ApiSupport;
import com.sx.log.enums.ActionTypeEnum;
import com.sx.log.enums.UserRoleEnum;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import javax.servlet.http.HttpServletRequest;
import javax.smarthse.framework.exception.ServiceException;
import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * @Description: 登录
 **/
@ApiSupport(order = 1, author = "张三")
@Api(tags = "登录")
@RestController
@RequestMapping("/login")
@Validated
public class LoginController extends ControllerSupport {

    /**
     * Set once by the constructor. Handles code sending and checking, credential checks and
     * issuing LoginData for the login endpoints.
     */
    private final LoginService loginService;

    /**
     * Remote Dubbo service, injected by field. In this class it is called only by
     * modifyPasswordByOldPwd.
     */
    @DubboReference
    private IUserProviderService userProviderService;


    public LoginController(LoginService loginService) {
        this.loginService = loginService;
    }


    @ApiOperation("密码登录")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "username", value = "账号or手机号or邮箱", required = true, paramType = "query", dataTypeClass = String.class),
            @ApiImplicitParam(name = "password", value = "密码", required = true, paramType = "query", dataTypeClass = String.class),
            @ApiImplicitParam(name = "userType", value = "用户类型(1-个人；2-单位；3-机构；4-医院) SysUserTypeEnum", required = true, paramType = "query", defaultValue = "1", dataTypeClass = Integer.class)
    })
    @RequestLimit(second = 60, maxCount = 5, msg = "请1分钟后重试")
    @PostMapping("/password")
    public ResponseData<LoginData> loginByPassword(String username, @NotEmpty(message = "密码不能为空") String password, @NotNull(message = "用户类型不能为空") Integer userType,
                                                   @NotEmpty(message = "验证码key") String key, @NotEmpty(message = "验证码") String vode) {
        // Passes true as the third argument, whereas the standalone checkVcode endpoint passes
        // false for the same key and code.
        if(!loginService.checkVcode(key, vode, true)) throw new ServiceException("验证码错误");
        return ResponseData.success(loginService.loginByPassword(username, password, userType));
    }

    /**
     * Hidden from the generated API docs but still mapped to /login/code. It is rate-limited like
     * password login, and phone and code go straight to LoginService.loginByCode.
     */
    @SuppressWarnings("all")
    @ApiOperation(value = "验证码登录", hidden = true)
    @ApiImplicitParams({
            @ApiImplicitParam(name = "phone", value = "手机号or邮箱", required = true, paramType = "query", dataTypeClass = String.class),
            @ApiImplicitParam(name = "code", value = "验证码", required = true, paramType = "query", dataTypeClass = String.class),
    })
    @RequestLimit(second = 60, maxCount = 5, msg = "请1分钟后重试")
    @PostMapping("/code")
    public ResponseData<LoginData> loginByCode(String phone, @NotEmpty(message = "验证码不能为空") String code) {
        return ResponseData.success(loginService.loginByCode(phone, code));
    }

    /**
     * The role, action and module annotation on this endpoint differ from the other two sign-on
     * endpoints only in the module value (module11 here).
     */
    @ApiOperation(value = "放射卫生在线公司单点登录")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "sign", value = "签名", required = true, paramType = "query", dataTypeClass = String.class),
    })
    @BigLog(userRole = UserRoleEnum.ENTERPRISE_TYPE, actionType = ActionTypeEnum.LOGIN_TYPE, businessModule = BigLogBusinessModuleEnum.module11)
    @PostMapping("/rayCas")
    public ResponseData<LoginData> loginByRayCas(String sign) {
        // A null result from decryption returns a failure response and stops here, before any JSON
        // parsing.
        String decrypt = AesUtil.decrypt(sign);
        if (decrypt == null) return ResponseData.fail("sign错误，解析失败！");

        // Keys missing from the JSON come back as null from getObject. Any of these values can
        // therefore be null before the field check below.
        JSONObject jsonObject = JSONObject.parseObject(decrypt);
        String username = jsonObject.getObject("username", String.class);
        String name = jsonObject.getObject("name", String.class);
        String creditCode = jsonObject.getObject("creditCode", String.class);
        Long areaId = jsonObject.getObject("areaId", Long.class);
        Long token = jsonObject.getObject("token", Long.class);
        Long time = jsonObject.getObject("time", Long.class);
        String redirectUrl = jsonObject.getObject("redirectUrl", String.class);
        Integer isTest = jsonObject.getObject("isTest", Integer.class);
        // Uses the six-argument CasToken constructor. Industry, contact and supervise fields are
        // left unset for this variant.
        CasToken casToken = new CasToken(username, name, creditCode, areaId, token, isTest);
        // username, name, creditCode and areaId are the required fields here. This check runs
        // before the age check, so a token that is both incomplete and expired is judged on its
        // fields first.
        FieldCheckUtils.checkEmptyFields(casToken, new String[]{"username", "name", "creditCode", "areaId"});
        // 5 * 60 * 1000 = 300,000 ms. For example, with time = 1,000,000 a request at 1,300,000
        // passes (difference 300,000, not greater), but one at 1,300,001 fails. When time is
        // absent from the JSON the age check is skipped.
        long expreTime = 5 * 60 * 1000L;
        if (time != null && (System.currentTimeMillis() - time) > expreTime) return ResponseData.fail("sign失效，验签不通过！");
        LoginData result = loginService.loginByCas(casToken);
        // redirectUrl is copied unchanged from the decrypted JSON onto the login result. It is
        // null when the key is absent.
        result.setRedirectUrl(redirectUrl);
        return ResponseData.success(result);
    }

    /**
     * Builds the widest CasToken of the three variants: it also carries industryCode, contactTel,
     * email, superviseIsHide, belongType and businessState.
     */
    @ApiOperation(value = "单位单点登录")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "sign", value = "签名", required = true, paramType = "query", dataTypeClass = String.class),
    })
    @BigLog(userRole = UserRoleEnum.ENTERPRISE_TYPE, actionType = ActionTypeEnum.LOGIN_TYPE, businessModule = BigLogBusinessModuleEnum.module10)
    @PostMapping("/cas")
    public ResponseData<LoginData> loginByCas(String sign) {
        String decrypt = AesUtil.decrypt(sign);
        if (decrypt == null) return ResponseData.fail("sign错误，解析失败！");

        JSONObject jsonObject = JSONObject.parseObject(decrypt);
        String username = jsonObject.getObject("username", String.class);
        String name = jsonObject.getObject("name", String.class);
        String creditCode = jsonObject.getObject("creditCode", String.class);
        Long areaId = jsonObject.getObject("areaId", Long.class);
        String industryCode = jsonObject.getObject("industryCode", String.class);
        String contactTel = jsonObject.getObject("contactTel", String.class);
        String email = jsonObject.getObject("email", String.class);
        Long token = jsonObject.getObject("token", Long.class);
        Long time = jsonObject.getObject("time", Long.class);
        String redirectUrl = jsonObject.getObject("redirectUrl", String.class);
        Integer isTest = jsonObject.getObject("isTest", Integer.class);
        Integer superviseIsHide = jsonObject.getObject("superviseIsHide", Integer.class);
        Integer belongType = jsonObject.getObject("belongType", Integer.class);
        Integer businessState = jsonObject.getObject("businessState", Integer.class);

        CasToken casToken = new CasToken(username, name, creditCode, areaId, industryCode,
                contactTel, email, token, isTest, superviseIsHide, belongType, businessState);
        // creditCode is not required here, unlike the /rayCas and /orgCas variants. Only username,
        // name and areaId must be present.
        FieldCheckUtils.checkEmptyFields(casToken, new String[]{"username", "name", "areaId"});
        long expreTime = 5 * 60 * 1000L;
        if (time != null && (System.currentTimeMillis() - time) > expreTime) return ResponseData.fail("sign失效，验签不通过！");
        LoginData result = loginService.loginByCas(casToken);
        result.setRedirectUrl(redirectUrl);
        return ResponseData.success(result);
    }

    /**
     * Same flow as /rayCas, but the seven-argument CasToken also carries superviseIsHide. Required
     * fields match /rayCas.
     */
    @ApiOperation(value = "机构单点登录")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "sign", value = "签名", required = true, paramType = "query", dataTypeClass = String.class),
    })
    @BigLog(userRole = UserRoleEnum.ENTERPRISE_TYPE, actionType = ActionTypeEnum.LOGIN_TYPE, businessModule = BigLogBusinessModuleEnum.module12)
    @PostMapping("/orgCas")
    public ResponseData<LoginData> loginByOrgCas(String sign) {
        String decrypt = AesUtil.decrypt(sign);
        if (decrypt == null) return ResponseData.fail("sign错误，解析失败！");

        JSONObject jsonObject = JSONObject.parseObject(decrypt);
        String username = jsonObject.getObject("username", String.class);
        String name = jsonObject.getObject("name", String.class);
        String creditCode = jsonObject.getObject("creditCode", String.class);
        Long areaId = jsonObject.getObject("areaId", Long.class);
        Long token = jsonObject.getObject("token", Long.class);
        Integer isTest = jsonObject.getObject("isTest", Integer.class);
        Integer superviseIsHide = jsonObject.getObject("superviseIsHide", Integer.class);
        Long time = jsonObject.getObject("time", Long.class);
        String redirectUrl = jsonObject.getObject("redirectUrl", String.class);

        CasToken casToken = new CasToken(username, name, creditCode, areaId, token, isTest, superviseIsHide);
        FieldCheckUtils.checkEmptyFields(casToken, new String[]{"username", "name", "creditCode", "areaId"});
        long expreTime = 5 * 60 * 1000L;
        if (time != null && (System.currentTimeMillis() - time) > expreTime) return ResponseData.fail("sign失效，验签不通过！");
        LoginData result = loginService.loginByCas(casToken);
        result.setRedirectUrl(redirectUrl);
        return ResponseData.success(result);
    }

    @ApiOperation("token刷新")
    @PostMapping("/token/refresh")
    public ResponseData<LoginData> tokenRefresh(@RequestParam String refreshToken) {
        return ResponseData.success(loginService.tokenRefresh(refreshToken));
    }

    /**
     * Only code and password carry not-empty constraints. Email format and the check of code
     * against email are left to LoginService.modifyPasswordByEmail, which returns nothing here, so
     * success carries no data.
     */
    @ApiOperation("通过邮箱验证码修改密码")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "email", value = "邮箱", required = true, paramType = "query", dataTypeClass = String.class),
            @ApiImplicitParam(name = "code", value = "验证码", required = true, paramType = "query", dataTypeClass = String.class),
            @ApiImplicitParam(name = "password", value = "密码", required = true, paramType = "query", dataTypeClass = String.class)
    })
    @PostMapping("/modifyPasswordByEmail")
    public ResponseData<String> modifyPasswordByEmail(String email, @NotEmpty(message = "验证码不能为空") String code, @NotEmpty(message = "密码不能为空") String password) {
        loginService.modifyPasswordByEmail(email, code, password);
        return ResponseData.success();
    }

    /**
     * Needs a logged-in caller: the user id is read from the JWT sent in the header named by
     * Constant.TOKEN_HEADER_NAME.
     */
    @ApiOperation("通过旧密码修改密码（需要登录）")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "oldPassword", value = "旧密码", required = true, paramType = "query", dataTypeClass = String.class),
            @ApiImplicitParam(name = "newPassword", value = "新密码", required = true, paramType = "query", dataTypeClass = String.class),
    })
    @PostMapping("/modifyPasswordByOldPwd")
    public ResponseData<String> modifyPasswordByOldPwd(@NotEmpty(message = "旧密码不能为空") String oldPassword,
                                                       @NotEmpty(message = "新密码不能为空") String newPassword, HttpServletRequest request) {
        // A missing header or an unreadable token that yields a null id gives a "not logged in"
        // failure response. In that case the remote password change is never called.
        Long userId = JwtUtil.getUserId(request.getHeader(Constant.TOKEN_HEADER_NAME));
        if (userId == null) return ResponseData.fail("未登录!");
        userProviderService.modifyPasswordByOldPwd(userId, oldPassword, newPassword);
        return ResponseData.success();
    }

    /**
     * Limited to 2 calls per 60 seconds, which is tighter than the login endpoints. The Boolean
     * from LoginService.sendEmailCode is returned as the data.
     */
    @ApiOperation("发送邮箱验证码")
    @ApiImplicitParam(name = "email", value = "邮箱", required = true, paramType = "query",dataTypeClass = String.class )
    @RequestLimit(second = 60, maxCount = 2)
    @PostMapping("/sendEmailCode")
    public ResponseData<Boolean> sendEmailCode(@ApiParam("邮箱") String email) {
        return ResponseData.success(loginService.sendEmailCode(email));
    }
    /**
     * Hidden from the API docs but still mapped. It uses the same 2-per-minute limit and delegates
     * to LoginService.sendLoginCode with the mobile number.
     */
    @SuppressWarnings("all")
    @ApiOperation(value = "发送手机验证码", hidden = true)
    @ApiImplicitParam(name = "mobile", value = "手机号", required = true, paramType = "query",dataTypeClass = String.class )
    @RequestLimit(second = 60, maxCount = 2)
    @PostMapping("/sendMobileCode")
    public ResponseData<Boolean> sendMobileCode(@ApiParam("手机号") String mobile) {
        return ResponseData.success(loginService.sendLoginCode(mobile));
    }

    /**
     * The client makes up key and must send the same key later with the code to /password or
     * /checkVcode. The string returned by sendVcode is passed back as the response data, under the
     * message "成功".
     */
    @ApiOperation("发送验证码")
    @ApiImplicitParam(name = "key", value = "key前端自行生成", required = true, paramType = "query",dataTypeClass = String.class )
    @PostMapping("/sendVcode")
    public ResponseData<String> sendVcode(@ApiParam("key") @NotEmpty(message = "key不能为空") String key) {
        return ResponseData.success("成功", loginService.sendVcode(key));
    }

    /**
     * Returns LoginService's Boolean result for the email and code pair. A mismatch is reported in
     * the data, not as a failed response, unless the service throws.
     */
    @SuppressWarnings("all")
    @ApiOperation("校验邮箱验证码")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "email", value = "邮箱", required = true, paramType = "query",dataTypeClass = String.class ),
            @ApiImplicitParam(name = "code", value = "验证码", required = true, paramType = "query",dataTypeClass = String.class )
    })
    @PostMapping("/checkEmailCode")
    public ResponseData<Boolean> checkEmailCode(String email, @NotEmpty(message = "验证码") String code) {
        return ResponseData.success(loginService.checkEmailCode(email, code));
    }

    /**
     * Uses the same LoginService.checkVcode as password login, but with false as the third
     * argument.
     */
    @SuppressWarnings("all")
    @ApiOperation("校验验证码")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "key", value = "验证码key", required = true, paramType = "query",dataTypeClass = String.class ),
            @ApiImplicitParam(name = "vode", value = "验证码", required = true, paramType = "query",dataTypeClass = String.class )
    })
    @PostMapping("/checkVcode")
    public ResponseData<Boolean> checkVcode(String key, @NotEmpty(message = "验证码") String vode) {
        return ResponseData.success(loginService.checkVcode(key, vode, false));
    }
}

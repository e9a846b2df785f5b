/*
 * Runs a two-step WeChat web QR-code login. The login endpoint builds the authorization URL and
 * stores a random state value in the HTTP session. The callback endpoint checks the returned state
 * against that stored value and removes it. It then exchanges the code for an access token,
 * fetches the user's profile, and saves it through the remote user service. The saved user gets a
 * JWT, which logs the current Shiro subject in, and the reply carries LoginService's login init
 * data. Login must be called in the same session before callback, or the state check fails.
 */
package cn.belrilia.radiationTraining.modules.www.controller;

import cn.belrilia.radiationTraining.core.framework.Constant;
import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.radiationTraining.core.framework.utils.HttpClientUtils;
import cn.belrilia.radiationTraining.core.framework.utils.JwtUtil;
import cn.belrilia.radiationTraining.core.framework.utils.StringUtils;
import cn.belrilia.radiationTraining.modules.sys.entity.user.SysUser;
import cn.belrilia.radiationTraining.modules.sys.entity.user.UserLoginWeixin;
import cn.belrilia.radiationTraining.modules.sys.service.user.IUserLoginWeixinService;
import cn.belrilia.radiationTraining.modules.www.bootstrap.properties.WxOpenProperties;
import cn.belrilia.radiationTraining.modules.www.bootstrap.security.service.LoginService;
import cn.belrilia.radiationTraining.modules.www.bootstrap.security.token.LoginData;
import cn.belrilia.radiationTraining.modules.www.bootstrap.security.token.ShiroPrincipal;

import com.google.gson.Gson;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.SecurityUtils;
import org.apache.shiro.authc.BearerToken;
import org.apache.shiro.subject.Subject;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 微信登录
 */
@Api(tags = "登录-微信登录接口", hidden = true)
@Controller
@RequestMapping("/wx")
public class WXLoginController extends ControllerSupport {

    /**
     * Session key for the state value: getWxCode writes it, and callback reads it and then removes
     * it.
     */
    private static final String WX_LOGIN_STATE_ATTR = "wx_login_state";

    private final WxOpenProperties wxOpenProperties;

    private final LoginService loginService;

    // The provider marks saveUserLoginWeixin async; this caller needs the saved user back.
    @DubboReference(parameters = {"saveUserLoginWeixin.async", "false"})
    private IUserLoginWeixinService userLoginWeixinService;

    @ApiOperation("1.生成微信登录二维码，微信服务器会回调到callback接口")
    @ResponseBody
    @GetMapping("login")
    public String getWxCode(HttpServletRequest request, HttpServletResponse response) throws Exception {
        // The three %s placeholders are filled in order: app id, encoded redirect URL, state. The
        // #wechat_redirect fragment survives formatting unchanged.
        String baseUrl = wxOpenProperties.getConnect_url() + "/connect/qrconnect?appid=%s&redirect_uri=%s&response_type=code&scope=snsapi_login&state=%s#wechat_redirect";

        // Encoded because the redirect URL is embedded as the value of a query parameter.
        String redirect_url = URLEncoder.encode(wxOpenProperties.getRedirect_url(), "utf-8");
        // A 36-character UUID minus its four hyphens gives a 32-character hex state.
        String param = UUID.randomUUID().toString().replace("-", "");
        // getSession(true) creates a session if needed so callback can find it. A later login call
        // in the same session overwrites the state, so only the newest QR code can complete.
        request.getSession(true).setAttribute(WX_LOGIN_STATE_ATTR, param);

        return String.format(baseUrl, wxOpenProperties.getApp_id(), redirect_url, param);
    }

    @ResponseBody
    @GetMapping("callback")
    public ResponseData<LoginData> callback(String code, String state, HttpServletRequest request, HttpServletResponse response) {

        logger.info("callback-code:{}-state:{}", code, state);

        // getSession(false) does not create a session. Without an existing one, expectedState
        // stays null and the check below rejects the request.
        HttpSession session = request.getSession(false);
        String expectedState = session == null ? null : (String) session.getAttribute(WX_LOGIN_STATE_ATTR);
        if (session != null) {
            // The state is removed before comparing, so it is consumed even when the check fails
            // and a repeated callback finds nothing.
            session.removeAttribute(WX_LOGIN_STATE_ATTR);
        }
        // Rejects when the stored state is blank or differs. A null state parameter also fails,
        // since equals(null) is false.
        if (StringUtils.isBlank(expectedState) || !expectedState.equals(state)) {
            return ResponseData.fail("登录状态校验失败！");
        }

        try {

            Map<String, Object> access_map = access_token(code, state);
            String access_token = (String) access_map.get("access_token");
            String openid = (String) access_map.get("openid");
            // A blank token means the code exchange produced no token, for example when the reply
            // carries only an error. Openid is not checked here.
            if (StringUtils.isBlank(access_token)) {
                return ResponseData.fail("微信授权过期！");
            }

            UserLoginWeixin userLoginWeixin = getUserinfo(access_token, openid);
            // Synchronous because of the reference parameters above; the returned user supplies
            // the username and id for the token.
            SysUser user = userLoginWeixinService.saveUserLoginWeixin(userLoginWeixin);

            // 登入
            String token = JwtUtil.createToken(
                    user.getUsername(),
                    user.getId(),
                    null,
                    Constant.TOKEN_EXPIRE_TIME
            );

            // The JWT is wrapped as a BearerToken so the configured Shiro realm authenticates it.
            // subject.login throws on failure, which the catch below handles.
            BearerToken bt = new BearerToken(token);
            Subject subject = SecurityUtils.getSubject();
            subject.login(bt);

            // Assumes the realm stores a ShiroPrincipal as the subject's principal.
            ShiroPrincipal currentUser = (ShiroPrincipal) subject.getPrincipal();
            return ResponseData.success(loginService.returnLoginInitParam(currentUser));
        } catch (Exception e) {
            // Any failure in the token exchange, profile fetch, save or login is logged and
            // answered with fail(null).
            logger.error("Exception：", e);
            return ResponseData.fail(null);
        }
    }

    /**
     * 获取access_token
     */
    private Map<String, Object> access_token(String code, String state) throws Exception {

        // Uses the web app id and secret; the code comes from the provider's redirect to callback.
        String baseAccessTokenUrl = wxOpenProperties.getApi_url() + "/sns/oauth2/access_token?appid=%s&secret=%s&code=%s&grant_type=authorization_code";

        String accessTokenUrl = String.format(baseAccessTokenUrl, wxOpenProperties.getApp_id(), wxOpenProperties.getApp_secret(), code);
        String accessTokenInfo = HttpClientUtils.get(accessTokenUrl);

        Gson gson = new Gson();
        // Parses the whole reply into an untyped map. On an error reply access_token is absent,
        // and callback's blank check catches that.
        Map mapAccessToken = gson.fromJson(accessTokenInfo, Map.class);

        String openid = (String) mapAccessToken.get("openid");
        String scope = (String) mapAccessToken.get("scope");
        String unionid = (String) mapAccessToken.get("unionid");

        logger.debug("openid:{}", openid);
        logger.debug("scope:{}", scope);
        logger.debug("unionid:{}", unionid);

        // Returns the full map; callback reads access_token and openid from it.
        return mapAccessToken;
    }

    /**
     * 获取用户信息
     */
    private UserLoginWeixin getUserinfo(String access_token, String openid) throws Exception {

        logger.info("获取微信登录信息");

        String baseUserInfoUrl = wxOpenProperties.getApi_url() + "/sns/userinfo?access_token=%s&openid=%s";

        String userInfoUrl = String.format(baseUserInfoUrl, access_token, openid);

        String userInfo = HttpClientUtils.get(userInfoUrl);

        Gson gson = new Gson();
        // Gson turns JSON numbers in an untyped map into Double, hence the Double cast for sex.
        HashMap<String, Object> userInfoMap = gson.fromJson(userInfo, HashMap.class);

        UserLoginWeixin userLoginWeixin = new UserLoginWeixin();
        userLoginWeixin.setOpenId((String) userInfoMap.get("openid"));
        userLoginWeixin.setNickname((String) userInfoMap.get("nickname"));
        // A sex value of 1 parses as 1.0 and becomes intValue 1, then the string "1".
        userLoginWeixin.setSex(((Double) userInfoMap.get("sex")).intValue() + "");
        userLoginWeixin.setProvince((String) userInfoMap.get("province"));
        userLoginWeixin.setCity((String) userInfoMap.get("city"));
        userLoginWeixin.setHeadimgurl((String) userInfoMap.get("headimgurl"));
        userLoginWeixin.setUnionid((String) userInfoMap.get("unionid"));

        return userLoginWeixin;
    }

    /**
     * Constructor injection fills the two final fields; the Dubbo reference is injected separately
     * into its field.
     */
    public WXLoginController(WxOpenProperties wxOpenProperties, LoginService loginService) {
        this.wxOpenProperties = wxOpenProperties;
        this.loginService = loginService;
    }
}

/*
 * Logs a user in through the mini-program flow. If the request header already holds a token that
 * JwtUtil reports as unexpired, that token is returned at once. Otherwise the login code is
 * exchanged for a session key at jscode2session. The session key is then used to decrypt
 * encryptedData with AES-CBC and the given IV into a user JSON object. That object is mapped to
 * UserLoginWeixin and saved through the remote service. Each failing stage returns its own fail
 * message.
 */
package cn.belrilia.radiationTraining.modules.www.controller;

import cn.hutool.core.codec.Base64;
import cn.hutool.core.util.StrUtil;
import cn.belrilia.radiationTraining.core.framework.Constant;
import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.radiationTraining.core.framework.utils.HttpClientUtils;
import cn.belrilia.radiationTraining.core.framework.utils.JwtUtil;
import cn.belrilia.radiationTraining.modules.sys.entity.user.SysUser;
import cn.belrilia.radiationTraining.modules.sys.entity.user.UserLoginWeixin;
import cn.belrilia.radiationTraining.modules.sys.service.user.IUserLoginWeixinService;
import cn.belrilia.radiationTraining.modules.www.bootstrap.properties.WxOpenProperties;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.nio.charset.StandardCharsets;
import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.Security;
import java.security.spec.InvalidParameterSpecException;
import java.util.Arrays;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.dubbo.config.annotation.DubboReference;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/mobile/applet")
@Api(tags = "登录-小程序登录", hidden = true)
public class WXappletMobileController extends ControllerSupport {

    /**
     * Supplies the API base URL and the mini-program app id and secret.
     */
    private final WxOpenProperties wxOpenProperties;

    // The provider marks saveUserLoginWeixin async; this caller needs the saved user back.
    @DubboReference(parameters = {"saveUserLoginWeixin.async", "false"})
    private IUserLoginWeixinService userLoginWeixinService;

    @ApiOperation("2.调用 auth.code2Session 接口")
    @GetMapping("auth_code2Session")
    public ResponseData<String> auth_code2Session(HttpServletRequest request, HttpServletResponse response, String code, String encryptedData, String iv) {

        String headerToken = request.getHeader(Constant.TOKEN_HEADER_NAME);
        // A valid existing token skips everything else, so no code, data or IV is needed in that
        // case.
        if (StrUtil.isNotBlank(headerToken) && !JwtUtil.isTokenExpired(headerToken)) {
            logger.info("登录-小程序登录-token未过期，直接返回token！");
            return ResponseData.success(headerToken);
        }

        // Once no valid token is present, all three parameters are required.
        if (StrUtil.isBlank(code) || StrUtil.isBlank(encryptedData) ||
                StrUtil.isBlank(iv)) {
            return ResponseData.fail("参数为空，登录失败！");
        }

        logger.debug("登录-小程序登录-code：{}-encryptedData:{}-iv:{}", code, encryptedData, iv);

        // Null when the HTTP call or parsing throws, or when the reply lacks session_key.
        String sessionKey = getSessionKey(code);
        if (StrUtil.isBlank(sessionKey)) {
            return ResponseData.fail("未获取到sessionKey，登录失败！");
        }

        // Null when decryption throws a caught crypto exception or yields no bytes.
        JSONObject userInfo = getUserInfo(encryptedData, sessionKey, iv);
        if (userInfo == null) {
            return ResponseData.fail("登录数据解析失败！");
        }
        logger.debug(userInfo.toString());

        UserLoginWeixin userLoginWeixin = new UserLoginWeixin();
        // The decrypted keys are camelCase (openId, nickName, avatarUrl), unlike the web userinfo
        // keys (openid, nickname, headimgurl).
        userLoginWeixin.setOpenId((String) userInfo.get("openId"));
        userLoginWeixin.setUnionid((String) userInfo.get("unionId"));
        userLoginWeixin.setCountry((String) userInfo.get("country"));
        userLoginWeixin.setNickname((String) userInfo.get("nickName"));
        // fastjson parses small JSON integers as Integer, so a gender of 1 becomes "1".
        userLoginWeixin.setSex(((Integer) userInfo.get("gender")).toString());
        userLoginWeixin.setProvince((String) userInfo.get("province"));
        userLoginWeixin.setCity((String) userInfo.get("city"));
        userLoginWeixin.setHeadimgurl((String) userInfo.get("avatarUrl"));
        userLoginWeixin.setLanguage(((String) userInfo.get("language")));
        // Synchronous because of the reference parameters above, so a null result can be checked.
        SysUser user = userLoginWeixinService.saveUserLoginWeixin(userLoginWeixin);

        // 登入
        if (user == null) {
            return ResponseData.fail("参数错误，登录失败！");
        }

        response.setHeader("TOKEN", null);
        return ResponseData.success(null);
    }

    private String getSessionKey(String code) {

        // Uses the mini-program app id and secret, which are separate from the web login
        // credentials.
        String url = wxOpenProperties.getApi_url() + "/sns/jscode2session?appid=%s&secret=%s&js_code=%s&grant_type=authorization_code";
        url = String.format(url, wxOpenProperties.getApplet_app_id(), wxOpenProperties.getApplet_app_secret(), code);
        try {

            String result = HttpClientUtils.get(url);

            Gson gson = new Gson();
            Map<?, ?> resultMap = gson.fromJson(result, Map.class);

            // An error reply has no session_key, so this returns null and the caller's blank check
            // fails the login.
            return (String) resultMap.get("session_key");
        } catch (Exception e) {
            logger.error("Exception：", e);
            return null;
        }
    }


    /**
     * 解密微信小程序用户信息数据
     *
     * @param encryptedData 包括敏感数据在内的完整用户信息的加密数据
     * @param sessionKey    登录时获取的
     * @param iv            加密算法的初始向量
     */
    private JSONObject getUserInfo(String encryptedData, String sessionKey, String iv) {

        // All three values arrive Base64-encoded and are decoded to raw bytes before the cipher
        // setup.
        byte[] dataByte = Base64.decode(encryptedData);
        byte[] keyByte = Base64.decode(sessionKey);
        byte[] ivByte = Base64.decode(iv);
        try {
            int base = 16;

            // A key whose length is not a multiple of 16 is zero-padded up to the next block. For
            // example, 20 bytes gives groups = 1 + 1 = 2, so the key becomes a 32-byte array with
            // the 20 bytes first. A 16-byte key is left unchanged.
            if (keyByte.length % base != 0) {
                int groups = keyByte.length / base + (keyByte.length % base != 0 ? 1 : 0);
                byte[] temp = new byte[groups * base];
                Arrays.fill(temp, (byte) 0);
                System.arraycopy(keyByte, 0, temp, 0, keyByte.length);
                keyByte = temp;
            }
            // 初始化
            Security.addProvider(new BouncyCastleProvider());
            // The PKCS7Padding transformation name comes from the BouncyCastle provider added just
            // above. Security.addProvider does nothing when that provider is already installed, so
            // repeated calls are harmless.
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            SecretKeySpec spec = new SecretKeySpec(keyByte, "AES");
            // The IV is passed as AES AlgorithmParameters. A wrongly sized IV makes init throw one
            // of the caught exceptions, so the method returns null.
            AlgorithmParameters parameters = AlgorithmParameters.getInstance("AES");
            parameters.init(new IvParameterSpec(ivByte));
            cipher.init(Cipher.DECRYPT_MODE, spec, parameters);// 初始化
            // A wrong key or corrupted data usually surfaces here as BadPaddingException and leads
            // to null.
            byte[] resultByte = cipher.doFinal(dataByte);
            // Empty plaintext falls through to the null return.
            if (null != resultByte && resultByte.length > 0) {
                String result = new String(resultByte, StandardCharsets.UTF_8);
                return JSONObject.parseObject(result);
            }
        } catch (NoSuchAlgorithmException | IllegalBlockSizeException | InvalidKeyException |
                BadPaddingException | InvalidAlgorithmParameterException |
                NoSuchPaddingException | InvalidParameterSpecException e) {
            logger.error("Exception：", e);
        }
        return null;
    }

    /**
     * Only the properties are injected through the constructor; the Dubbo service reference is set
     * on its field.
     */
    public WXappletMobileController(WxOpenProperties wxOpenProperties) {
        this.wxOpenProperties = wxOpenProperties;
    }
}

/*
 * Exposes one GET endpoint that decodes a JWT passed as a request parameter and returns its user
 * id, username, IP and expiry flag joined into a single string.
 */
package cn.belrilia.radiationTraining.modules.admin.controller.sys;

import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.framework.core.domain.ResponseStateEnum;
import cn.belrilia.framework.web.core.ControllerSupport;
import cn.belrilia.radiationTraining.core.framework.utils.JwtUtil;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/sys/jwt")
public class JwtController extends ControllerSupport {

    @RequestMapping(value = "/deJwt", method = RequestMethod.GET)
    @ResponseBody
    public ResponseData<String> deJwt(String jwt) {
        // Each JwtUtil call parses the same token independently.
        Boolean isTokenExpired = JwtUtil.isTokenExpired(jwt);
        String ip = JwtUtil.getIP(jwt);
        String username = JwtUtil.getUsername(jwt);
        Long userId = JwtUtil.getUserId(jwt);
        // %s renders a null claim as the text "null" rather than failing.
        String result = String.format("userId:%s, username:%s, ip:%s, isTokenExpired:%s", userId, username, ip, isTokenExpired);
        return ResponseData.success(ResponseStateEnum.success.getName(), result);
    }

}

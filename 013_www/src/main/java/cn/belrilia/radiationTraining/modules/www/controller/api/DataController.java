package cn.belrilia.radiationTraining.modules.www.controller.api;

import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.radiationTraining.core.framework.utils.JwtUtil;
import cn.belrilia.radiationTraining.modules.sys.service.sys.IMsgService;
import cn.belrilia.radiationTraining.modules.www.controller.ControllerSupport;

import com.github.xiaoymin.knife4j.annotations.ApiSupport;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * <p>
 * 公共查询配置
 * </p>
 *
 */
@Api(tags = "公共模块-数据接口")
@Controller
@RequestMapping(value = "/api/data")
@ApiSupport(order = 2, author = "李华")
public class DataController extends ControllerSupport {

    @DubboReference
    private IMsgService msgService;

    @ApiOperation("查询每个页面都需要的数据")
    @ResponseBody
    @RequestMapping(value = "/getPackage", method = RequestMethod.GET)
    public ResponseData<Map<String,Object>> getPackage(HttpServletRequest request) {
        // The user id comes from the request's JWT, so the unread count always belongs to the
        // caller and cannot be chosen by a parameter.
        Long userId = JwtUtil.getUserId(JwtUtil.getToken(request));
        // 查询未读消息
        int unReadNum = (int) msgService.getUnReadNum(userId);
        Map<String, Object> data = new HashMap<>();
        // Clients read the count under the key unReadNum; renaming the key breaks them.
        data.put("unReadNum", unReadNum);
        return ResponseData.success(data);
    }
}

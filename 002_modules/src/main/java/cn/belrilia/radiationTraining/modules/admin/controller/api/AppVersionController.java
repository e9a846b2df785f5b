/*
 * Read-only app version endpoints that forward each request unchanged to a remote version provider
 * and wrap the answer in ResponseData. The class is a plain Controller, so every method needs
 * ResponseBody; without it the return value would be resolved as a view name instead of being
 * written to the response body. Each method carries the same RequestLimit settings: a one-second
 * window with a maximum count of one.
 */
package cn.belrilia.radiationTraining.modules.admin.controller.api;

import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.framework.limit.annotaion.RequestLimit;
import cn.belrilia.framework.web.core.ControllerSupport;
import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.modules.sys.param.sys.CheckAppVersionParam;
import cn.belrilia.radiationTraining.modules.sys.param.sys.QueryAppVersionParam;
import cn.belrilia.radiationTraining.modules.sys.provider.sys.ISysAppVersionProviderService;
import cn.belrilia.radiationTraining.modules.sys.vo.sys.CheckAppVersionVo;
import cn.belrilia.radiationTraining.modules.sys.vo.sys.SysAppVersionVo;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/api/app")
public class AppVersionController extends ControllerSupport {
    @DubboReference
    private ISysAppVersionProviderService sysAppVersionProviderService;

    @GetMapping("search")
    @ResponseBody
    @RequestLimit(second = 1, maxCount = 1)
    public ResponseData<LayuiGridData<SysAppVersionVo>> search(QueryAppVersionParam param) {
        // Wraps the grid data through the ResponseData constructor rather than
        // ResponseData.success. getNewest and getNewestOfForcedUpdatingVersion do the same.
        return new ResponseData(sysAppVersionProviderService.search(param));
    }

    @PostMapping("check")
    @ResponseBody
    @RequestLimit(second = 1, maxCount = 1)
    public ResponseData<CheckAppVersionVo> checkUserAppVersion(@RequestBody CheckAppVersionParam param){
        // The parameter is read from the JSON request body, unlike the other endpoints here, which
        // bind query parameters.
        return ResponseData.success(sysAppVersionProviderService.checkUserAppVersion(param));
    }

    @GetMapping("current")
    @ResponseBody
    @RequestLimit(second = 1, maxCount = 1)
    public ResponseData<SysAppVersionVo> getCurrent(String version, Integer type) {
        // version and type are optional query parameters and may arrive as null. They are passed
        // to the provider as they are.
        return ResponseData.success(sysAppVersionProviderService.getCurrVersion(version, type));
    }

    @GetMapping("newest/forced")
    @ResponseBody
    @RequestLimit(second = 1, maxCount = 1)
    public ResponseData<SysAppVersionVo> getNewestOfForcedUpdatingVersion(Integer type) {
        return new ResponseData(sysAppVersionProviderService.getNewestOfForcedUpdatingVersion(type));
    }

    @GetMapping("newest")
    @ResponseBody
    @RequestLimit(second = 1, maxCount = 1)
    public ResponseData<SysAppVersionVo> getNewest(Integer type) {
        return new ResponseData(sysAppVersionProviderService.getNewest(type));
    }
}

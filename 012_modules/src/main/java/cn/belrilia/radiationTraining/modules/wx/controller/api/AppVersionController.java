/*
 * Serves app version data by forwarding each request to a Dubbo version provider and wrapping its
 * answer in ResponseData. It offers a paged list, a check of the caller's version, the record for
 * a given version, and the newest release, either overall or among those marked as forced updates.
 * The controller keeps no state besides the remote reference, and every endpoint carries the same
 * request limit annotation.
 */
package cn.belrilia.radiationTraining.modules.wx.controller.api;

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

/**
 * app更新
 */

@Controller
@RequestMapping("/api/app")
public class AppVersionController extends ControllerSupport {

    @DubboReference
    private ISysAppVersionProviderService sysAppVersionProviderService;

    /**
     * 列表查询(分页)
     */
    @GetMapping("search")
    @ResponseBody
    @RequestLimit(second = 1, maxCount = 1)
    public ResponseData<LayuiGridData<SysAppVersionVo>> search(QueryAppVersionParam param) {
        // The query fields bind from request parameters rather than a body, and the provider's
        // grid result is wrapped through the constructor, not success().
        return new ResponseData<>(sysAppVersionProviderService.search(param));
    }

    /**
     * 检查版本是否是最新(或是否是最低版本)
     */
    @PostMapping("check")
    @ResponseBody
    @RequestLimit(second = 1, maxCount = 1)
    public ResponseData<CheckAppVersionVo> checkUserAppVersion(@RequestBody CheckAppVersionParam param) {
        // Unlike the other endpoints, this one reads a JSON request body. Whether the caller's
        // version is the latest, or below the minimum, is decided by the provider.
        return ResponseData.success(sysAppVersionProviderService.checkUserAppVersion(param));
    }

    /**
     * 获取当前版本信息
     */
    @GetMapping("current")
    @ResponseBody
    @RequestLimit(second = 1, maxCount = 1)
    public ResponseData<SysAppVersionVo> getCurrent(String version, Integer type) {
        // Both parameters are optional query values, so either one can arrive as null and is
        // passed on to the provider unchanged.
        return ResponseData.success(sysAppVersionProviderService.getCurrVersion(version, type));
    }

    /**
     * 最新的强制更新版本
     *
     * @param type platform
     */
    @GetMapping("newest/forced")
    @ResponseBody
    @RequestLimit(second = 1, maxCount = 1)
    public ResponseData<SysAppVersionVo> getNewestOfForcedUpdatingVersion(Integer type) {
        // type names the platform; when it is omitted, null is forwarded to the provider as is.
        return new ResponseData<>(sysAppVersionProviderService.getNewestOfForcedUpdatingVersion(type));
    }

    /**
     * 最新版
     */
    @GetMapping("newest")
    @ResponseBody
    @RequestLimit(second = 1, maxCount = 1)
    public ResponseData<SysAppVersionVo> getNewest(Integer type) {
        return new ResponseData<>(sysAppVersionProviderService.getNewest(type));
    }
}

/*
 * Lists and saves system settings by forwarding each request to a remote settings provider and
 * wrapping the result with ResponseData.success. Reads carry no permission annotation. Saves take
 * a JSON body, require sys:edit and are recorded through @Log.
 */
package cn.belrilia.radiationTraining.modules.admin.controller.sys.param;

import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.radiationTraining.core.framework.annotation.Log;
import cn.belrilia.radiationTraining.core.framework.annotation.LogModuleTypeEnum;
import cn.belrilia.radiationTraining.core.framework.annotation.LogTypeEnum;
import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.modules.sys.param.sys.ParamQueryParam;
import cn.belrilia.radiationTraining.modules.sys.param.sys.SaveSysSettingParam;
import cn.belrilia.radiationTraining.modules.sys.provider.sys.ISysSettingProviderService;
import cn.belrilia.radiationTraining.modules.sys.vo.sys.SysSettingVo;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/sys/setting")
public class SettingController {
    @DubboReference
    private ISysSettingProviderService sysSettingService;

    /**
     * Filters are bound from query parameters into ParamQueryParam, the same type the dictionary
     * param listing uses, and the provider returns one grid page.
     */
    @GetMapping("/getSettingListData")
    public ResponseData<LayuiGridData<SysSettingVo>> getSettingListData(ParamQueryParam params) {
        LayuiGridData<SysSettingVo> data = sysSettingService.getSettingListData(params);
        return ResponseData.success(data);
    }
    /**
     * Needs sys:edit and is logged under the same title and type as the dictionary param edit;
     * only the body type and the provider differ.
     */
    @PostMapping("/saveSetting")
    @RequiresPermissions("sys:edit")
    @Log(title = "数据字典-编辑",logModule = LogModuleTypeEnum.sys,type = LogTypeEnum.type_opt_edit)
    public ResponseData<String> saveSetting(@RequestBody SaveSysSettingParam model) {
        // The provider's return value is not inspected, so success is reported whenever the call
        // does not throw.
        sysSettingService.saveSetting(model);
        return ResponseData.success();
    }
}

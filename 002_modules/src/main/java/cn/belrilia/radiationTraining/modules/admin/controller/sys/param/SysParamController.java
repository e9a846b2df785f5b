/*
 * Manages dictionary parameters for the admin console: paged and unpaged listings, save, bulk
 * delete, enable/disable and a type-plus-keyword search. Each is delegated to one remote Dubbo
 * provider. Reads bind from query parameters and carry no @RequiresPermissions. Every write takes
 * a JSON body, requires sys:edit and is recorded through @Log with a sys-module title.
 */
package cn.belrilia.radiationTraining.modules.admin.controller.sys.param;

import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.radiationTraining.core.framework.annotation.Log;
import cn.belrilia.radiationTraining.core.framework.annotation.LogModuleTypeEnum;
import cn.belrilia.radiationTraining.core.framework.annotation.LogTypeEnum;
import cn.belrilia.radiationTraining.core.framework.model.IdsParam;
import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.modules.sys.entity.sys.SysParam;
import cn.belrilia.radiationTraining.modules.sys.param.ForbiddenParam;
import cn.belrilia.radiationTraining.modules.sys.param.sys.ParamQueryParam;
import cn.belrilia.radiationTraining.modules.sys.param.sys.SaveSysParam;
import cn.belrilia.radiationTraining.modules.sys.provider.sys.ISysParamProviderService;
import cn.belrilia.radiationTraining.modules.sys.vo.sys.SysParamVo;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/sys/param")
public class SysParamController {

    @DubboReference
    private ISysParamProviderService sysParamProviderService;

    /**
     * Grid form: the provider returns a LayuiGridData page for the filters in ParamQueryParam.
     */
    @GetMapping("/getParamListData")
    public ResponseData<LayuiGridData<SysParamVo>> getParamListData(ParamQueryParam params) {
        LayuiGridData<SysParamVo> data = sysParamProviderService.getParamListData(params);
        return new ResponseData<>(data);
    }

    /**
     * Same filter type as getParamListData, but the provider returns an unpaged List.
     */
    @GetMapping("/getParamList")
    public ResponseData<List<SysParamVo>> getParamList(ParamQueryParam params) {
        List<SysParamVo> data = sysParamProviderService.getParamList(params);
        return new ResponseData<>(data);
    }
    @PostMapping("/saveParam")
    @RequiresPermissions("sys:edit")
    @Log(title = "数据字典-编辑",logModule = LogModuleTypeEnum.sys,type = LogTypeEnum.type_opt_edit)
    public ResponseData<String> saveParam(@RequestBody SaveSysParam model) {
        sysParamProviderService.saveParam(model);
        return ResponseData.success();
    }

    /**
     * IdsParam carries several ids in one JSON body, so one request can remove many entries, and
     * it is logged as a delete.
     */
    @PostMapping("/del")
    @RequiresPermissions("sys:edit")
    @Log(title = "数据字典-删除",logModule = LogModuleTypeEnum.sys,type = LogTypeEnum.type_opt_del)
    public ResponseData<String> del(@RequestBody IdsParam param) {
        sysParamProviderService.delParam(param);
        return ResponseData.success();
    }

    /**
     * ForbiddenParam is passed through unchanged. The log title covers both disabling and
     * enabling, and the log type is edit rather than delete.
     */
    @PostMapping("/forbiddenParam")
    @RequiresPermissions("sys:edit")
    @Log(title = "数据字典-停用、启用",logModule = LogModuleTypeEnum.sys,type = LogTypeEnum.type_opt_edit)
    public ResponseData<String> forbiddenParam(@RequestBody ForbiddenParam param) {
        sysParamProviderService.forbiddenParam(param);
        return ResponseData.success();
    }

    /**
     * type and keyword are optional query parameters, and an absent one arrives as null. The
     * result holds SysParam entities rather than SysParamVo.
     */
    @GetMapping("/searchByTypeAndKeyword")
    public ResponseData<List<SysParam>> searchByTypeAndKeyword(String type, String keyword) {
        List<SysParam> data = sysParamProviderService.getByTypeAndKeyword(type, keyword);
        return new ResponseData<>(data);
    }

}

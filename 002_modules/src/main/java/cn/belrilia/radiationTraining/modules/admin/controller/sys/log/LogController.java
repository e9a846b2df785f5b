/*
 * Serves the operation log grid and the two enum lists a client uses to label and filter log
 * entries. Log queries are scoped to an area, which falls back to the logged-in user's area when
 * the caller gives none. Two of the endpoints are throttled by @RequestLimit.
 */
package cn.belrilia.radiationTraining.modules.admin.controller.sys.log;

import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.framework.limit.annotaion.RequestLimit;
import cn.belrilia.framework.web.core.ControllerSupport;
import cn.belrilia.radiationTraining.core.framework.annotation.LogModuleTypeEnum;
import cn.belrilia.radiationTraining.core.framework.annotation.LogTypeEnum;
import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.modules.admin.bootstrap.security.service.ShiroUtil;
import cn.belrilia.radiationTraining.modules.sys.entity.SysLog;
import cn.belrilia.radiationTraining.modules.sys.param.LogQueryParam;
import cn.belrilia.radiationTraining.modules.sys.provider.sys.ILogProviderService;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/sys/log")
public class LogController extends ControllerSupport {

    @DubboReference
    ILogProviderService logProviderService;

    /**
     * maxCount=2 caps how often this endpoint may be called, as counted by the limit framework.
     */
    @GetMapping("getLogListData")
    @RequestLimit(maxCount=2)
    public ResponseData<LayuiGridData<SysLog>> getLogListData(LogQueryParam param){
        // Only a null areaId falls back to the session area from ShiroUtil. An explicit areaId,
        // for example 5, is kept as given, so the caller can query another area.
        param.setAreaId((param.getAreaId() == null)?ShiroUtil.getLoginAreaId():param.getAreaId());
        return new ResponseData<>(logProviderService.getLogListData(param));
    }

    /**
     * Returns every LogTypeEnum constant in declaration order. This endpoint has no request limit.
     */
    @GetMapping("getLogTypeList")
    public ResponseData<Object> getLogTypeList(){
        return new ResponseData<>(LogTypeEnum.values());
    }

    /**
     * Returns every LogModuleTypeEnum constant, throttled with the same maxCount=2 as the log
     * grid.
     */
    @GetMapping("getLogModuleTypeList")
    @RequestLimit(maxCount=2)
    public ResponseData<Object> getLogModuleTypeList(){
        return new ResponseData<>(LogModuleTypeEnum.values());
    }
}

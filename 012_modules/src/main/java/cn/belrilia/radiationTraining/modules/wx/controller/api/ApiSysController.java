/*
 * Lists system parameters at GET /api/sysParam/getParamListData. It binds query fields into a
 * ParamQueryParam and returns the provider's grid page.
 */
package cn.belrilia.radiationTraining.modules.wx.controller.api;

import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.modules.sys.param.sys.ParamQueryParam;
import cn.belrilia.radiationTraining.modules.sys.provider.sys.ISysParamProviderService;
import cn.belrilia.radiationTraining.modules.sys.vo.sys.SysParamVo;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @description: 系统控制器
 */
@RestController
@RequestMapping("/api/sysParam")
@RequiredArgsConstructor
public class ApiSysController {

    @DubboReference
    private ISysParamProviderService sysParamProviderService;

    @GetMapping("/getParamListData")
    public ResponseData<LayuiGridData<SysParamVo>> getParamListData(ParamQueryParam param) {
        // Wraps the page with the ResponseData constructor rather than success(), so the state is
        // whatever that constructor sets.
        return new ResponseData<>(sysParamProviderService.getParamListData(param));
    }

}

package cn.belrilia.radiationTraining.modules.www.controller.api;

import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.radiationTraining.modules.sys.param.sys.ParamQueryParam;
import cn.belrilia.radiationTraining.modules.sys.provider.sys.ISysParamProviderService;
import cn.belrilia.radiationTraining.modules.sys.vo.sys.SysParamVo;

import com.github.xiaoymin.knife4j.annotations.ApiSupport;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 数据字典 接口
 * <p>
 *
 */

@Api(tags = "公共模块-数据字典-查看")
@RestController
@RequestMapping(value = "/api/sysParam")
@ApiSupport(order = 2, author = "王明")
public class ApiSysController {

    @DubboReference
    private ISysParamProviderService sysParamProviderService;

    /**
     * ParamQueryParam is bound from GET query parameters, not from a JSON body.
     */
    @ApiOperation("数据字典-列表分页")
    @GetMapping("/getParamListData")
    public ResponseData<LayuiGridData<SysParamVo>> getParamListData(ParamQueryParam param) {
        // The raw ResponseData constructor is unchecked, so the compiler does not verify that the
        // provider returns LayuiGridData<SysParamVo>; keep the two types matching.
        return new ResponseData(sysParamProviderService.getParamListData(param));
    }

}

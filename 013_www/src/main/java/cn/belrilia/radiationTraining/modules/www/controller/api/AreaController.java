package cn.belrilia.radiationTraining.modules.www.controller.api;

import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.radiationTraining.modules.sys.dto.AreaDto;
import cn.belrilia.radiationTraining.modules.sys.dto.sys.SysAreaDto;
import cn.belrilia.radiationTraining.modules.sys.dto.sys.SysAreaTreeDto;
import cn.belrilia.radiationTraining.modules.sys.provider.sys.IAreaProviderService;
import cn.belrilia.radiationTraining.modules.www.controller.ControllerSupport;

import com.github.xiaoymin.knife4j.annotations.ApiSupport;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * <p>
 * 行政区划
 * </p>
 *
 */
@Api(tags = "公共模块-行政区划")
@Controller
@RequestMapping(value = "/api/area")
@ApiSupport(order = 2, author = "李华")
public class AreaController extends ControllerSupport {
    @DubboReference
    private IAreaProviderService areaProviderService;

    @ApiOperation("查询下级行政区划")
    @ResponseBody
    @RequestMapping(value = "/getAreaList", method = RequestMethod.GET)
    @ApiImplicitParams({
            @ApiImplicitParam(name = "pid", value = "pid", dataTypeClass = Long.class)
    })
    public ResponseData<List<SysAreaDto>> getAreaList(Long pid) {
        // pid is not required; a request without it passes null to the provider.
        List<SysAreaDto> list = areaProviderService.getAreaList(pid);
        return ResponseData.success(list);
    }

    @ApiOperation("查询下级行政区划-返回树")
    @ResponseBody
    @RequestMapping(value = "/getAreaTreeList", method = RequestMethod.GET)
    @ApiImplicitParams({
            @ApiImplicitParam(name = "id", value = "id", dataTypeClass = Long.class)
    })
    public ResponseData<List<SysAreaTreeDto>> getAreaTreeList(Long id) {
        // The tree is rooted at the id from the query string; a missing id is passed on as null.
        List<SysAreaTreeDto> list = areaProviderService.getAreaTreeList(id);
        return ResponseData.success(list);
    }

    @ApiOperation("查询行政区划详情")
    @ResponseBody
    @RequestMapping(value = "/getArea", method = RequestMethod.GET)
    @ApiImplicitParams({
            @ApiImplicitParam(name = "id", value = "id", dataTypeClass = Long.class)
    })
    public ResponseData<AreaDto> getArea(Long id) {
        // There is no existence check here; whatever getAreaById returns, including null, is
        // wrapped as success.
        AreaDto area = areaProviderService.getAreaById(id);
        return ResponseData.success(area);
    }
}

/*
 * Read-only area lookups that pass a query id straight to a Dubbo area provider and wrap the
 * answer with ResponseData.success. They return the children of a parent id, a tree built from an
 * id, or a single area by id.
 */
package cn.belrilia.radiationTraining.modules.wx.controller.api;

import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.framework.web.core.ControllerSupport;
import cn.belrilia.radiationTraining.modules.sys.dto.sys.SysAreaDto;
import cn.belrilia.radiationTraining.modules.sys.dto.sys.SysAreaTreeDto;
import cn.belrilia.radiationTraining.modules.sys.provider.sys.IAreaProviderService;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 系统设置/地区设置
 **/
@Controller
@RequestMapping("/api/area")
public class AreaController extends ControllerSupport {

    @DubboReference
    private IAreaProviderService areaProviderService;

    @RequestMapping(value = "/getAreaList", method = RequestMethod.GET)
    @ResponseBody
    public ResponseData<List<SysAreaDto>> getAreaList(Long pid) {
        // pid is an optional query parameter, so a request without it passes null to the provider.
        return ResponseData.success(areaProviderService.getAreaList(pid));
    }

    @RequestMapping(value = "/getAreaTreeList", method = RequestMethod.GET)
    @ResponseBody
    public ResponseData<List<SysAreaTreeDto>> getAreaTreeList(Long id) {
        // Returns tree-shaped DTOs, unlike the flat list above; the id may again be null when it
        // is omitted.
        return ResponseData.success(areaProviderService.getAreaTreeList(id));
    }

    @RequestMapping(value = "/getArea", method = RequestMethod.GET)
    @ResponseBody
    public ResponseData<SysAreaDto> getArea(Long id) {
        // Whatever the provider returns for the id, including null, is wrapped as a success.
        return ResponseData.success(areaProviderService.getAreaById(id));
    }

}

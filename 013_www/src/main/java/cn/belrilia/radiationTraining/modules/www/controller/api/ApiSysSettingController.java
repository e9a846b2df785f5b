package cn.belrilia.radiationTraining.modules.www.controller.api;

import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.radiationTraining.modules.sys.service.sys.ISysSettingService;
import cn.belrilia.radiationTraining.modules.sys.vo.sys.SysSettingVo;

import com.github.xiaoymin.knife4j.annotations.ApiSupport;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.Collections;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 系统设置 前端控制器
 * </p>
 *
 */
@Api(tags = "公共模块-系统参数")
@RestController
@RequestMapping(value = "/api/setting")
@ApiSupport(order = 2, author = "李华")
public class ApiSysSettingController {
    @DubboReference
    private ISysSettingService settingService;

    @ApiOperation("系统参数列表")
    @GetMapping("/getSettingList")
    public ResponseData<List<SysSettingVo>> getSettingList() {
        List<SysSettingVo> vos = settingService.getApiSettingList();
        return ResponseData.success(vos);
    }

    @ApiOperation("系统参数-详情")
    @GetMapping("/getSetting")
    public ResponseData<SysSettingVo> getSetting(String code) {
        // code is passed on as received; a request without it sends null to the service.
        SysSettingVo vo = settingService.getSetting(code);
        return ResponseData.success(vo);
    }

    @ApiOperation("系统参数-详情(根据类型获取)")
    @GetMapping("/getSettingByType")
    public ResponseData<List<SysSettingVo>> getSettingByType(String type) {
        // A request without a type parameter gets a successful ResponseData with an empty list,
        // and the settings service is not called.
        if (type == null) {
            return ResponseData.success(Collections.emptyList());
        }
        List<SysSettingVo> vo = settingService.getSettingByType(type);
        return ResponseData.success(vo);
    }
}

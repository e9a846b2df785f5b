/*
 * Offers one read endpoint that queries industry records through a remote provider and returns
 * them as a plain list.
 */
package cn.belrilia.radiationTraining.modules.admin.controller.sys.param;

import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.radiationTraining.core.framework.model.LayuiGridParam;
import cn.belrilia.radiationTraining.modules.sys.entity.hse.HseIndustry;
import cn.belrilia.radiationTraining.modules.sys.provider.hse.IHseIndustryProviderService;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/sys/industry")
public class SysIndustryController {

    @DubboReference
    private IHseIndustryProviderService hseIndustryProviderService;

    /**
     * The filter is whatever HseIndustry fields bind from the request, whatever the path name
     * suggests. It is sent together with the LayuiGridParam paging values, yet the result is a
     * List and not a grid page.
     */
    @GetMapping("/getByPid")
    @ResponseBody
    public ResponseData<List<HseIndustry>> getByPid(HseIndustry param, LayuiGridParam layuiGridParam) {
        List<HseIndustry> data = hseIndustryProviderService.query(param, layuiGridParam);
        return new ResponseData<>(data);
    }

}

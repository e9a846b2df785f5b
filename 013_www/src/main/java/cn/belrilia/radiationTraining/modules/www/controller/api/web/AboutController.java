/*
 * Serves the site's "about us" details under /api/about by passing the remote service's result
 * straight into a response.
 */
package cn.belrilia.radiationTraining.modules.www.controller.api.web;

import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.radiationTraining.modules.sys.service.web.IAboutService;
import cn.belrilia.radiationTraining.modules.sys.vo.web.about.AboutVo;
import cn.belrilia.radiationTraining.modules.www.controller.ControllerSupport;

import com.github.xiaoymin.knife4j.annotations.ApiSupport;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@ApiSupport(order = 3, author = "张明")
@Api(tags = "网站-关于我们")
@RestController
@RequestMapping("/api/about")
public class AboutController extends ControllerSupport {
    @DubboReference
    private IAboutService aboutService;

    @ApiOperation(value = "关于我们-详情")
    @GetMapping("getAbout")
    public ResponseData<AboutVo> getAbout() {
        // The object comes back unchanged; this class adds no null check and no message.
        return new ResponseData<>(aboutService.getAbout());
    }


}

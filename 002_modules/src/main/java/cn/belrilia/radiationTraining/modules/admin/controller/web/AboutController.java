/*
 * Serves the About content at /web/about/getAbout to callers holding web:about:view. The content
 * is fetched from the remote about provider and returned with no further processing.
 */
package cn.belrilia.radiationTraining.modules.admin.controller.web;

import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.framework.web.core.ControllerSupport;
import cn.belrilia.radiationTraining.modules.sys.provider.web.IAboutProviderService;
import cn.belrilia.radiationTraining.modules.sys.vo.web.about.AboutVo;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 关于
 */
@RestController
@RequestMapping("/web/about")
public class AboutController extends ControllerSupport {

    @DubboReference
    private IAboutProviderService aboutProviderService;


    /**
     * 获取关于
     */
    @GetMapping("getAbout")
    @RequiresPermissions("web:about:view")
    public ResponseData<AboutVo> getAbout() {
        // The provider's result is wrapped directly by the ResponseData constructor, so it reaches
        // the client exactly as returned.
        return new ResponseData<>(aboutProviderService.getAbout());

    }

}

/*
 * Publishes the mobile app download links held in system settings. One endpoint returns the
 * Android link as data; two others redirect the browser to the Android or Apple link.
 */
package cn.belrilia.radiationTraining.modules.wx.controller.api;

import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.radiationTraining.modules.sys.provider.sys.ISysSettingProviderService;

import javax.servlet.http.HttpServletResponse;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/sysSetting")
@RequiredArgsConstructor
public class ApiSysSettingController {


    @DubboReference
    private ISysSettingProviderService sysSettingService;

    @GetMapping("/getAppUrl")
    public ResponseData<String> getAppUrl() {
        // Built with the no-argument constructor, and only its result is set, so the state keeps
        // that constructor's default.
        final ResponseData<String> res = new ResponseData<>();
        res.setResult(sysSettingService.getAndroidAppUrl());
        return res;
    }


    /**
     * The redirect endpoints write an HTTP redirect straight to the response and return nothing.
     * An exception from the provider or from sendRedirect propagates out of the method.
     */
    @GetMapping("/appUrl/redirect/android")
    public void toRedirectAndroid(HttpServletResponse response) throws Exception {
        response.sendRedirect(sysSettingService.getAndroidAppUrl());
    }

    @GetMapping("/appUrl/redirect/apple")
    public void toRedirectApple(HttpServletResponse response) throws Exception {
        response.sendRedirect(sysSettingService.getAppleAppUrl());
    }
}

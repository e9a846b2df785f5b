/*
 * Triggers generation of unit accounts by hand at GET /api/sysUser/manuallyGenUnitAccount. The
 * call is guarded by a fixed key parameter that must match before the provider is called.
 */
package cn.belrilia.radiationTraining.modules.wx.controller.api;

import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.radiationTraining.modules.sys.provider.user.IUserProviderService;
import cn.belrilia.radiationTraining.modules.training.vo.certificate.TuCertQrVo;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/sysUser")
@RequiredArgsConstructor
public class ApiSysUserController {

    @DubboReference
    private IUserProviderService userProviderService;


    /**
     * cid is optional and is passed on as null when absent; key is required.
     */
    @GetMapping("/manuallyGenUnitAccount")
    public ResponseData<TuCertQrVo> manuallyGenUnitAccount(@RequestParam(value = "cid", required = false) Long cid,
                                                           @RequestParam("key") String key) {
        // A key that differs from the fixed value throws a RuntimeException before the provider is
        // called, so nothing is generated.
        if (!"<manual-gen-key>".equals(key)) {
            throw new RuntimeException("失败");
        }
        userProviderService.manuallyGenUnitAccount(cid);
        // Answers success with a fixed message once the provider call returns.
        return ResponseData.success("成功");
    }
}

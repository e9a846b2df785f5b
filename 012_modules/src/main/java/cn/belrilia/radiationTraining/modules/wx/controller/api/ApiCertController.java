/*
 * Serves certificate data for a QR view. GET /api/cert/{id} passes the path id to the certificate
 * provider and wraps whatever it returns, null included, in a success response.
 */
package cn.belrilia.radiationTraining.modules.wx.controller.api;

import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.radiationTraining.modules.training.provider.certificate.ITuCertificateProviderService;
import cn.belrilia.radiationTraining.modules.training.vo.certificate.TuCertQrVo;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/cert")
@RequiredArgsConstructor
public class ApiCertController {

    /**
     * A remote provider that Dubbo injects into the field rather than through the constructor.
     */
    @DubboReference
    private ITuCertificateProviderService userCertProviderService;

    @GetMapping("/{id}")
    public ResponseData<TuCertQrVo> getCert(@PathVariable("id") Long id) {
        return ResponseData.success(userCertProviderService.getTuCertQrVo(id));
    }
}

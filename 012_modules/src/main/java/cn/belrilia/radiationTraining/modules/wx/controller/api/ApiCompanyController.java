/*
 * Accepts feedback posted as a JSON body to /api/company/feedback and hands it to the feedback
 * provider. It answers success as soon as that call returns.
 */
package cn.belrilia.radiationTraining.modules.wx.controller.api;

import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.framework.limit.annotaion.RequestLimit;
import cn.belrilia.radiationTraining.modules.sys.param.sys.SaveFeedbackParam;
import cn.belrilia.radiationTraining.modules.sys.provider.sys.ISysFeedbackProviderService;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/company")
@RequiredArgsConstructor
public class ApiCompanyController {


    @DubboReference
    private ISysFeedbackProviderService sysFeedbackProviderService;


    /**
     * Rate limited to one call per 60 seconds. The provider's outcome is not inspected, so only an
     * exception keeps the response from being a success.
     */
    @RequestLimit(maxCount = 1, second = 60)
    @PostMapping("/feedback")
    public ResponseData feedback(@RequestBody SaveFeedbackParam param) {
        sysFeedbackProviderService.feedback(param);
        return ResponseData.success();
    }

}

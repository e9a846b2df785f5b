package cn.belrilia.radiationTraining.modules.www.controller.api;

import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.radiationTraining.modules.sys.param.sys.SaveFeedbackParam;
import cn.belrilia.radiationTraining.modules.sys.provider.sys.ISysFeedbackProviderService;
import cn.belrilia.radiationTraining.modules.sys.provider.user.info.ICompanyProviderService;

import com.github.xiaoymin.knife4j.annotations.ApiSupport;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 企业信息 接口
 * </p>
 *
 */
@Api(tags = "公共模块-企业-数据查看")
@RestController
@RequestMapping(value = "/api/company")
@ApiSupport(order = 2, author = "王明")
public class ApiCompanyController {

    @DubboReference
    private ICompanyProviderService companyProviderService;

    /**
     * Injected as a Dubbo remote reference, so the feedback parameter is serialized and sent to
     * the provider process.
     */
    @DubboReference
    private ISysFeedbackProviderService sysFeedbackProviderService;

    /**
     * Takes the feedback as a JSON request body and always answers success once the provider call
     * returns; an exception thrown by the provider is not caught here.
     */
    @ApiOperation("反馈")
    @PostMapping(value = "/feedback")
    public ResponseData feedback(@RequestBody SaveFeedbackParam param) {
        sysFeedbackProviderService.feedback(param);
        return ResponseData.success();
    }
}

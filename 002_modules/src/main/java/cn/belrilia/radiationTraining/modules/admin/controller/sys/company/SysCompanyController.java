/*
 * Serves admin read and edit endpoints for company base records and for a feedback list. Each one
 * turns an HTTP request into a call on one of two remote Dubbo providers and wraps the result in
 * ResponseData. Queries bind from request parameters. The single write takes a JSON body, runs a
 * required-field check before reaching the provider, and is recorded through the @Log annotation.
 */
package cn.belrilia.radiationTraining.modules.admin.controller.sys.company;

import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.framework.web.core.ControllerSupport;
import cn.belrilia.radiationTraining.core.framework.annotation.Log;
import cn.belrilia.radiationTraining.core.framework.annotation.LogModuleTypeEnum;
import cn.belrilia.radiationTraining.core.framework.annotation.LogTypeEnum;
import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.core.framework.utils.FieldCheckUtils;
import cn.belrilia.radiationTraining.modules.sys.param.sys.QueryFeedBackParam;
import cn.belrilia.radiationTraining.modules.sys.param.user.info.QueryCompanyParam;
import cn.belrilia.radiationTraining.modules.sys.param.user.info.SaveCompanyParam;
import cn.belrilia.radiationTraining.modules.sys.provider.sys.ISysFeedbackProviderService;
import cn.belrilia.radiationTraining.modules.sys.provider.user.info.ICompanyProviderService;
import cn.belrilia.radiationTraining.modules.sys.vo.sys.SysFeedBackVo;
import cn.belrilia.radiationTraining.modules.sys.vo.user.info.CompanyListVo;
import cn.belrilia.radiationTraining.modules.sys.vo.user.info.CompanyVo;
import cn.belrilia.radiationTraining.modules.sys.vo.user.info.RhoCompanyListVo;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/sys/company")
public class SysCompanyController extends ControllerSupport {

    @DubboReference
    private ICompanyProviderService companyProviderService;

    @DubboReference
    private ISysFeedbackProviderService sysFeedbackProviderService;

    /**
     * Paged grid of companies filtered by the fields bound into QueryCompanyParam; guarded by the
     * sys:view permission.
     */
    @GetMapping("getCompanyList")
    @ResponseBody
    @RequiresPermissions("sys:view")
    public ResponseData<LayuiGridData<CompanyListVo>> getCompanyList(QueryCompanyParam param) {
        return new ResponseData<>(companyProviderService.getCompanyList(param));
    }

    /**
     * Paged feedback list read from the feedback provider rather than the company provider,
     * filtered by QueryFeedBackParam.
     */
    @GetMapping("getFeedBackList")
    @ResponseBody
    public ResponseData<LayuiGridData<SysFeedBackVo>> getFeedBackList(QueryFeedBackParam param) {
        return new ResponseData<>(sysFeedbackProviderService.getFeedBackList(param));
    }

    /**
     * Looks up one company by the id query parameter; a missing id is bound as null and passed
     * straight to the provider.
     */
    @GetMapping("getCompany")
    @ResponseBody
    public ResponseData<CompanyVo> getCompany(Long id) {
        return new ResponseData<>(companyProviderService.getCompany(id));
    }

    /**
     * Saves a company from a JSON body under the company edit permission and logs it as an edit in
     * the sys module.
     */
    @PostMapping("saveUser")
    @ResponseBody
    @RequiresPermissions("sys:user:crop:edit")
    @Log(title = "单位底库-编辑", logModule = LogModuleTypeEnum.sys, type = LogTypeEnum.type_opt_edit)
    public ResponseData<String> saveUser(@RequestBody SaveCompanyParam model) {
        // The empty-field check on name, creditCode and areaId runs before the provider call, so
        // the save goes ahead only after these three fields have been checked.
        FieldCheckUtils.checkEmptyFields(model, "name", "creditCode", "areaId");
        companyProviderService.saveUser(model);
        return ResponseData.success();
    }

    /**
     * Uses the same filter type as getCompanyList but a different provider query, and its rows are
     * RhoCompanyListVo instead of CompanyListVo.
     */
    @GetMapping("getCompanyListForRho")
    @ResponseBody
    @RequiresPermissions("sys:view")
    public ResponseData<LayuiGridData<RhoCompanyListVo>> getCompanyListForRho(QueryCompanyParam param) {
        return new ResponseData<>(companyProviderService.getCompanyListForRho(param));
    }
}

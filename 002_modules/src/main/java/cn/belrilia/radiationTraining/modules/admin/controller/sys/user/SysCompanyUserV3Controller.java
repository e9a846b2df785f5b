/*
 * Exposes admin endpoints for production and business units and their login accounts: list, count,
 * account creation, add, edit, enable or disable, business state, password reset, delete and Excel
 * import. Nearly every call goes to a remote Dubbo service, most of them through the
 * "public_nacos" registry, and the login user id from ShiroUtil is passed along. getList and
 * getListCount both prepare the query through setSearchListParam, so they apply the same filters.
 * The list runs with counting switched off, which leaves the total to the separate count call.
 * getList then merges in enrollment numbers from the training service and derives a display data
 * source for each row.
 */
package cn.belrilia.radiationTraining.modules.admin.controller.sys.user;

import cn.belrilia.radiationTraining.core.framework.Constant;
import cn.hutool.core.collection.CollUtil;
import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.framework.core.domain.ResponseStateEnum;
import cn.belrilia.framework.encrypt.annotation.ApiEncrypt;
import cn.belrilia.framework.limit.annotaion.RequestLimit;
import cn.belrilia.framework.web.core.ControllerSupport;
import cn.belrilia.modules.common.model.GeneralListParam;
import cn.belrilia.modules.datacentre.enums.CompanyDataSourceEnum;
import cn.belrilia.modules.datacentre.enums.CompanyDataSourceVirtuallyEnum;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideBySuperviseService;
import cn.belrilia.modules.datacentre.provider.system.ISysAreaProvideService;
import cn.belrilia.modules.datacentre.provider.system.IndustryProvideService;
import cn.belrilia.modules.health.companyChange.v3.provider.ICompanyChangeV3ProviderService;
import cn.belrilia.modules.health.supervise.service.basic.IOrganizationService;
import cn.belrilia.modules.health.supervise.service.company.IDcCompanyService;
import cn.belrilia.modules.health.supervise.service.sys.ISysUserThirdService;
import cn.belrilia.modules.health.supervise.vo.v3.company.CompanyUserV3AddParam;
import cn.belrilia.modules.health.supervise.vo.v3.company.CompanyUserV3EditParam;
import cn.belrilia.modules.health.supervise.vo.v3.company.CompanyUserV3ListParam;
import cn.belrilia.modules.health.supervise.vo.v3.company.CompanyUserV3ListVo;
import cn.belrilia.modules.sys.enumd.SystemDeploymentSourceEnum;
import cn.belrilia.radiationTraining.core.framework.annotation.Log;
import cn.belrilia.radiationTraining.core.framework.annotation.LogTypeEnum;
import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.modules.admin.bootstrap.security.service.ShiroUtil;
import cn.belrilia.radiationTraining.modules.admin.model.hse.ImportCompanyData;
import cn.belrilia.radiationTraining.modules.admin.service.easyexcel.SysCompanyUserImportAddListener;
import cn.belrilia.radiationTraining.modules.training.provider.enroll.ITuEnrollProviderService;
import cn.belrilia.radiationTraining.modules.training.vo.enroll.EnrollNumberVo;

import com.alibaba.excel.EasyExcel;
import com.alibaba.excel.ExcelReader;
import com.github.pagehelper.PageInfo;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestPart;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * 生产经营单位 用户Controller
 */
@RequestMapping("/v3/sys/companyUser")
@RestController
@Validated
public class SysCompanyUserV3Controller extends ControllerSupport {

    /**
     * Returned to the client by createSysUser, save and resetPassword, and by importData when
     * accounts are created. resetPassword also hands this value to the user service as the new
     * password.
     */
    @Value(Constant.DEFAULT_PASSWORD)
    private String defaultPassword;

    /**
     * Unlike the fields below, this reference is resolved from the default registry and not from
     * "public_nacos".
     */
    @DubboReference
    private ITuEnrollProviderService tuEnrollProviderService;

    @DubboReference(registry = "public_nacos")
    private IDcCompanyService dcCompanyService;

    @DubboReference(registry = "public_nacos")
    private IOrganizationService organizationService;

    @DubboReference(registry = "public_nacos", version = "1.0.0")
    private ICompanyProvideBySuperviseService companyProvideBySuperviseService;

    @DubboReference(registry = "public_nacos", version = "1.0.0")
    private IndustryProvideService industryProvideService;

    @DubboReference(registry = "public_nacos", version = "1.0.0")
    private ISysAreaProvideService sysAreaProvideService;

    @DubboReference(registry = "public_nacos")
    private ISysUserThirdService sysUserThirdService;

    @DubboReference(registry = "public_nacos")
    private ICompanyChangeV3ProviderService companyChangeV3ProviderService;

    /**
     * 生产经营单位列表
     *
     * @param param 查询参数
     * @return ResponseData
     */
    @Log(type = LogTypeEnum.type_opt, title = "列表")
    @RequiresPermissions("training.sys.user.view")
    @GetMapping("getList")
    public ResponseData<LayuiGridData<CompanyUserV3ListVo>> getList(CompanyUserV3ListParam param) {

        // 第一步前端的这些参数
        setSearchListParam(param);

        // 获取生产经营单位的信息列表
        PageInfo<CompanyUserV3ListVo> pageInfo = this.dcCompanyService.getCompanyUserV3List(param);//第二步

        //在线系统返回的result生产经营单位信息
        List<CompanyUserV3ListVo> list = pageInfo.getList();

        // An empty page skips the enrollment lookup entirely and returns the page as it is.
        if (CollUtil.isNotEmpty(list)) {//第三步
            // 获取list企业ID集合
            List<Long> list1 = list.stream().map(CompanyUserV3ListVo::getId).collect(Collectors.toList());
            // 批量获取学习次数
            List<EnrollNumberVo> enrollCountList = this.tuEnrollProviderService.getEnrollCount(list1);//第四步

            // 获取学习次数Map
            Map<Long, EnrollNumberVo> map = enrollCountList.stream().collect(Collectors.toMap(EnrollNumberVo::getToken, v -> v));

            // Each row in the page's own list is changed in place, so the pageInfo wrapped at the
            // end already holds the enriched rows.
            CompanyUserV3ListVo dto;
            EnrollNumberVo en;
            for (int i = 0; i < list.size(); i++) {
                dto = list.get(i);
                // A company with no enrollment entry keeps whatever onlineTrainUserId and number
                // the list service gave it.
                en = map.get(dto.getId());
                if (Objects.nonNull(en)) {
                    dto.setOnlineTrainUserId(en.getUserId());
                    // A null count is stored as 0, so a company whose enrollment entry has no
                    // number shows zero studies.
                    dto.setNumber(Objects.isNull(en.getNumber()) ? 0 : en.getNumber());
                }

                // The visibility flag wins over the data source. A value of 1 always gives ZLWQ. A
                // value of 0 with data source OLINETRAIN or NEW_COMPANY_GUIDE gives the virtual
                // value of the same name. Example: visibility 0 with any other data source, or a
                // flag that is neither 0 nor 1, falls through to OTHER2.
                if (dto.getIsRegulationVisible() == 1) {
                    dto.setVirtuallyDataSource(CompanyDataSourceVirtuallyEnum.ZLWQ.getValue());
                } else if (dto.getIsRegulationVisible() == 0 && Objects.equals(dto.getDataSource(), CompanyDataSourceEnum.OLINETRAIN.getValue())) {
                    // 数据源在线培训平台
                    dto.setVirtuallyDataSource(CompanyDataSourceVirtuallyEnum.OLINETRAIN.getValue());
                } else if (dto.getIsRegulationVisible() == 0 && Objects.equals(dto.getDataSource(), CompanyDataSourceEnum.NEW_COMPANY_GUIDE.getValue())) {
                    // 数据源 添加企业引导
                    dto.setVirtuallyDataSource(CompanyDataSourceVirtuallyEnum.NEW_COMPANY_GUIDE.getValue());
                } else {
                    dto.setVirtuallyDataSource(CompanyDataSourceVirtuallyEnum.OTHER2.getValue());
                }
            }
        }
        // The wrapper is built from pageInfo after enrichment, so the modified rows are what the
        // client receives.
        return ResponseData.success(new LayuiGridData<>(pageInfo));
    }

    /**
     * Overwrites the client's scope fields with server-side values, so list and count cannot be
     * widened from the request.
     */
    private void setSearchListParam(CompanyUserV3ListParam param) {
        param.setSystemDeploymentSource(SystemDeploymentSourceEnum.ONLINE_TRAINING.getCode());
        // Turns off the total-row count for the list query; clients get the total from
        // getListCount.
        param.setCount(Boolean.FALSE);//非计算总条数
        param.setUserAreaId(ShiroUtil.getLoginAreaId());
        param.setUserAreaLevel(ShiroUtil.getLoginAreaLevel());
        // The area is looked up only when searchAreaId is present. If the lookup returns null, the
        // Optional is empty and searchAreaLevel stays unset.
        Optional.ofNullable(param.getSearchAreaId()).map(sysAreaProvideService::getAreaByIdV3)
                .ifPresent(item -> param.setSearchAreaLevel(item.getLevel()));
        // 设置当前登录的用户是否是在线平台 特定人员
        param.setIsOnlineSpecialTestUser(ShiroUtil.isOnlineSpecialSuperAndTestUserWithZjs001());


        // 是否当前用户
        if (Objects.equals(param.getIsNowUser(), true)) {
            // 当前用户ID
            param.setLoginUserId(ShiroUtil.getLoginUserId2());
        }

    }

    /**
     * 生产经营单位列表总数
     *
     * @param param 查询参数
     * @return ResponseData
     */
    @RequiresPermissions("training.sys.user.view")
    @GetMapping("getListCount")
    public ResponseData<Long> getListCount(CompanyUserV3ListParam param) {
        // Uses the same preparation as getList, so the count matches the list filters the client
        // used.
        setSearchListParam(param);//第一步
        return ResponseData.success(this.dcCompanyService.getCompanyUserV3ListCount(param));//第二步
    }

    @Log(type = LogTypeEnum.type_opt_add, title = "创建账号")
    @ApiEncrypt(response = true)
    @RequestLimit
    @RequiresPermissions("training.sys.user.edit")
    @PostMapping("createSysUser")
    public ResponseData<?> createSysUser(@RequestBody GeneralListParam param) {
        // Creates accounts for every company id in idList, recording the caller as the operator.
        boolean b = sysUserThirdService.createSysUser(param.getIdList(),
                ShiroUtil.getLoginUserId2());
        return b ? ResponseData.success(ResponseStateEnum.success.getName(), defaultPassword) : ResponseData.fail();
    }

    @Log(type = LogTypeEnum.type_opt_add, title = "新增企业同时创建账号")
    @ApiEncrypt(response = true)
    @RequestLimit
    @RequiresPermissions("training.sys.user.edit")
    @PostMapping("save")
    public ResponseData<?> save(@RequestBody @Validated CompanyUserV3AddParam param) {
        // The creator id comes from the session and replaces any value in the request body.
        param.setLoginUserId(ShiroUtil.getLoginUserId2());
        boolean b = this.dcCompanyService.saveForTrain(param);
        return b ? ResponseData.success(ResponseStateEnum.success.getName(), defaultPassword) : ResponseData.fail();

    }

    @Log(type = LogTypeEnum.type_opt_edit, title = "更新企业")
    @RequestLimit
    @RequiresPermissions("training.sys.user.edit")
    @PostMapping("updateResource")
    public ResponseData<?> update(@RequestBody @Validated CompanyUserV3EditParam param) {
        // Uses isOnlineSpecialSuperAndTestUser, not the WithZjs001 variant used when listing, so
        // the two checks can differ for the same user.
        param.setIsOnlineSpecialTestUser(ShiroUtil.isOnlineSpecialSuperAndTestUser());
        param.setLoginUserId(ShiroUtil.getLoginUserId2());
        param.setUserName(ShiroUtil.getLoginUsername());
        return new ResponseData<>(this.dcCompanyService.updateForTrain(param) ? ResponseStateEnum.success : ResponseStateEnum.fail);
    }

    @Log(type = LogTypeEnum.type_opt_edit, title = "账号状态禁用、启用")
    @RequestLimit
    @RequiresPermissions("training.sys.user.edit")
    @PostMapping("enableOrDisable/{flag}")
    public ResponseData<?> enableOrDisable(@RequestBody GeneralListParam param, @PathVariable Integer flag) {

        // 账号状态禁用、启用
        return new ResponseData<>(sysUserThirdService.disableOrEnableUserByCidList(param.getIdList(),
                flag,
                ShiroUtil.getLoginUserId2()) > 0 ? ResponseStateEnum.success : ResponseStateEnum.fail);
    }

    @Log(type = LogTypeEnum.type_opt_edit, title = "营业状态")
    @RequestLimit
    @RequiresPermissions("training.sys.user.edit")
    @PostMapping("changeBusinessState")
    public ResponseData<?> changeBusinessState(Long id, Byte businessState) {
        return new ResponseData<>(this.dcCompanyService.changeBusinessState(id, businessState, ShiroUtil.getLoginUserId2()) ? ResponseStateEnum.success : ResponseStateEnum.fail);

    }

    @Log(type = LogTypeEnum.type_opt_reset)
    @ApiEncrypt(response = true)
    @RequestLimit
    @RequiresPermissions("training.sys.user.edit")
    @PostMapping("resetPassword")
    public ResponseData<?> resetPassword(Long userId) {
        // A return value of 1 or more counts as success and returns the default password. A value
        // of 0 or less returns a plain failure.
        int i = sysUserThirdService.resetPasswordByUserId(userId,
                defaultPassword,
                ShiroUtil.getLoginUserId2());

        return i > 0 ? ResponseData.success(ResponseStateEnum.success.getName(), defaultPassword) : ResponseData.fail();
    }

    @Log(type = LogTypeEnum.type_opt_del, title = "删除并删除账号")
    @RequestLimit
    @RequiresPermissions("training.sys.user.edit")
    @PostMapping("delCompany")
    public ResponseData<?> delCompany(@RequestBody GeneralListParam param) {
        // Deletes the companies in idList together with their accounts.
        return new ResponseData<>(this.dcCompanyService.delete(param.getIdList(), ShiroUtil
                .getLoginUserId2()) ? ResponseStateEnum.success : ResponseStateEnum.fail);
    }


    /**
     * 生产经营单位信息导入并创建账号
     *
     * @param file          导入的文件
     * @param isCreateUser  是否创建账号
     */
    @Log(type = LogTypeEnum.type_opt_import, title = "导入")
    @ApiEncrypt(response = true)
    @RequestLimit
    @RequiresPermissions("training.sys.user.edit")
    @PostMapping("importData")
    public ResponseData<String> importData(@RequestPart("file") MultipartFile file,Boolean isCreateUser) {
        // try-with-resources closes the reader first and the input stream second, even when
        // reading fails. headRowNumber(3) treats the first three rows as headers, so data is read
        // from row 4 as ImportCompanyData. The listener gets the caller's id, read once here on
        // the request thread, and is built fresh for each request.
        try (InputStream inputStream = file.getInputStream();
             ExcelReader excelReader = EasyExcel.read(inputStream).build()) {
            excelReader.read(EasyExcel.readSheet().headRowNumber(3)
                    .head(ImportCompanyData.class)
                    .registerReadListener(new SysCompanyUserImportAddListener(this.organizationService,
                            this.companyProvideBySuperviseService,
                            companyChangeV3ProviderService,
                            industryProvideService,
                            sysAreaProvideService,
                            this.sysUserThirdService,
                            ShiroUtil.getLoginUserId2(),
                            isCreateUser)).build());
        } catch (IOException e) {
            // Only IOException is caught here. Runtime exceptions thrown by the listener while
            // rows are processed propagate out of this method.
            logger.error("用人单位导入添加失败", e);
            return ResponseData.fail("导入失败！");
        }
        // Boolean.TRUE.equals treats a null isCreateUser as false, so the default password is
        // returned only when account creation was explicitly requested.
        if (Boolean.TRUE.equals(isCreateUser)){
            return ResponseData.success("导入成功！", defaultPassword);
        } else {
            return ResponseData.success("导入成功！");
        }
    }



}

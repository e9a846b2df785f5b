/*
 * Provides two endpoints for masked fields: one reveals a field's value and records who clicked,
 * and one pages through those click records. Both pin the system-wide scope to OLINETRAIN. The
 * reveal response is encrypted through @ApiEncrypt. Class-level @Validated turns the parameter
 * constraints into checks that run before the method body.
 */
package cn.belrilia.radiationTraining.modules.admin.controller.sys;

import cn.hutool.core.date.DateUtil;
import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.framework.core.domain.ResponseStateEnum;
import cn.belrilia.framework.core.utils.ServletUtils;
import cn.belrilia.framework.encrypt.annotation.ApiEncrypt;
import cn.belrilia.framework.web.core.ControllerSupport;
import cn.belrilia.modules.sys.enumd.UserSystemWideEnum;
import cn.belrilia.modules.sys.model.DesensitizationShowClickRecordListParam;
import cn.belrilia.modules.sys.model.DesensitizationShowClickRecordParam;
import cn.belrilia.modules.sys.model.DesensitizationShowClickRecordVo;
import cn.belrilia.modules.sys.provider.IDesensitizationFieldProviderService;
import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.modules.admin.bootstrap.security.service.ShiroUtil;

import com.github.pagehelper.PageInfo;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import java.util.Objects;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 脱敏的api接口
 */
@Validated
@RestController
@RequestMapping(value = "/sys/dsi")
@RequiredArgsConstructor
public class SysDesensitizationController extends ControllerSupport {

    /**
     * Remote provider used both to run the reveal query and to page the click records.
     */
    @DubboReference
    private IDesensitizationFieldProviderService desensitizationFieldProviderService;

    /**
     * 脱敏：点击展示
     */
    @ApiEncrypt(response = true)
    @PostMapping("show")
    public ResponseData<String> show(@NotBlank(message = "code不能为空") String code, @NotNull(message = "id不能为空") Long id){
        DesensitizationShowClickRecordParam param = new DesensitizationShowClickRecordParam();
        // Fixes the scope to OLINETRAIN, so callers cannot choose another system.
        param.setSystemWideEnum(UserSystemWideEnum.OLINETRAIN);
        param.setCode(code);
        // Organisation, user id, username and client IP all come from the session and request, so
        // the provider receives who asked and from where.
        param.setOid(ShiroUtil.getUserInfo().getOid());
        param.setUserId(ShiroUtil.getLoginUserId());
        param.setUsername(ShiroUtil.getLoginUsername());
        param.setIpAddress(ServletUtils.getClientIP());
        // The provider's result for id is sent as the data, and @ApiEncrypt(response = true)
        // encrypts the response.
        return ResponseData.success(ResponseStateEnum.success.getName(), desensitizationFieldProviderService.executeQuery(id, param));
    }

    /**
     * 脱敏明显点击记录查询
     */
    @PostMapping("list")
    public ResponseData<LayuiGridData<DesensitizationShowClickRecordVo>> list(@RequestBody @Validated DesensitizationShowClickRecordListParam param){
        // Overrides any client-supplied system-wide code with the OLINETRAIN code, limiting
        // results to this system.
        param.setSystemWide(UserSystemWideEnum.OLINETRAIN.getCode());
        if (Objects.nonNull(param.getBeginTime())) {
            // Widens the range to whole days: a begin time of 15:30 becomes 00:00:00 of that day,
            // and an end time becomes 23:59:59.999, so records from the full end date are
            // included.
            param.setBeginTime(DateUtil.beginOfDay(param.getBeginTime()));
        }
        // A null bound is left null and passed through as is.
        if (Objects.nonNull(param.getEndTime())) {
            param.setEndTime(DateUtil.endOfDay(param.getEndTime()));
        }
        PageInfo<DesensitizationShowClickRecordVo> pageInfo = desensitizationFieldProviderService.selectRecordLogList(param);
        // Converts the PageHelper PageInfo into the Layui grid shape the admin table expects.
        return ResponseData.success(new LayuiGridData(pageInfo));
    }
}

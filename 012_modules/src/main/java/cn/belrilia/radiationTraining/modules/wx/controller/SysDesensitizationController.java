/*
 * Lets users of the online-training system reveal the original value of a masked field and browse
 * the log of such reveals. Both endpoints fix the system scope to UserSystemWideEnum.OLINETRAIN,
 * so records are written and listed only for this system. show builds a click record from the
 * current session and client IP, and the remote provider returns the value and records the view.
 * list normalises the date range and returns the provider's page in grid form.
 */
package cn.belrilia.radiationTraining.modules.wx.controller;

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
import cn.belrilia.radiationTraining.modules.wx.bootstrap.security.service.ShiroUtil;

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
 * 脱敏字段
 *
 */
@Validated
@RestController
@RequiredArgsConstructor
@RequestMapping("/sys/dsi")
public class SysDesensitizationController extends ControllerSupport {

    /**
     * A remote Dubbo service; the lookup, the recording of clicks and the paging all happen there.
     */
    @DubboReference
    private IDesensitizationFieldProviderService desensitizationFieldProviderService;

    /**
     * 查看脱敏字段原值，并记录点击日志
     *
     * @return Sensitive field value
     */
    @ApiEncrypt(response = true)
    @PostMapping("show")
    public ResponseData<String> show(@NotBlank(message = "code不能为空") String code, @NotNull(message = "id不能为空") Long id) {
        // This object is both the query context and the click record, identifying who asked, from
        // which IP, and in which system.
        DesensitizationShowClickRecordParam param = new DesensitizationShowClickRecordParam();
        param.setSystemWideEnum(UserSystemWideEnum.OLINETRAIN);
        param.setCode(code);
        param.setOid(null);
        param.setUserId(ShiroUtil.getLoginUserId());
        param.setUsername(ShiroUtil.getLoginUsername());
        param.setIpAddress(ServletUtils.getClientIP());
        // The value comes from executeQuery using id and the record parameters; the response is
        // marked for encryption, so the plain value is not sent as is.
        return ResponseData.success(ResponseStateEnum.success.getName(), desensitizationFieldProviderService.executeQuery(id, param));
    }

    /**
     * 脱敏字段点击日志
     * @return 分页
     */
    @PostMapping("list")
    public ResponseData<LayuiGridData<DesensitizationShowClickRecordVo>> list(@RequestBody @Validated DesensitizationShowClickRecordListParam param) {
        // Overrides whatever system the client sent, so this endpoint never lists other systems'
        // records.
        param.setSystemWide(UserSystemWideEnum.OLINETRAIN.getCode());
        if(Objects.nonNull(param.getBeginTime())){
            // The range is widened to whole days: a begin time of 10:30 becomes 00:00:00 of that
            // day and an end time becomes 23:59:59.999 of its day, so equal begin and end dates
            // cover the full day.
            param.setBeginTime(DateUtil.beginOfDay(param.getBeginTime()));
        }
        if(Objects.nonNull(param.getEndTime())) {
            param.setEndTime(DateUtil.endOfDay(param.getEndTime()));
        }
        PageInfo<DesensitizationShowClickRecordVo> pageInfo = desensitizationFieldProviderService.selectRecordLogList(param);
        // The PageInfo is wrapped into LayuiGridData, the shape the front-end grid reads.
        return ResponseData.success(new LayuiGridData<>(pageInfo));
    }
}

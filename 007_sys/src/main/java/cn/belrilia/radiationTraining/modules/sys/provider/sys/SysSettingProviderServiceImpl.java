/*
 * Exposes system settings over Dubbo. It covers the admin list, saving, lookup by key or type, the
 * API setting list and the two app download addresses. Each method passes the call to
 * ISysSettingService and returns its result unchanged.
 */
package cn.belrilia.radiationTraining.modules.sys.provider.sys;

import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.modules.sys.param.sys.ParamQueryParam;
import cn.belrilia.radiationTraining.modules.sys.param.sys.SaveSysSettingParam;
import cn.belrilia.radiationTraining.modules.sys.service.sys.ISysSettingService;
import cn.belrilia.radiationTraining.modules.sys.vo.sys.SysSettingVo;

import java.util.List;

import lombok.AllArgsConstructor;

import org.apache.dubbo.config.annotation.DubboService;

/**
 * 系统参数Dubbo服务实现类
 */
@DubboService
@AllArgsConstructor
public class SysSettingProviderServiceImpl implements ISysSettingProviderService {

    /**
     * Does all the work. This class has no logic or state of its own.
     */
    private final ISysSettingService sysSettingService;

    @Override
    public LayuiGridData<SysSettingVo> getSettingListData(ParamQueryParam queryParam) {
        return sysSettingService.getSettingListData(queryParam);
    }

    @Override
    public void saveSetting(SaveSysSettingParam setting) {
        sysSettingService.saveSetting(setting);
    }

    @Override
    public List<SysSettingVo> getApiSettingList() {
        return sysSettingService.getApiSettingList();
    }

    /**
     * getSetting and getSettingFromDB both take a key. They call separate service methods, so
     * which one a caller picks depends on that service's behaviour.
     */
    @Override
    public SysSettingVo getSetting(String key) {
        return sysSettingService.getSetting(key);
    }

    @Override
    public List<SysSettingVo> getSettingByType(String type) {
        return sysSettingService.getSettingByType(type);
    }

    @Override
    public SysSettingVo getSettingFromDB(String key) {
        return sysSettingService.getSettingFromDB(key);
    }

    /**
     * The Android and Apple app addresses are fetched separately, each with its own service call.
     */
    @Override
    public String getAndroidAppUrl() {
        return sysSettingService.getAndroidAppUrl();
    }

    @Override
    public String getAppleAppUrl() {
        return sysSettingService.getAppleAppUrl();
    }
}

/*
 * Declares settings access: paged listing, saving, fetching by key or by type, a list of API
 * settings, and the two app download URLs.
 */
package cn.belrilia.radiationTraining.modules.sys.provider.sys;

import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.modules.sys.param.sys.ParamQueryParam;
import cn.belrilia.radiationTraining.modules.sys.param.sys.SaveSysSettingParam;
import cn.belrilia.radiationTraining.modules.sys.vo.sys.SysSettingVo;

import java.util.List;

public interface ISysSettingProviderService {

    LayuiGridData<SysSettingVo> getSettingListData(ParamQueryParam queryParam);

    void saveSetting(SaveSysSettingParam setting);

    List<SysSettingVo> getApiSettingList();

    /**
     * Key lookup that, unlike getSettingFromDB below, carries no promise to bypass a cache.
     */
    SysSettingVo getSetting(String key);

    List<SysSettingVo> getSettingByType(String type);

    /**
     * 保证获取配置时没有缓存，永远从DB中读取最新值
     */
    SysSettingVo getSettingFromDB(String key);

    String getAndroidAppUrl();

    String getAppleAppUrl();
}

package cn.belrilia.radiationTraining.modules.sys.service.sys;

import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.modules.sys.entity.sys.SysSetting;
import cn.belrilia.radiationTraining.modules.sys.param.sys.ParamQueryParam;
import cn.belrilia.radiationTraining.modules.sys.param.sys.SaveSysSettingParam;
import cn.belrilia.radiationTraining.modules.sys.vo.sys.SysSettingVo;

import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;

/**
 * <p>
 * 站点配置 服务类
 * </p>
 *
 */
public interface ISysSettingService extends IService<SysSetting> {
    /**
     * 获取配置列表数据
     *
     * @param queryParam param
     * @return data
     */
    LayuiGridData<SysSettingVo> getSettingListData(ParamQueryParam queryParam);

    /**
     * 保存配置
     *
     * @param param param
     */
    void saveSetting(SaveSysSettingParam param);

    /**
     * 获取API配置项
     *
     * @return data
     */
    List<SysSettingVo> getApiSettingList();

    /**
     * 获取单个配置
     *
     * @param key key
     * @return data
     */
    SysSettingVo getSetting(String key);

    /**
     * 查询某一个分类下的数据
     *
     * @param type type
     * @return data
     */
    List<SysSettingVo> getSettingByType(String type);

    /**
     * 从数据库获取单个配置数据
     *
     * @param key key
     * @return vo
     */
    SysSettingVo getSettingFromDB(String key);

    /**
     * 获取Android app地址
     *
     * @return url
     */
    String getAndroidAppUrl();

    /**
     * 获取Apple APP地址
     *
     * @return url
     */
    String getAppleAppUrl();
}

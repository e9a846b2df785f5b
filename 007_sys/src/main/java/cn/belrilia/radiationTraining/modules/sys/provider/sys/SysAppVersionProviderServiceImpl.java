/*
 * Exposes app version management over Dubbo: paged search, saving, deleting, and checks of a
 * client's version against the newest or the newest forced-update release. Every method hands its
 * arguments unchanged to ISysAppVersionService and returns its result, so all version rules live
 * in that service.
 */
package cn.belrilia.radiationTraining.modules.sys.provider.sys;

import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.modules.sys.param.sys.CheckAppVersionParam;
import cn.belrilia.radiationTraining.modules.sys.param.sys.QueryAppVersionParam;
import cn.belrilia.radiationTraining.modules.sys.param.sys.SaveAppVersionParam;
import cn.belrilia.radiationTraining.modules.sys.service.sys.ISysAppVersionService;
import cn.belrilia.radiationTraining.modules.sys.vo.sys.CheckAppVersionVo;
import cn.belrilia.radiationTraining.modules.sys.vo.sys.SysAppVersionVo;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * @Description app版本控制
 */
@DubboService
public class SysAppVersionProviderServiceImpl implements ISysAppVersionProviderService {

    /**
     * No constructor is declared, so Spring fills this field by injection after the object is
     * built, and it is null until then.
     */
    @Autowired
    private ISysAppVersionService sysAppVersionService;

    /**
     * 分页查询
     */
    @Override
    public LayuiGridData<SysAppVersionVo> search(QueryAppVersionParam param) {
        return sysAppVersionService.search(param);
    }

    /**
     * 新增或保存版本
     */
    @Override
    public void addOrUpVersion(SaveAppVersionParam param) {
        sysAppVersionService.addOrUpVersion(param);
    }

    /**
     * 删除版本
     */
    @Override
    public void deleteVersion(Long id) {
        sysAppVersionService.deleteVersion(id);
    }

    /**
     * 用户是否更换版本
     */
    @Override
    public CheckAppVersionVo checkUserAppVersion(CheckAppVersionParam param) {
        // The check parameter goes straight to the service, which builds the whole
        // CheckAppVersionVo.
        return sysAppVersionService.checkUserAppVersion(param);
    }

    /**
     * 当前版本
     */
    @Override
    public SysAppVersionVo getCurrVersion(String version, Integer type) {
        // The version string and the type go through unchanged; this layer gives no meaning to
        // either value.
        return sysAppVersionService.getCurrVersion(version, type);
    }

    /**
     * 获取强制更新最新的版本
     */
    @Override
    public SysAppVersionVo getNewestOfForcedUpdatingVersion(Integer type) {
        return sysAppVersionService.getNewestOfForcedUpdatingVersion(type);
    }

    /**
     * 获取最新的版本
     */
    @Override
    public SysAppVersionVo getNewest(Integer type) {
        return sysAppVersionService.getNewest(type);
    }
}

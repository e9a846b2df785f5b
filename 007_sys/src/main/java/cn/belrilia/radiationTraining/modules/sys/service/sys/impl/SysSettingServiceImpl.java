/*
 * Serves system setting records over Dubbo. It offers a paged list, a save that enforces a unique
 * code, cached reads, and download URLs for the mobile apps. Three Spring caches sit in front of
 * the mapper: SYSSETTING under the fixed key "1" for the API list, SYSSETTING under each code for
 * single settings, and SYSSETTING:TYPE under each type. saveSetting evicts all three, clearing the
 * type cache entirely, because one save can change any of them. getSettingFromDB reads the mapper
 * directly, so its value is never stale.
 */
package cn.belrilia.radiationTraining.modules.sys.service.sys.impl;

import cn.belrilia.radiationTraining.core.framework.Constant;
import cn.belrilia.framework.oss.bean.OssClientBean;
import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.modules.sys.dao.sys.SysSettingMapper;
import cn.belrilia.radiationTraining.modules.sys.entity.sys.SysSetting;
import cn.belrilia.radiationTraining.modules.sys.param.sys.ParamQueryParam;
import cn.belrilia.radiationTraining.modules.sys.param.sys.SaveSysSettingParam;
import cn.belrilia.radiationTraining.modules.sys.service.sys.ISysSettingService;
import cn.belrilia.radiationTraining.modules.sys.vo.sys.SysSettingVo;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.util.List;

import javax.smarthse.framework.exception.ServiceException;

import org.apache.dubbo.config.annotation.DubboService;
import org.apache.dubbo.config.annotation.Method;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.cache.annotation.Caching;
import org.springframework.transaction.annotation.Transactional;

@DubboService(methods = {
        @Method(name = "getSettingListData"),
        @Method(name = "saveSetting"),
        @Method(name = "getSettingFromDB"),


        @Method(name = "getApiSettingList"),
        @Method(name = "getAndroidAppUrl"),
        @Method(name = "getAppleAppUrl")
})
public class SysSettingServiceImpl extends ServiceImpl<SysSettingMapper, SysSetting> implements ISysSettingService {
    // Turns a stored app file value into a URL for the two app download methods.
    @Autowired
    private OssClientBean ossClientBean;

    public LayuiGridData<SysSettingVo> getSettingListData(ParamQueryParam param) {
        // startPage must come right before the mapper call so that PageHelper pages it and returns
        // the Page the cast needs.
        PageHelper.startPage(param.getPage(), param.getLimit());
        return new LayuiGridData<>((Page<SysSettingVo>) this.baseMapper.getSettingList(param), param);
    }

    @Override
    @Transactional
    @CacheEvict(value = "SYSSETTING", key = "1")
    @Caching(evict = {
            @CacheEvict(value = "SYSSETTING", key = "1"),
            @CacheEvict(value = "SYSSETTING", key = "#param.code"),
            @CacheEvict(value = "SYSSETTING:TYPE", allEntries = true)
    })
    public void saveSetting(SaveSysSettingParam param) {
        SysSetting record = new SysSetting();
        record.setId(param.getId());
        record.setName(param.getName());
        record.setValue(param.getValue());
        record.setDesc(param.getDesc());
        record.setUpdator(param.getLoginName());
        // The code check runs before any write. A clash is any valid setting with this code whose
        // id differs, so an insert (null id) fails on any existing valid code.
        if (!checkCode(param.getCode(), param.getId())) {
            throw new ServiceException(String.format("系统参数编码“%s”已存在", param.getCode()));
        }
        // Code is set only on insert, so an update never changes a setting's code even if a
        // different one is sent. Example: editing id 5 with code "x" passes the check only if "x"
        // is free or already belongs to id 5, and the stored code stays as before.
        if (param.getId() == null) {
            record.setCode(param.getCode());
            record.setCreateBy(param.getLoginUserId());
        } else {
            record.setUpdateBy(param.getLoginUserId());
        }
        // saveOrUpdate inserts when the id is null and otherwise updates by id.
        saveOrUpdate(record);
    }

    // Cached under the fixed key "1", which saveSetting evicts on every save.
    @Cacheable(cacheNames = "SYSSETTING", key = "1")
    public List<SysSettingVo> getApiSettingList() {
        return this.baseMapper.getApiSettingList();
    }

    @Cacheable(cacheNames = "SYSSETTING", key = "#code")
    public SysSettingVo getSetting(String code) {
        return this.baseMapper.getSetting(code);
    }

    // Because this cache is keyed by type and saveSetting does not know the old type, every save
    // clears the whole cache.
    @Cacheable(cacheNames = "SYSSETTING:TYPE", key = "#type")
    public List<SysSettingVo> getSettingByType(String type) {
        return this.baseMapper.getSettingByType(type);
    }

    @Override
    public SysSettingVo getSettingFromDB(String code) {
        return this.baseMapper.getSetting(code);
    }

    // Returns null when the setting is missing; otherwise the stored value goes through the OSS
    // client to build the download URL.
    public String getAndroidAppUrl() {
        SysSettingVo vo = this.baseMapper.getSetting("app-android-url");
        if (vo == null) {
            return null;
        }
        String url = vo.getValue();
        return ossClientBean.getUrl(url);
    }

    public String getAppleAppUrl() {
        SysSettingVo vo = this.baseMapper.getSetting("app-apple-url");
        if (vo == null) {
            return null;
        }
        String url = vo.getValue();
        return ossClientBean.getUrl(url);
    }


    // The check passes when no valid setting uses the code, or when the match is the record being
    // edited.
    private boolean checkCode(String code, Long id) {
        SysSetting record = getByCode(code);
        return record == null || record.getId().equals(id);
    }

    // Only valid records count, and "limit 1" keeps getOne from failing if the code appears on
    // several rows.
    private SysSetting getByCode(String code) {
        LambdaQueryWrapper<SysSetting> queryWrapper = Wrappers.lambdaQuery();
        queryWrapper.eq(SysSetting::getCode, code).eq(SysSetting::getIsValid, Constant.YES).last("limit 1");
        return getOne(queryWrapper);
    }
}

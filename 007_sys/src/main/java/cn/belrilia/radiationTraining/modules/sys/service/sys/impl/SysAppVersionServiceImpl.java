/*
 * Manages app version records per type: paged listing, saving with a uniqueness check on version
 * plus type, deletion, and an update check for a client's current version. Lookups of the current,
 * newest and newest forced version are cached in Spring caches, and every write evicts the related
 * caches. Methods that need caching or the transaction advice to apply are called through the
 * injected self proxy rather than this. The update check compares major, minor and patch numbers
 * field by field.
 */
package cn.belrilia.radiationTraining.modules.sys.service.sys.impl;

import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.modules.sys.converter.sys.AppVersionConverter;
import cn.belrilia.radiationTraining.modules.sys.dao.sys.SysAppVersionMapper;
import cn.belrilia.radiationTraining.modules.sys.entity.sys.SysAppVersion;
import cn.belrilia.radiationTraining.modules.sys.param.sys.CheckAppVersionParam;
import cn.belrilia.radiationTraining.modules.sys.param.sys.QueryAppVersionParam;
import cn.belrilia.radiationTraining.modules.sys.param.sys.SaveAppVersionParam;
import cn.belrilia.radiationTraining.modules.sys.service.sys.ISysAppVersionService;
import cn.belrilia.radiationTraining.modules.sys.vo.sys.CheckAppVersionVo;
import cn.belrilia.radiationTraining.modules.sys.vo.sys.SysAppVersionVo;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.util.Date;
import java.util.List;

import javax.smarthse.framework.exception.ServiceException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.cache.annotation.Caching;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * APP版本 服务实现类
 * </p>
 *
 */
@Service
@Transactional(readOnly = true)
public class SysAppVersionServiceImpl extends ServiceImpl<SysAppVersionMapper, SysAppVersion> implements ISysAppVersionService {

    @Autowired(required = false)
    private AppVersionConverter converter;

    /**
     * Spring proxy of this same service; calls through it pass the cache and transaction
     * annotations, which a plain this call would bypass.
     */
    @Autowired
    private ISysAppVersionService self;

    @Override
    public LayuiGridData<SysAppVersionVo> search(QueryAppVersionParam param) {
        // 基于PageHelper实现分页
        PageHelper.startPage(param.getPage(), param.getLimit());
        // PageHelper applies the page set just above only to the next query on this thread, so
        // nothing may run between startPage and this call.
        List<SysAppVersionVo> voList = baseMapper.search(param);
        // The paged query hands back a PageHelper Page, which is why the cast holds and carries
        // the total count into the grid data.
        return new LayuiGridData<>((Page<SysAppVersionVo>) voList, param);
    }

    /**
     * Any add or edit can change which version is newest or newest forced, so all four version
     * caches are cleared wholesale.
     */
    @Transactional
    @Caching(evict = {
            @CacheEvict(value = "APP:VERSION", allEntries = true),
            @CacheEvict(value = "APP:VERSION:NEWEST", allEntries = true),
            @CacheEvict(value = "APP:VERSION:NEWEST_OF_FORCED", allEntries = true),
            @CacheEvict(value = "APP:VERSION:EVERY", allEntries = true),
    })
    @Override
    public void addOrUpVersion(SaveAppVersionParam param) {
        // The version is checked for a clash within its type before anything is written; a clash
        // throws and the transaction rolls back.
        SysAppVersion upEntity = converter.upParamToEntity(param);

        // 检查版本号
        if (!checkVersion(param.getId(), param.getVersion(),param.getType())) {
            throw new ServiceException("版本号冲突");
        }

        // 新增或修改
        if (upEntity.getId() == null) {
            // 新增
            upEntity.setCreateBy(param.getLoginUserId());
            upEntity.setCreateTime(new Date());
        } else {
            // 修改
            upEntity.setUpdateBy(param.getLoginUserId());
            upEntity.setUpdateTime(new Date());
        }

        // Inserts when the id is null and updates otherwise, matching the audit fields set just
        // above.
        this.saveOrUpdate(upEntity);
    }

    /**
     * Resolves the id to its version and type, then deletes by those; an unknown id is silently
     * ignored.
     */
    @Transactional
    @Override
    public void deleteVersion(Long id) {
        SysAppVersion sysAppVersion = this.getById(id);
        if (sysAppVersion == null) return;
        // Called through self so the cache eviction on the version and type overload actually
        // runs.
        self.deleteVersion(sysAppVersion.getVersion(),sysAppVersion.getType());
    }

    /**
     * Only the one EVERY entry keyed version_type is evicted, since no other version's lookup
     * changes; the newest caches are cleared in full.
     */
    @Transactional
    @Caching(evict = {
            @CacheEvict(value = "APP:VERSION", allEntries = true),
            @CacheEvict(value = "APP:VERSION:NEWEST", allEntries = true),
            @CacheEvict(value = "APP:VERSION:NEWEST_OF_FORCED", allEntries = true),
            @CacheEvict(value = "APP:VERSION:EVERY", key = "#version+'_'+#type"),
    })
    @Override
    public void deleteVersion(String version,Integer type) {
        QueryWrapper<SysAppVersion> wrapper = new QueryWrapper<>();
        wrapper.lambda()
                .eq(SysAppVersion::getVersion, version)
                .eq(SysAppVersion::getType,type);
        baseMapper.delete(wrapper);
    }

    /**
     * Each flag is 1 only when the client's version is strictly older than the newest, or newest
     * forced, version of its type; an unknown current version throws.
     */
    @Override
    public CheckAppVersionVo checkUserAppVersion(CheckAppVersionParam param) {
        SysAppVersionVo newestOfForcedupdatingVersion = self.getNewestOfForcedUpdatingVersion(param.getType());
        SysAppVersionVo newest = self.getNewest(param.getType());
        SysAppVersionVo currVersion = self.getCurrVersion(param.getVersion(),param.getType());

        if (currVersion == null) {
            throw new ServiceException("当前版本错误");
        }

        // A null comparison target returns 1, so when a type has no forced version the forced flag
        // ends up 0.
        Integer compareForcedVersionResult = compareVersion(currVersion, newestOfForcedupdatingVersion);
        Integer compareNewestVersionResult = compareVersion(currVersion, newest);

        CheckAppVersionVo checkAppVersionVo = new CheckAppVersionVo();
        // Only 0 means older; 1 (newer or nothing to compare) and 2 (equal) both give 0, so a
        // client already on the newest version gets no update flag.
        if (compareForcedVersionResult == 0) {
            // 有新的强制更新版本
            checkAppVersionVo.setHasNewerForcedVersion(1);
        } else {
            checkAppVersionVo.setHasNewerForcedVersion(0);
        }

        if (compareNewestVersionResult == 0) {
            // 有新的版本
            checkAppVersionVo.setHasNewerVersion(1);
        } else {
            checkAppVersionVo.setHasNewerVersion(0);
        }

        return checkAppVersionVo;
    }

    /**
     * Cached under version and type, e.g. "1.2.0_1"; null results are not cached, so an unknown
     * version is queried again on each request.
     */
    @Cacheable(cacheNames = {"APP:VERSION:EVERY"}, key = "#version+'_'+#type", unless = "#result == null")
    @Override
    public SysAppVersionVo getCurrVersion(String version,Integer type) {
        QueryWrapper<SysAppVersion> wrapper = new QueryWrapper<>();
        wrapper.lambda()
                .eq(SysAppVersion::getVersion, version)
                .eq(SysAppVersion::getType,type);
        SysAppVersion entity = baseMapper.selectOne(wrapper);
        return converter.entityToVo(entity);
    }

    /**
     * Cached per type; a type with no forced version is not cached and hits the mapper each time.
     */
    @Cacheable(cacheNames = {"APP:VERSION:NEWEST_OF_FORCED"}, key = "#type", unless = "#result == null")
    @Override
    public SysAppVersionVo getNewestOfForcedUpdatingVersion(Integer type) {
        return converter.entityToVo(baseMapper.getNewestOfForcedUpdatingVersion(type));
    }

    @Cacheable(cacheNames = {"APP:VERSION:NEWEST"}, key = "#type", unless = "#result == null")
    @Override
    public SysAppVersionVo getNewest(Integer type) {
        return converter.entityToVo(baseMapper.getNewest(type));
    }


    /**
     * 检查版本号是否重复
     *
     * @param upId 被更新的 id
     * @param up   被更新的 version
     * @param type 类型
     * @return 检查结果
     */
    public boolean checkVersion(Long upId, String up,Integer type) {
        QueryWrapper<SysAppVersion> wrapper = new QueryWrapper<>();
        wrapper.lambda()
                .eq(SysAppVersion::getVersion, up)
                .eq(SysAppVersion::getType,type);
        SysAppVersion sysAppVersion = baseMapper.selectOne(wrapper);
        // Adding (upId null) passes only if no row has this version and type; editing passes if
        // none exists or the existing row is the one being edited, e.g. editing id 5 to a version
        // held by id 5 passes, held by id 7 fails.
        return upId == null ? sysAppVersion == null : sysAppVersion == null || sysAppVersion.getId().equals(upId);
    }


    /**
     * 比较版本号
     *
     * @param a 当前的版本
     * @param b 用于比较的版本
     * @return 结果 0: a 的版本号比 b 小 1: a 的版本号比 b 大或 b 为空 2: 版本号相同
     * @throws ServiceException
     */
    public Integer compareVersion(SysAppVersionVo a, SysAppVersionVo b) {
        // 处理边界条件
        if (a == null) {
            throw new ServiceException("参数1不可为空");
        }
        if (b == null) {
            return 1;// 没有可比较的版本
        }

        // Compares X, then Y, then Z, and the first difference decides; for a = 1.2.3 and b =
        // 1.3.0, X ties and Y gives 2 < 3, so the result is 0.
        if (a.getVersionX() > b.getVersionX()) {
            return 1;
        } else if (a.getVersionX() < b.getVersionX()) {
            return 0;
        } else {
            // 比较 Y
            if (a.getVersionY() > b.getVersionY()) {
                return 1;
            } else if (a.getVersionY() < b.getVersionY()) {
                return 0;
            } else {
                // 比较z
                if (a.getVersionZ() > b.getVersionZ()) {
                    return 1;
                } else if (a.getVersionZ() < b.getVersionZ()) {
                    return 0;
                } else {
                    // All three parts equal returns 2, which callers read as no newer version.
                    return 2;// 表示没有最新的
                }
            }
        }
    }

}

/*
 * Reads the administrative-area table: single areas by id, valid children of a parent, tree nodes,
 * and address strings. An address is built by joining the province, city, district and street
 * names down to the row's level with a separator. The reverse lookup splits a ">"-joined address
 * and tries the deepest level first, falling back one level at a time until a valid row matches.
 * Only getAreaById is cached.
 */
package cn.belrilia.radiationTraining.modules.sys.service.sys.impl;

import cn.belrilia.radiationTraining.core.framework.Constant;
import cn.belrilia.radiationTraining.modules.sys.converter.AreaDtoMap;
import cn.belrilia.radiationTraining.modules.sys.dao.sys.SysAreaMapper;
import cn.belrilia.radiationTraining.modules.sys.dto.AreaDto;
import cn.belrilia.radiationTraining.modules.sys.dto.sys.SysAreaTreeDto;
import cn.belrilia.radiationTraining.modules.sys.entity.SysArea;
import cn.belrilia.radiationTraining.modules.sys.service.sys.ISysAreaService;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.RequiredArgsConstructor;

import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 行政区表 服务实现类
 * </p>
 *
 *
 */
@Service
@RequiredArgsConstructor
public class SysAreaServiceImpl  extends ServiceImpl<SysAreaMapper, SysArea> implements ISysAreaService  {

    /**
     * Maps area entities to AreaDto, singly and as lists.
     */
    private final AreaDtoMap areaDtoMap;

    /**
     * Cached by id in the "area=24" cache; a null id skips the cache and null results are not
     * stored.
     */
    @Override
    @Cacheable(value = "area=24", key = "#areaId", unless = "#result == null", condition = "#areaId != null")
    public AreaDto getAreaById(Long areaId) {
        return areaDtoMap.area2areaDto(getById(areaId));
    }

    @Override
    public String getAreaNameById(Long areaId) {
        SysArea area = getById(areaId);
        return area != null ? area.getName() : null;
    }

    @Override
    public List<AreaDto> getAreaList(Long pid) {
        // A null parent means the top level, stored under pid 0.
        if (pid == null) {
            pid = 0L;
        }
        QueryWrapper<SysArea> queryWrapper = Wrappers.query();
        // Only rows flagged valid are returned, and only the listed columns are loaded, so other
        // entity fields stay unset in the DTOs.
        queryWrapper.eq("pid", pid).eq("is_valid", Constant.YES).select("id","pid","name","level","province_id", "province_name","city_id","city_name","area_id", "area_name","street_id","street_name");
        List<SysArea> list = list(queryWrapper);
        return areaDtoMap.area2areaDto(list);
    }

    @Override
    public List<SysAreaTreeDto> getAreaTreeList(Long pid) {
        // With no parent given, the tree starts from the single row with id 0 rather than its
        // children.
        if (pid == null) {
            pid = 0L;
            SysArea sysArea = getById(pid);
            SysAreaTreeDto sysAreaTreeDto = new SysAreaTreeDto();
            sysAreaTreeDto.setId(sysArea.getId());
            sysAreaTreeDto.setName(sysArea.getName());
            // Level 4 is the deepest level here, so only those nodes are marked as leaves.
            sysAreaTreeDto.setIsParent(sysArea.getLevel() != 4);
            sysAreaTreeDto.setParentId(sysArea.getPid());
            sysAreaTreeDto.setAreaLevel(sysArea.getLevel());
            return Collections.singletonList(sysAreaTreeDto);

        }
        // For a given parent the child nodes come straight from the mapper query.
        return baseMapper.getAreaTreeList(pid);
    }

    @Override
    public String getAreaAddress(Long areaId, String linkCode) {
        if (areaId == null) {
            return "";
        }
        SysArea sysArea = getById(areaId);
        if (sysArea == null) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        // Levels are cumulative: a level 3 row with ">" yields province>city>district, and a level
        // 1 row yields just the province name.
        if (sysArea.getLevel() >= 1) {
            result.append(sysArea.getProvinceName());
        }

        if (sysArea.getLevel() >= 2) {
            result.append(linkCode).append(sysArea.getCityName());
        }

        if (sysArea.getLevel() >= 3) {
            result.append(linkCode).append(sysArea.getAreaName());
        }

        if (sysArea.getLevel() >= 4) {
            result.append(linkCode).append(sysArea.getStreetName());
        }

        return result.toString();
    }

    @Override
    public String getAreaAddress(Long areaId) {


        // Uses ">" so the result can be fed back to getByAreaAddress, which splits on the same
        // separator.
        return this.getAreaAddress(areaId, ">");
    }

    @Override
    public Map<String, Long> getByAreaAddress(List<String> areaAddressList) {
        // Keys are the input strings, so duplicate addresses collapse to one entry; unmatched
        // addresses map to null.
        final Map<String, Long> map = new HashMap<>(areaAddressList.size());
        areaAddressList.forEach(it -> map.put(it, getByAreaAddress(it)));
        return map;
    }

    @Override
    public Long getByAreaAddress(String areaAddress) {
        // One to four parts select the lookup depth; any other count, e.g. five parts, matches
        // nothing and returns null.
        String[] split = areaAddress.split(">");
        int length = split.length;
        SysArea area = null;
        // 1个单位的话，只有省份
        if (length == 1) {
            area = getAreaByName(split[0]);
        }
        // 2个单位的话，只有省份城市
        if (length == 2) {
            area = getAreaByName(split[0], split[1]);
        }
        // 3个单位的话，只有省份、城市、县区
        if (length == 3) {
            area = getAreaByName(split[0], split[1], split[2]);
        }
        // 4个单位的话，只有省份、城市、县区、街道
        if (length == 4) {
            area = getAreaByName(split[0], split[1], split[2], split[3]);
        }
        // Because each lookup falls back a level, a known district with an unknown street still
        // returns the district's id.
        return area != null ? area.getId() : null;
    }

    @Override
    public Integer getLevel(Long areaId) {
        // Returns null when no row has this id.
        SysArea area = baseMapper.selectById(areaId);
        if (area == null) {
            return null;
        } else {
            return area.getLevel();
        }
    }


    /** 通过name精确查询省 */
    private SysArea getAreaByName(String provinceName) {
        QueryWrapper<SysArea> queryWrapper = Wrappers.query();
        // Only this province lookup filters on level 1, so it cannot match a city or district row
        // sharing the province name.
        queryWrapper.eq("province_name", provinceName).eq("level", 1).eq("is_valid", Constant.YES).select("id","pid","name","level","province_id", "province_name");
        return getOne(queryWrapper);
    }

    /** 通过name精确查询市 */
    private SysArea getAreaByName(String provinceName, String cityName) {
        QueryWrapper<SysArea> queryWrapper = Wrappers.query();
        // Matches the city by its own name within the province; if none is found the province
        // lookup is the result.
        queryWrapper.eq("province_name", provinceName).eq("name", cityName).eq("is_valid", Constant.YES).select("id","pid","name","level","province_id", "province_name","city_id","city_name");
        SysArea area = getOne(queryWrapper);
        if (area != null) {
            return area;
        } else {
            return getAreaByName(provinceName);
        }
    }

    /** 通过name精确查询县区 */
    private SysArea getAreaByName(String provinceName, String cityName, String areaName) {
        QueryWrapper<SysArea> queryWrapper = Wrappers.query();
        queryWrapper.eq("province_name", provinceName).eq("city_name", cityName).eq("name", areaName)
                .eq("is_valid", Constant.YES).select("id","pid","name","level","province_id", "province_name","city_id","city_name","area_id", "area_name");
        SysArea area = getOne(queryWrapper);
        if (area != null) {
            return area;
        } else {
            return getAreaByName(provinceName, cityName);
        }
    }

    /** 通过name精确查询街道 */
    private SysArea getAreaByName(String provinceName, String cityName, String areaName, String streetName) {
        QueryWrapper<SysArea> queryWrapper = Wrappers.query();
        queryWrapper.eq("province_name", provinceName).eq("city_name", cityName).eq("area_name", areaName)
                .eq("name", streetName)
                .eq("is_valid", Constant.YES).select("id","pid","name","level","province_id", "province_name","city_id","city_name","area_id", "area_name","street_id","street_name");
        SysArea area = getOne(queryWrapper);
        if (area != null) {
            return area;
        } else {
            // Falls back through district, city, then province, so the result is the deepest valid
            // level that matched.
            return getAreaByName(provinceName, cityName, areaName);
        }
    }

}

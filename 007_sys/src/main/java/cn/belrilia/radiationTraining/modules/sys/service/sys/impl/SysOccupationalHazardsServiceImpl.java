/*
 * Maintains the occupational-hazard table, whose rows form a tree linked by pid and grouped by a
 * type value. Level 1 rows are categories and level 2 rows are factors beneath them. addHazards
 * derives a new row's level, type and code from the parent's existing children via
 * getMaxCodeOneByPid, or from the parent itself when it has no children. Lookups by name, code and
 * code list convert between the two. queryTree groups the rows from the mapper's queryPage query
 * into a two-level tree. Every method runs read-only except addHazards, which writes.
 */
package cn.belrilia.radiationTraining.modules.sys.service.sys.impl;

import cn.belrilia.radiationTraining.core.framework.Constant;
import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.core.framework.utils.StringUtils;
import cn.belrilia.radiationTraining.modules.sys.dao.sys.SysOccupationalHazardsMapper;
import cn.belrilia.radiationTraining.modules.sys.entity.sys.SysOccupationalHazards;
import cn.belrilia.radiationTraining.modules.sys.param.sys.OccHazardsQueryParam;
import cn.belrilia.radiationTraining.modules.sys.service.sys.ISysOccupationalHazardsService;
import cn.belrilia.radiationTraining.modules.sys.vo.sys.OccHazardsVo;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.smarthse.framework.exception.ServiceException;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@Transactional(readOnly = true)
@Service
public class SysOccupationalHazardsServiceImpl extends ServiceImpl<SysOccupationalHazardsMapper, SysOccupationalHazards> implements ISysOccupationalHazardsService {

    @Override
    public List<SysOccupationalHazards> getAllHazards() {
        // Only valid rows are returned, sorted in memory by ascending id.
        List<SysOccupationalHazards> all = getAll();

        Map<Long, SysOccupationalHazards> hazardsMap = new HashMap<>();
        Map<Long, List<SysOccupationalHazards>> pidHazardsMap = new HashMap<>();
        for (SysOccupationalHazards hazards : all) {
            hazardsMap.put(hazards.getId(), hazards);
            List<SysOccupationalHazards> list = pidHazardsMap.computeIfAbsent(hazards.getPid(), k -> new LinkedList<>());
            list.add(hazards);
        }

        all.sort(Comparator.comparing(SysOccupationalHazards::getId));
        return all;
    }

    public List<SysOccupationalHazards> getAll() {
        LambdaQueryWrapper<SysOccupationalHazards> queryWrapper = new LambdaQueryWrapper<>();
        // The wrappers in getAll, getMaxCodeOneByPid, getByName, nameToCodeMap and getByCode
        // filter on Constant.YES; getByCodes and getCodesByNames do not.
        queryWrapper.eq(SysOccupationalHazards::getIsValid, Constant.YES);
        return list(queryWrapper);
    }

    // 取出某个pid下的子节点，用于推算新节点的编码；没有子节点时返回null
    public SysOccupationalHazards getMaxCodeOneByPid(Long pid) {
        LambdaQueryWrapper<SysOccupationalHazards> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(SysOccupationalHazards::getIsValid, Constant.YES)
            .eq(SysOccupationalHazards::getPid, pid)
            .orderByDesc(SysOccupationalHazards::getCode);
        List<SysOccupationalHazards> list = list(queryWrapper);
        // Rows are ordered by code, highest first. Unless the first row's type is "QT", both
        // codes must parse as int. When they differ by more than 1, the second is used: with "105"
        // and "103", 105 − 103 = 2, so the 103 row is returned.
        if (list.size() > 1 && !( list.get(0).getType().equals("QT") ) ) {
            if (Integer.parseInt(list.get(0).getCode()) - Integer.parseInt(list.get(1).getCode()) > 1) {
                return list.get(1);
            }
        }
        // The top row is returned when there is a single row, when its type is "QT", or when its
        // code leads the next by at most 1. No rows gives null, which makes addHazards fall back
        // to the parent.
        return list.isEmpty() ? null : list.get(0);
    }

    @Transactional(readOnly = false)
    @Override
    public void addHazards(SysOccupationalHazards hazards) {
        // A pid is required because both ways of deriving the code start from it.
        if (hazards.getPid() == null) {
            throw new ServiceException("参数错误！");
        }
        SysOccupationalHazards maxCodeHazards = getMaxCodeOneByPid(hazards.getPid());
        if (maxCodeHazards == null) {
            // 说明这个父级可以没有子孙级节点 查找父级
            SysOccupationalHazards pHazards = this.getById(hazards.getPid());
            if (pHazards == null) {
                throw new ServiceException("参数错误！");
            }
            // With no siblings yet, the new row sits one level below its parent and takes the
            // parent's type.
            hazards.setLevel(pHazards.getLevel() + 1);
            hazards.setType(pHazards.getType());
            // A code is derived only when the caller has not set one. It is the parent
            // code plus "001", e.g. "12" becomes "12001".
            if (StringUtils.isEmpty(hazards.getCode())) {
                hazards.setCode(pHazards.getCode().concat("001"));
            }
        } else {
            // With siblings, level and type are copied from the row getMaxCodeOneByPid picked. The
            // code is that row's code plus one, replacing any code the caller set: "105" gives
            // "106", and with the 105/103 gap case the new code is "104". Leading zeros are
            // dropped, so "012" becomes "13".
            hazards.setLevel(maxCodeHazards.getLevel());
            hazards.setType(maxCodeHazards.getType());
            hazards.setCode(Integer.valueOf(maxCodeHazards.getCode()) + 1 + "");
        }

        // save inserts the row, which is why this method overrides the class-wide read-only
        // setting with readOnly = false.
        this.save(hazards);
    }

    @Override
    public SysOccupationalHazards getByName(String name) {
        // An empty name returns null without querying. When several valid rows share a name, the
        // first one listed is used.
        if (name.isEmpty()) {
            return null;
        }
        LambdaQueryWrapper<SysOccupationalHazards> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(SysOccupationalHazards::getIsValid, Constant.YES)
                .eq(SysOccupationalHazards::getName, name);
        List<SysOccupationalHazards> list = list(queryWrapper);
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    @Override
    public Map<String, String> nameToCodeMap() {
        LambdaQueryWrapper<SysOccupationalHazards> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(SysOccupationalHazards::getIsValid, Constant.YES);
        List<SysOccupationalHazards> list = list(queryWrapper);
        Map<String, String> map = new HashMap<>();
        for (SysOccupationalHazards hazards : list) {
            // Duplicate names keep the code of the last row read, because put replaces the earlier
            // value.
            map.put(hazards.getName(), hazards.getCode());
        }
        return map;
    }

    @Override
    public Integer getHazardsLevel(String hazardsCode) {
        if (StringUtils.isBlank(hazardsCode)) {
            // Blank and unknown codes both give level 0, so callers cannot tell them apart from a
            // genuine level 0 row.
            return 0;
        }
        SysOccupationalHazards hazards = getByCode(hazardsCode);
        return hazards == null ? 0 : hazards.getLevel();
    }

    @Override
    public SysOccupationalHazards getByCode(String code) {
        LambdaQueryWrapper<SysOccupationalHazards> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(SysOccupationalHazards::getIsValid, Constant.YES)
                .eq(SysOccupationalHazards::getCode, code);
        // getOne expects at most one valid row per code.
        return getOne(queryWrapper);
    }

    @Override
    public List<SysOccupationalHazards> getByCodes(List<String> codes) {
        // A null or empty list returns an empty list without querying, which avoids an empty IN
        // clause. This lookup has no is_valid filter, so rows of any validity match.
        if (codes != null && codes.size() > 0) {
            QueryWrapper<SysOccupationalHazards> wrapper = new QueryWrapper<>();
            wrapper.in("code", codes);
            return baseMapper.selectList(wrapper);
        }
        return new ArrayList<>();
    }

    @Override
    public List<String> getNamesByCodes(List<String> codes) {
        // Names follow the order in which the database returns rows, not the order of the codes
        // passed in.
        return getByCodes(codes).stream().map(SysOccupationalHazards::getName).collect(Collectors.toList());
    }

    @Override
    public String getNameStrByCodeStr(String codeStr) {
        if (codeStr == null) {
            return null;
        }
        // The input is split on plain commas, so "A1,A2" resolves both codes and the names are
        // joined with a full-width comma.
        List<String> nameList = getNamesByCodes(Arrays.asList(codeStr.split(",")));
        return StringUtils.join(nameList, "，");
    }

    @Override
    public String getCodesByNames(List<String> typeNames) {
        LambdaQueryWrapper<SysOccupationalHazards> wrapper = new LambdaQueryWrapper<>();
        wrapper.in(SysOccupationalHazards::getName, typeNames);
        List<SysOccupationalHazards> resultList = baseMapper.selectList(wrapper);
        if (CollectionUtils.isEmpty(resultList)) {
            return null;
        }
        // Returns matching codes joined by commas, the reverse of getNameStrByCodeStr. When
        // nothing matches it returns null rather than an empty string.
        return resultList.stream().map(SysOccupationalHazards::getCode).collect(Collectors.joining(","));
    }

    @Override
    public LayuiGridData<OccHazardsVo> queryPage(OccHazardsQueryParam param) {
        // startPage must directly precede the mapper call, because the raw cast to Page relies on
        // PageHelper having wrapped that result.
        PageHelper.startPage(param.getPage(), param.getLimit());
        List<OccHazardsVo> list = baseMapper.queryPage(param);
        return new LayuiGridData((Page) list, param);
    }

    @Override
    public List<OccHazardsVo> queryTree(OccHazardsQueryParam param) {
        // This uses the same mapper query as queryPage but without startPage, so the tree covers
        // every row matching the parameters.
        return querytTreeByKeyword(param);
    }

    // 查询所有的数据，整理成树形结构
    private List<OccHazardsVo> queryTreeAll() {
        // Builds the tree from every row by attaching each level 2 row to the level 1 row of the
        // same type.
        List<OccHazardsVo> voList = baseMapper.getAllVo();
        // 找出一级因素
        List<OccHazardsVo> typeList = voList.stream().filter(v -> v.getLevel() == 1).collect(Collectors.toList());
        // 找出二级因素
        List<OccHazardsVo> childFactor = voList.stream().filter(v -> v.getLevel() == 2).collect(Collectors.toList());
        // 对二级进行分组
        Map<String, List<OccHazardsVo>> childFactorMap = childFactor.stream().collect(Collectors.groupingBy(v -> v.getType()));

        // 在一级中注入二级
        for (OccHazardsVo type: typeList) {
            if (type.getChild() == null) {
                type.setChild(new ArrayList<>());
            }
            type.getChild().addAll(childFactorMap.get(type.getType()));
        }

        return typeList;
    }

    // 按查询条件取出数据，整理成树形结构
    private List<OccHazardsVo> querytTreeByKeyword(OccHazardsQueryParam param) {
        List<OccHazardsVo> voList = baseMapper.queryPage(param);
        // 找出一级因素
        List<OccHazardsVo> typeList = voList.stream().filter(v -> v.getLevel() == 1).collect(Collectors.toList());
        // toMap assumes one level 1 row per type; a second row of the same type makes it throw
        // IllegalStateException.
        Map<String, OccHazardsVo> typeMap = typeList.stream().collect(Collectors.toMap(v -> v.getType(), v -> v));
        // 找出二级因素
        List<OccHazardsVo> childFactor = voList.stream().filter(v -> v.getLevel() == 2).collect(Collectors.toList());
        // 对二级进行分组
        Map<String, List<OccHazardsVo>> childFactorMap = childFactor.stream().collect(Collectors.groupingBy(v -> v.getType()));
        Set<String> typeSet = childFactorMap.keySet();
        // 对type进行补齐
        for (String type : typeSet) {
            if (!typeMap.containsKey(type)) {
                OccHazardsVo vo = baseMapper.getVoByCode(String.valueOf(type));
                typeList.add(vo);
            }
        }

        // 在一级中注入二级
        for (OccHazardsVo vo: typeList) {
            if (vo.getChild() == null) {
                vo.setChild(new ArrayList<>());
            }
            // A category with no matched factors is given an empty child list rather than null.
            if (childFactorMap.get(vo.getType()) != null) {
                vo.getChild().addAll(childFactorMap.get(vo.getType()));
            }
        }

        return typeList;
    }

    @Override
    public Long getProgenyNum(String code, Integer level) {
        if (level == 0) {
            // 如果是顶级节点，返回这个表所有数据
            return baseMapper.selectCount(null);
        } else if (level == 2){
            // 如果是属性级别，返回0
            return 0L;
        } else if (level == 1) {
            // 是一级因素
            QueryWrapper<SysOccupationalHazards> wrapper = new QueryWrapper<>();
            wrapper.lambda().eq(SysOccupationalHazards::getType, code);
            return baseMapper.selectCount(wrapper) - 1;
        } else {
            throw new ServiceException("危害因数等级错误");
        }
    }
}

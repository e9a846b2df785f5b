/*
 * Queries the industry-category tree through MyBatis-Plus wrappers: a filtered and sorted listing,
 * counts of descendant nodes, and name lookup by code.
 */
package cn.belrilia.radiationTraining.modules.sys.service.hse.impl;

import cn.belrilia.radiationTraining.core.framework.model.LayuiGridParam;
import cn.belrilia.radiationTraining.modules.sys.dao.hse.HseIndustryMapper;
import cn.belrilia.radiationTraining.modules.sys.entity.hse.HseIndustry;
import cn.belrilia.radiationTraining.modules.sys.service.hse.IHseIndustryService;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.List;

import javax.smarthse.framework.exception.ServiceException;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 行业类别 服务实现类
 * </p>
 */
@Service
public class HseIndustryServiceImpl extends ServiceImpl<HseIndustryMapper, HseIndustry> implements IHseIndustryService {

    @Override
    public List<HseIndustry> query(HseIndustry industry, LayuiGridParam param) {
        QueryWrapper<HseIndustry> queryWrapper = new QueryWrapper<>();
        // The level and parent filter applies only as a pair and only for a positive level, so a
        // level of 0 or null lists rows across all levels.
        if (industry.getLevel() != null && industry.getLevel() > 0 && industry.getPid() != null) {
            queryWrapper.lambda()
                    .eq(HseIndustry::getLevel, industry.getLevel())
                    .eq(HseIndustry::getPid, industry.getPid());
        }
        // Each filter that is present narrows the result further, combined with AND.
        if (industry.getName() != null && !industry.getName().isEmpty()) {
            queryWrapper.lambda()
                    .like(HseIndustry::getName, "%" + industry.getName() + "%");
        }
        if (industry.getSubCode() != null) {
            queryWrapper.lambda()
                    .like(HseIndustry::getSubCode, "%" + industry.getSubCode() + "%");
        }
        // Results come back in ascending sort order whether or not any filter was applied.
        queryWrapper.lambda()
                .orderByAsc(HseIndustry::getSort);
        return list(queryWrapper);
    }

    @Override
    public Long getProgenyNum(String code, Integer level) {
        // Level 0 counts every row in the table, since selectCount gets no condition; other levels
        // ask the mapper for the descendants of the given code.
        if (level == 0) {
            return baseMapper.selectCount(null);
        } else {
            Long progenyNum = baseMapper.getProgenyNum(code);
            // A negative count from the mapper is raised as a ServiceException instead of being
            // returned.
            if (progenyNum < 0) {
                throw new ServiceException(code + "行业后代节点数量错误");
            }

            return progenyNum;
        }
    }

    @Override
    public String getNameByCode(String code) {
        if (code == null) {
            return null;
        }

        QueryWrapper<HseIndustry> wrapper = new QueryWrapper<>();
        wrapper.lambda().eq(HseIndustry::getCode, code);

        // getOne throws when more than one row has this code, so codes are expected to be unique.
        HseIndustry industry = getOne(wrapper);
        if (industry == null) {
            return null;
        }

        return industry.getName();
    }
}

/*
 * Reads the industry table through MyBatis-Plus as a level hierarchy in which each row carries its
 * ancestors' codes in industry_code1 to industry_code3. query narrows the list to the direct
 * children of a given parent, to a name search over level 3, or to a visibility flag, and orders
 * by level then id. getProgenyNum counts a node's descendants, and getNameByCode resolves one code
 * to its name. All methods run under a read-only transaction.
 */
package cn.belrilia.radiationTraining.modules.sys.service.sys.impl;

import cn.belrilia.radiationTraining.core.framework.model.LayuiGridParam;
import cn.belrilia.radiationTraining.modules.sys.dao.sys.SysIndustryMapper;
import cn.belrilia.radiationTraining.modules.sys.entity.sys.SysIndustry;
import cn.belrilia.radiationTraining.modules.sys.service.sys.ISysIndustryService;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.List;

import javax.smarthse.framework.exception.ServiceException;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Transactional(readOnly = true)
@Service
public class SysIndustryServiceImpl extends ServiceImpl<SysIndustryMapper, SysIndustry> implements ISysIndustryService {
    @Override
    public List<SysIndustry> query(SysIndustry industry, LayuiGridParam param) {
        QueryWrapper<SysIndustry> queryWrapper = new QueryWrapper<>();
        if (industry.getPid() != null) {
            SysIndustry pData = getById(industry.getPid());
            // The parent's level picks the ancestor-code column to match. For example, a level 1
            // parent with code "A" selects rows where industry_code1 = 'A' and level = 2. Children
            // of a level 0 parent are all level 1 rows, with no code filter. A parent at level 4
            // or deeper adds no condition.
            if (pData.getLevel() == 0) {
                queryWrapper.eq("level", pData.getLevel() + 1);
            } else if (pData.getLevel() == 1) {
                queryWrapper.eq("industry_code1", pData.getCode())
                        .eq("level", pData.getLevel() + 1);
            } else if (pData.getLevel() == 2) {
                queryWrapper.eq("industry_code2", pData.getCode())
                        .eq("level", pData.getLevel() + 1);
            } else if (pData.getLevel() == 3) {
                queryWrapper.eq("industry_code3", pData.getCode())
                        .eq("level", pData.getLevel() + 1);
            }
        }
        if (industry.getName() != null && !industry.getName().isEmpty()) {
            // The level 3 condition is ANDed with any level condition derived from the parent
            // above.
            queryWrapper.like("name", "%" + industry.getName() + "%");
            queryWrapper.eq("level", 3);
        }
        if (industry.getIsShow() != null) {
            queryWrapper.eq("is_show", industry.getIsShow());
        }
        queryWrapper.orderByAsc("level", "id");

        return list(queryWrapper);
    }

    @Override
    public Long getProgenyNum(String code, Integer level) {
        // At level 0 the count covers every row, the root row included. Other levels delegate to
        // the mapper's getProgenyNum, and a negative result raises ServiceException with the code
        // in the message.
        if (level == 0) {
            // 如果是顶级节点，返回这个表所有数据
            return baseMapper.selectCount(null);
        } else {
            Long progenyNum = baseMapper.getProgenyNum(code);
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
        QueryWrapper<SysIndustry> wrapper = new QueryWrapper<>();
        wrapper.eq("code", code);
        // getOne expects at most one row per code; an unknown code yields null.
        SysIndustry industry = getOne(wrapper);
        if (industry == null) {
            return  null;
        }
        return industry.getName();
    }
}

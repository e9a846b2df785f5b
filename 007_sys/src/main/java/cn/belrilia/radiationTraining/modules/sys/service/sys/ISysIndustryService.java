/*
 * Declares industry-classification queries on top of MyBatis-Plus IService for SysIndustry: a
 * filtered listing that takes Layui paging parameters, a count of descendants under a code and
 * level, and a code-to-name lookup.
 */
package cn.belrilia.radiationTraining.modules.sys.service.sys;

import cn.belrilia.radiationTraining.core.framework.model.LayuiGridParam;
import cn.belrilia.radiationTraining.modules.sys.entity.sys.SysIndustry;

import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;

/**
 * <p>
 * Description:行业分类接口
 * </p>
 *
 */
public interface ISysIndustryService extends IService<SysIndustry> {

    List<SysIndustry> query(SysIndustry param, LayuiGridParam layuiGridParam);
    /**
     * 获取后代行业的数量，前缀匹配同一层同一个行业下面的，因为编码为唯一，所以子类都有同一类型前缀
     *
     * @param code  编码
     * @param level 行业等级
     * @return
     */
    Long getProgenyNum(String code, Integer level);

    String getNameByCode(String ind);
}

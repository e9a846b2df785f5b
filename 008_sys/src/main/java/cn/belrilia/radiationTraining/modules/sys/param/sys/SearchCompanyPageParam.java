/*
 * Layui grid filter for company lists by keyword, area and ifIncludeSelected, reporting a level
 * derived from the area.
 */
package cn.belrilia.radiationTraining.modules.sys.param.sys;

import cn.belrilia.radiationTraining.core.framework.model.LayuiGridParam;
import cn.belrilia.radiationTraining.core.framework.utils.StringUtils;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * @Description 查询企业列表
 */
@EqualsAndHashCode(callSuper = false)
@Data
public class SearchCompanyPageParam extends LayuiGridParam {
    //	输入的用户编号 或 用户负责人名称
    private String keyword;
    //	区域id
    private Long areaId;
    //	区域等级
    private Integer level;
    //是否包含已绑定的
    private Integer ifIncludeSelected;

    /**
     * Overrides the Lombok getter, ignoring the stored level and computing it from areaId on each
     * call.
     */
    public Integer getLevel() {
        return StringUtils.getAreaLevel(this.areaId);
    }
}

/*
 * Adds status and isSpecial filters to the paging and keyword fields that come from PageParam.
 * equals and hashCode ignore the inherited fields, because callSuper is false.
 */
package cn.belrilia.radiationTraining.modules.question.param;

import cn.belrilia.radiationTraining.core.framework.model.PageParam;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 试卷结构列表 筛选参数（keyword 按结构名称模糊查询）
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class PaperStructureSearchParam extends PageParam {

    private static final long serialVersionUID = 1L;

    /**
     * 使用状态
     */
    private Integer status;

    /**
     * 是否可见
     */
    private Integer isSpecial;
}

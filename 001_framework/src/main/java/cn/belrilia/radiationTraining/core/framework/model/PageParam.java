/*
 * Grid query parameters adding keyword, date range, year and area filters to the paging fields.
 * The keyword has a copy marked for accurate-match encryption, and the level is not stored but
 * derived from the area id.
 */
package cn.belrilia.radiationTraining.core.framework.model;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;
import cn.belrilia.radiationTraining.core.framework.utils.StringUtils;

import java.util.Date;
import java.util.List;

import lombok.Data;

/**
 * layui表格分页查询参数
 *
 */
@Data
public class PageParam extends LayuiGridParam {

    /**
     * 关键字
     */
    private String keyword;

    /**
     * 关键字, 加密后用于精确匹配
     */
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String keywordEn;

    /**
     * 开始日期
     */
    private Date beginDate;

    /**
     * 结束日期
     */
    private Date endDate;

    /**
     * 年份
     */
    private Integer year;

    /**
     * 行政区域id
     */
    private Long areaId;

    /**
     * 行政区域所属级别
     */
    private Integer level;

    /**
     * 级别总是由 areaId 推算
     */
    public Integer getLevel() {
        // A value set through setLevel is never returned, because this getter always derives it
        // from areaId.
        return StringUtils.getAreaLevel(areaId);
    }

    private List<Long> areaIdList;

}

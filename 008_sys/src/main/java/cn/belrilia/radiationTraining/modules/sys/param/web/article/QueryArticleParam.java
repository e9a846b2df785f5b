/*
 * Holds the filters for a paged article query: type, home display, pinning, review state and the
 * querying page, plus the paging fields inherited from PageParam.
 */
package cn.belrilia.radiationTraining.modules.sys.param.web.article;

import cn.belrilia.radiationTraining.core.framework.model.PageParam;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Because callSuper is false, two queries that differ only in paging compare equal and hash alike.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class QueryArticleParam extends PageParam {

    /**
     * Fixes the serialized form version for this class.
     */
    private static final long serialVersionUID = -2779733971436415934L;

    /**
     * 类型(1单位员工风采类，2从业者宣传类，3宣传教育类，4管理类，5视频或音频类)
     */
    private String type;

    /**
     * 是否是直播时候在这个位置展示(0否，1是)
     */
    private Integer isHome;

    /**
     * 是否置顶(0否，1是)
     */
    private Integer isTop;

    /**
     * 状态(0待审核，1已发布)
     */
    private Integer state;

    /**
     * 查询页面(0,资讯管理页，默认0,1直播页面)
     */
    private Integer queryBy;

}

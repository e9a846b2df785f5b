/*
 * Adds type, category and state filters for the admin article/video list to the paging fields
 * inherited from PageParam.
 */
package cn.belrilia.radiationTraining.modules.wqxx.param.SArticle;

import cn.belrilia.radiationTraining.core.framework.model.PageParam;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

/**
 * <p>
 * 后台文章视频列表查询
 * </p>
 */
@Data
public class SArticleVideoListAdminParam extends PageParam implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The type is a String code, the same as in the edit param and the list VO.
     */
    @ApiModelProperty("类型：1-图文；2-视频；")
    private String type;

    @ApiModelProperty("分类")
    private String itype;

    @ApiModelProperty("状态：0-草稿；1-上架；2-下架")
    private Integer state;
}

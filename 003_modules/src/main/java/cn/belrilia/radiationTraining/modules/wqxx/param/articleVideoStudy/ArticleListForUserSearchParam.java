/*
 * Serves both the mini-program article/video list and a single detail: id selects the detail, type
 * and itype filter the list, and uid is hidden from the documented request.
 */
package cn.belrilia.radiationTraining.modules.wqxx.param.articleVideoStudy;

import cn.belrilia.radiationTraining.core.framework.model.PageParam;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

/**
 * 小程序文章/视频学习列表、详情查询参数
 */
@Data
public class ArticleListForUserSearchParam extends PageParam implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("文章视频id(详情)")
    private Long id;

    @ApiModelProperty(value = "当前登录用户id", hidden = true)
    private Long uid;

    @ApiModelProperty("类型：1-图文；2-视频；")
    private String type;

    @ApiModelProperty("分类")
    private String itype;
}

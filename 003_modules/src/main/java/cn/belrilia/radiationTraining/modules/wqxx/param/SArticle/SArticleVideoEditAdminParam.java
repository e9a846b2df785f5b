/*
 * Carries an admin's request to create or edit an article or video; the id is needed only when
 * editing, and the inherited UserEditParam carries the operating user's id.
 */
package cn.belrilia.radiationTraining.modules.wqxx.param.SArticle;

import cn.belrilia.radiationTraining.core.framework.model.UserEditParam;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

/**
 * <p>
 * 后台文章视频新增、编辑
 * </p>
 */
@Data
public class SArticleVideoEditAdminParam extends UserEditParam implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("id（编辑时必传）")
    private Long id;

    @ApiModelProperty("标题")
    private String title;

    /**
     * Uses the String codes "1" for article and "2" for video, like the list VO and list filter.
     */
    @ApiModelProperty("类型：1-图文；2-视频；")
    private String type;

    @ApiModelProperty("分类")
    private String itype;

    @ApiModelProperty("文章内容")
    private String content;

    @ApiModelProperty("文章或视频封面图ids")
    private String screenshotIds;

    @ApiModelProperty("附件ids")
    private String fileIds;

    @ApiModelProperty("作者或来源")
    private String author;

    /**
     * Here 2 means taken down, while for exams status 2 means disabled.
     */
    @ApiModelProperty("状态：0-草稿；1-上架；2-下架")
    private Integer state;
}

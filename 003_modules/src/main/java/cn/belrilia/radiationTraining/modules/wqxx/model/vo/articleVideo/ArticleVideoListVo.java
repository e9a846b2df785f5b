/*
 * Carries one entry of the mini-program article/video learning list, including the cover images,
 * author, release time, click count and the viewing user's learning state.
 */
package cn.belrilia.radiationTraining.modules.wqxx.model.vo.articleVideo;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 小程序文章/视频学习列表
 */
@Data
public class ArticleVideoListVo implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("")
    private Long id;

    @ApiModelProperty("标题")
    private String title;

    /**
     * The type is a String here ("1" or "2"), while SUserLearn and EarnIntegralVo store the same
     * codes as Integer, so comparing across them needs a conversion.
     */
    @ApiModelProperty("类型：1-图文；2-视频；")
    private String type;

    @ApiModelProperty("分类")
    private String itype;

    @ApiModelProperty("文章或视频封面图ids")
    private String screenshotIds;

    @ApiModelProperty("文章或视频封面图url")
    private String screenshotUrl;

    @ApiModelProperty("作者或来源")
    private String author;

    @ApiModelProperty("发布(上架)时间")
    private Date releaseDate;

    @ApiModelProperty("点击量")
    private Integer clickNums;

    /**
     * Uses the same codes as SUserLearn.state, where 2 means done.
     */
    @ApiModelProperty("学习状态(1-未完成；2-已完成)")
    private Integer learnState;
}

/*
 * Carries an article or video entry to API clients together with one user's learning progress on
 * it. Lombok generates the accessors, equals, hashCode and toString, and the Swagger annotations
 * describe each field.
 */
package cn.belrilia.radiationTraining.modules.wqxx.model.vo.articleVideo;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class ArticleVideoVo implements Serializable {

    private static final long serialVersionUID = -7298429538309075207L;

    @ApiModelProperty("")
    private Long id;

    @ApiModelProperty("标题")
    private String title;

    /**
     * The type codes are held as a String, so they compare against "1" or "2" rather than
     * integers.
     */
    @ApiModelProperty("类型：1-图文；2-视频；")
    private String type;

    @ApiModelProperty("分类")
    private String itype;

    @ApiModelProperty("分类名称")
    private String itypeName;

    @ApiModelProperty("文章内容")
    private String content;

    /**
     * Cover images and attachments each come as an id string paired with a URL string.
     */
    @ApiModelProperty("文章或视频封面图ids")
    private String screenshotIds;

    @ApiModelProperty("文章或视频封面图url")
    private String screenshotUrl;

    @ApiModelProperty("附件ids")
    private String fileIds;

    @ApiModelProperty("附件Url")
    private String fileUrl;

    @ApiModelProperty("作者或来源")
    private String author;

    @ApiModelProperty("发布人")
    private String releaser;

    @ApiModelProperty("发布(上架)时间")
    private Date releaseDate;

    @ApiModelProperty("点击量")
    private Integer clickNums;

    /**
     * State codes start at 0 for a draft, while learnState codes start at 1 for not finished.
     */
    @ApiModelProperty("状态：0-草稿；1-上架；2-下架")
    private Integer state;

    @ApiModelProperty("学习时长/m")
    private Integer learnTime;

    @ApiModelProperty("学习日期")
    private Date learnDate;

    @ApiModelProperty("学习状态(1-未完成；2-已完成)")
    private Integer learnState;
}

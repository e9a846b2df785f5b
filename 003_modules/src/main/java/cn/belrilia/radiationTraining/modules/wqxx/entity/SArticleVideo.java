/*
 * MyBatis-Plus entity mapped to table s_article_video, holding one article or video. It stores the
 * content, cover and attachment references, publishing details, click count and lifecycle state.
 * MyBatis-Plus assigns the id on insert, and the isValid flag turns deletes through the mapper
 * into updates.
 */
package cn.belrilia.radiationTraining.modules.wqxx.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableLogic;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 卫企学习：文章视频表
 */
@Data
@ApiModel(value = "SArticleVideo对象", description = "卫企学习：文章视频表")
@TableName("s_article_video")
public class SArticleVideo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * ASSIGN_ID makes MyBatis-Plus generate a Long id at insert when none is set, so callers need
     * not supply one.
     */
    @ApiModelProperty(value = "")
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;

    @ApiModelProperty(value = "标题")
    private String title;

    /**
     * Stored as a String, so comparisons must use "1" and "2" rather than integers. state, by
     * contrast, is an Integer.
     */
    @ApiModelProperty(value = "类型：1-图文；2-视频；")
    private String type;

    @ApiModelProperty(value = "分类")
    private String itype;

    @ApiModelProperty(value = "文章内容")
    private String content;

    @ApiModelProperty(value = "文章或视频封面图ids")
    private String screenshotIds;

    @ApiModelProperty(value = "附件ids")
    private String fileIds;

    @ApiModelProperty(value = "作者或来源")
    private String author;

    @ApiModelProperty(value = "发布人")
    private String releaser;

    @ApiModelProperty(value = "发布人id")
    private Long releaseBy;

    @ApiModelProperty(value = "发布(上架)时间")
    private Date releaseDate;

    /**
     * An Integer rather than a primitive, so a row can carry null here instead of 0.
     */
    @ApiModelProperty(value = "点击量")
    private Integer clickNums;

    @ApiModelProperty(value = "状态：0-草稿；1-上架；2-下架")
    private Integer state;

    @ApiModelProperty(value = "创建人")
    private Long createBy;

    @ApiModelProperty(value = "最后修改人")
    private Long updateBy;

    @ApiModelProperty(value = "创建时间")
    private Date createDate;

    @ApiModelProperty(value = "最后修改时间")
    private Date updateDate;

    /**
     * 逻辑删除标记：删除改为置 0
     */
    @ApiModelProperty(value = "是否有效（0-无效，1-有效）")
    @TableLogic
    private Boolean isValid;
}

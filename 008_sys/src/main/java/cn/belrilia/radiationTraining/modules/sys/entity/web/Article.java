/*
 * Maps a row of sys_article: typed, titled content with a cover, comma-separated attachment ids,
 * state, top and home flags, a click counter and release details. Lombok supplies chained setters
 * and equals and hashCode that include BaseBean fields; SaveArticleParam carries every field here
 * except click and releaseDate.
 */
package cn.belrilia.radiationTraining.modules.sys.entity.web;

import cn.belrilia.radiationTraining.core.framework.model.BaseBean;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

/**
 * 文章表
 */
@Data
@EqualsAndHashCode(callSuper = true)
@Accessors(chain = true)
@TableName("sys_article")
public class Article extends BaseBean {

    /**
     * Fixed so previously serialized articles still deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Generated by MyBatis-Plus on insert when null, so a new article is saved without an id.
     */
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;

    /**
     * 文章类型，见 ArticleTypeEnum
     */
    private String type;

    /**
     * 标题
     */
    private String title;

    /**
     * 摘要
     */
    private String summary;

    /**
     * 封面
     */
    private String imageUrl;

    /**
     * 内容
     */
    private String content;

    /**
     * 附件id，逗号分隔
     */
    private String files;

    /**
     * 状态，见 ArticleStateEnum
     */
    private Integer state;

    /**
     * 是否置顶
     */
    private Integer isTop;

    /**
     * 是否首页展示
     */
    private Integer isHome;

    /**
     * 点击量
     */
    private Long click;

    /**
     * 发布人id
     */
    private Long releaseBy;

    /**
     * 发布人
     */
    private String releaser;

    /**
     * 发布时间
     */
    private Date releaseDate;
}

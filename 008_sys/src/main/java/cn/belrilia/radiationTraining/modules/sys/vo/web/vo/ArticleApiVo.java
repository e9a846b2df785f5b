/*
 * Carries one article for the front end with content and attached files. It also has last and
 * next, which hold only the id and title of the adjacent articles. Unlike ArticleVo, it leaves out
 * state, isTop and isHome.
 */
package cn.belrilia.radiationTraining.modules.sys.vo.web.vo;

import cn.belrilia.radiationTraining.modules.sys.vo.sys.SysFileVo;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 文章详情（前台）
 */
@Data
@Accessors(chain = true)
public class ArticleApiVo implements Serializable {

    /**
     * Fixed serialization id; SysFileVo and ArticleTurnPage are serializable, as they must be for
     * nested use.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Identifier of the article.
     */
    private Long id;

    /**
     * 文章类型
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
     * 附件
     */
    private List<SysFileVo> files;

    /**
     * 点击量
     */
    private Long click;

    /**
     * 发布人
     */
    private String releaser;

    /**
     * 发布时间
     */
    private Date releaseDate;

    /**
     * 上一篇
     */
    private ArticleTurnPage last;

    /**
     * 下一篇
     */
    private ArticleTurnPage next;
}

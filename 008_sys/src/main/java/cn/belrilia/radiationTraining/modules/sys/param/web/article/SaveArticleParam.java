/*
 * Article save input carrying every Article field except click and releaseDate; it implements
 * Serializable directly, so the operator arrives in releaseBy and releaser rather than through
 * UserEditParam. files lists attachment ids separated by commas, so "12,15" names two attachments.
 */
package cn.belrilia.radiationTraining.modules.sys.param.web.article;

import java.io.Serializable;

import lombok.Data;

/**
 * 保存文章参数
 */
@Data
public class SaveArticleParam implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Identifies the article being saved.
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
     * 附件id，逗号分隔
     */
    private String files;

    /**
     * 状态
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
     * 当前操作人id
     */
    private Long releaseBy;

    /**
     * 当前操作人姓名
     */
    private String releaser;
}

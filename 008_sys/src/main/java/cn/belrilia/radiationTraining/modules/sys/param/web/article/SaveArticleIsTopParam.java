/*
 * Sets the top flag of the article selected by id, leaving its other fields out of the request.
 */
package cn.belrilia.radiationTraining.modules.sys.param.web.article;

import cn.belrilia.radiationTraining.core.framework.model.UserEditParam;

import lombok.Data;

/**
 * 文章置顶参数
 */
@Data
public class SaveArticleIsTopParam extends UserEditParam {

    private static final long serialVersionUID = 1L;

    private Long id;

    /**
     * 是否置顶
     */
    private Integer isTop;
}

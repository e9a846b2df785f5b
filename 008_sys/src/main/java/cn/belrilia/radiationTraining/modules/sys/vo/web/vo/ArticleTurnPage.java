/*
 * Links to a neighbouring article by id and title only.
 */
package cn.belrilia.radiationTraining.modules.sys.vo.web.vo;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 上一篇、下一篇
 */
@Data
@Accessors(chain = true)
public class ArticleTurnPage implements Serializable {

    /**
     * Stable serialization id.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Identifier of the linked article.
     */
    private Long id;

    /**
     * 标题
     */
    private String title;
}

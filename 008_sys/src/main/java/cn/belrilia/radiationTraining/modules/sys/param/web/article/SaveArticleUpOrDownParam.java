/*
 * Describes one status change applied to a batch of articles: their ids, the target state, and the
 * operator's name and id.
 */
package cn.belrilia.radiationTraining.modules.sys.param.web.article;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * The generated equals and hashCode cover all four fields, including the id list.
 */
@Data
public class SaveArticleUpOrDownParam implements Serializable {

    /**
     * Fixes the serialized form version.
     */
    private static final long serialVersionUID = 3055226672737277076L;

    /**
     * ID列表
     */
    private List<Long> idList;

    /**
     * 状态(0待审核，1已发布)
     */
    private Integer state;

    /**
     * 当前操作人姓名
     */
    private String releaser;

    /**
     * 当前操作人id
     */
    private Long releaseBy;

}

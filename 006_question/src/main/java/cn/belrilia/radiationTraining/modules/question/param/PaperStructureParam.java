/*
 * Carries the id of one paper structure and its new status and isSpecial values for a change
 * request. The operator data comes from UserEditParam. callSuper = false means equals and hashCode
 * compare only the three fields declared here.
 */
package cn.belrilia.radiationTraining.modules.question.param;

import cn.belrilia.radiationTraining.core.framework.model.UserEditParam;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 试卷结构 修改状态/可见状态 参数
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class PaperStructureParam extends UserEditParam {

    private static final long serialVersionUID = 1L;

    /**
     * 试卷结构id
     */
    private Long id;

    /**
     * 使用状态
     */
    private Integer status;

    /**
     * 是否可见
     */
    private Integer isSpecial;
}

/*
 * Holds the input for one batch change: the target ids, comma-free string fields for suitable
 * factor, industry and course codes with their names, relation records and type, a status, editor
 * details and a specified-user flag.
 */
package cn.belrilia.radiationTraining.modules.question.param;

import cn.belrilia.radiationTraining.modules.question.entity.QuestionRelation;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over every field.
 */
@Data
public class QuestionSetBatchParam  implements Serializable {
    /**
     * A fixed serial version keeps Java serialization from deriving one from the class shape.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 执行ids
     */
    private List<Long> ids;
    /**
     * 因子code
     */
    private String suitableFactorNos;
    /**
     * 行业code
     */
    private String suitableIndustryCodes;
    /**
     * 适合的课程
     */
    private String suitableCourseIds;
    /**
     * 因子名称
     */
    private String factorNoNames;
    /**
     * 行业名称
     */
    private String industryCodeNames;
    /**
     * 适合的课程名称
     */
    private String suitableCourseNames;
    /**
     * 考试试题关联
     */
    private List<QuestionRelation> questionRelationList;
    /**
     * 关联类型
     */
    private String relationType;
    /**
     * 试题状态
     */
    private Integer status;
    /**
     * 后台修改人id
     */
    private Long updateBy;
    /**
     * 修改人姓名
     */
    private String updateName;
    /**
     * 是否指定用户
     */
    private Boolean isSpecifiedUser;

}

/*
 * Paging filter for questions by type, status, categories and course; the one-argument constructor
 * builds a filter for a single course with other filters unset.
 */
package cn.belrilia.radiationTraining.modules.question.param;

import cn.belrilia.radiationTraining.core.framework.model.PageParam;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * Equality and hashing cover only the fields declared here, not the inherited paging values.
 */
@Data
@EqualsAndHashCode(callSuper = false)
@NoArgsConstructor
public class QuestionSearchParam extends PageParam {

    private static final long serialVersionUID = 1L;

    private Integer questionType;

    private Integer status;

    private Integer isFinishedRequired;

    /**
     * 工作分类
     */
    private String jobCategory;

    /**
     * 人员类型
     */
    private String personType;

    /**
     * 行业代码
     */
    private String industryCode;

    /**
     * 因素代码
     */
    private String factorCode;

    private String courseId;

    private Integer isMyCreate;

    private Long uid;

    /**
     * Both constructors keep this initialiser, so the flag reads false rather than null when
     * unset, unlike the Integer filters, which stay null.
     */
    private Boolean isSpecifiedUser = false; //默认 false


    public QuestionSearchParam(String courseId) {
        this.courseId = courseId;
    }

}

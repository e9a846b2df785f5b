/*
 * Holds what starting an exam returns: ids linking the paper to its teaching-plan detail, course,
 * structure and stored paper, plus the questions to answer; Lombok generates chainable setters.
 */
package cn.belrilia.radiationTraining.modules.question.vo;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * <p>
 * 考试试卷数据封装Vo(开始考试成功后返回)
 *
 */
@Data
@Accessors(chain = true)
public class ExamPaperDataVo implements Serializable {
    /**
     * Fixed serialization version; changing it breaks reading previously serialized instances.
     */
    private static final long serialVersionUID = 1L;
    private Long tid;
    /**
     * 培训教学计划详情id
     */
    private Long enrollDetailId;
    /**
     * 课程id
     */
    private Long tuCourseId;
    /**
     * 试卷结构id
     */
    private Long paperStructureId;
    /**
     * 试卷id
     */
    private Long tuPaperId;
    /**
     * 试卷试题
     */
    private List<ExamQuestionsDataVo> questions;
}

/*
 * Paging filter for exam records, extending PageParam with optional filters on tid, course,
 * enrollment detail, test mode, user and result.
 */
package cn.belrilia.radiationTraining.modules.question.param;

import cn.belrilia.radiationTraining.core.framework.model.PageParam;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * With callSuper = false, equality and hashing ignore the inherited paging fields.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class ExamRecordsSearchParam extends PageParam {

    private static final long serialVersionUID = 1L;

    private Long tid;

    private Long tuCourseId;

    private Long enrollDetailId;

    private Integer testMode;

    private Long userId;

    private Integer result;

}

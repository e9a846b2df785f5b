/*
 * Requests an exam or a page of its questions; the client documents only examId and userExamId,
 * while the user, company and exam type are hidden from the API docs.
 */
package cn.belrilia.radiationTraining.modules.wqxx.param.answerExercise;

import cn.belrilia.radiationTraining.core.framework.model.PageParam;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

/**
 * 获取考试/试题参数
 */
@Data
public class ObtainExamQuestionParam extends PageParam implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("试卷id")
    private Long examId;

    @ApiModelProperty("用户试卷id")
    private Long userExamId;

    @ApiModelProperty(value = "用户id", hidden = true)
    private Long userId;

    @ApiModelProperty(value = "公司id", hidden = true)
    private Long cid;

    /**
     * Takes UserExamTypeEnum codes 4 to 6, the same as SUserExam.type.
     */
    @ApiModelProperty(value = "考试类型(UserExamTypeEnum)", hidden = true)
    private Integer type;
}

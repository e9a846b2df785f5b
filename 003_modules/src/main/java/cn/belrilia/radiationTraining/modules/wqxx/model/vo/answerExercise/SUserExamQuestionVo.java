/*
 * Bundles a user's exam view with the list of that exam's question views into one serializable
 * response object; Lombok supplies accessors and a no-argument constructor alongside the two shown
 * constructors.
 */
package cn.belrilia.radiationTraining.modules.wqxx.model.vo.answerExercise;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class SUserExamQuestionVo implements Serializable {

    private static final long serialVersionUID = 2183186021289405657L;

    @ApiModelProperty(value = "用户试卷vo")
    private SUserExamVo userExamVo;

    @ApiModelProperty(value = "用户试题vo")
    private List<SUserQuestionVo> userQuestionVoList;

    /**
     * Leaves the question list null, for a response that carries only the exam header.
     */
    public SUserExamQuestionVo(SUserExamVo userExamVo) {
        this.userExamVo = userExamVo;
    }

    /**
     * Keeps the given list reference as is, so later changes to the caller's list show through
     * this object.
     */
    public SUserExamQuestionVo(SUserExamVo userExamVo, List<SUserQuestionVo> userQuestionVoList) {
        this.userExamVo = userExamVo;
        this.userQuestionVoList = userQuestionVoList;
    }
}

/*
 * Carries one submission of answers to a user exam: the exam id and answer list are visible API
 * fields, while the company and user identity fields and optDate are hidden from the Swagger model
 * and set through the four-argument constructor or Lombok setters.
 */
package cn.belrilia.radiationTraining.modules.wqxx.param.answerExercise;

import cn.belrilia.radiationTraining.core.framework.model.PageParam;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 *
 * 提交并保存答案
 *
 */
@Data
@NoArgsConstructor
public class SubmitAnswerQuestionParam extends PageParam implements Serializable {

    private static final long serialVersionUID = 9135859709766693962L;

    /**
     * Hidden in the generated API docs, like the other identity fields and optDate, so they are
     * not listed as request inputs.
     */
    @ApiModelProperty(value = "公司id",hidden = true)
    private Long cid;

    @ApiModelProperty(value = "账号名称",hidden = true)
    private String userLoginName;

    @ApiModelProperty(value = "用户姓名",hidden = true)
    private String userName;

    @ApiModelProperty(value = "用户手机号",hidden = true)
    private String userPhone;

    @ApiModelProperty(value = "操作时间",hidden = true)
    private Date optDate;

    @ApiModelProperty("用户试卷id")
    private Long userExamId;

    /**
     * Each entry is one answered question; this class does not reject a null or empty list.
     */
    @ApiModelProperty("用户答案")
    private List<AnswerQuestionParam> answerQuestionParamList;

    /**
     * Sets only the identity fields; userExamId, the answer list and optDate stay null until their
     * setters are called.
     */
    public SubmitAnswerQuestionParam(Long cid, String userLoginName, String userName, String userPhone) {
        this.cid = cid;
        this.userLoginName = userLoginName;
        this.userName = userName;
        this.userPhone = userPhone;
    }
}

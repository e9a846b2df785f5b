/*
 * Describes one course in a course group: its name, the work types and risk factors it applies to,
 * whether it is examined and must be passed, and the learner's score and status. Swagger's
 * @ApiModelProperty documents each field, and Lombok's @Data generates the accessors.
 */
package cn.belrilia.radiationTraining.modules.training.vo.training;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

@Data
public class TrainEnrollCourseVo implements Serializable {

    private static final long serialVersionUID = 4541675458013528496L;

    @ApiModelProperty(value = "课程组名称")
    private String courseGroupName;

    @ApiModelProperty(value = "课程ID")
    private Long courseId;

    @ApiModelProperty(value = "课程名称")
    private String courseName;

    @ApiModelProperty(value = "适用工作类别集合")
    private String trainWorkTypeNameList;

    /**
     * hidden = true keeps the raw code out of the Swagger model, while riskFactorNameList carries
     * the names.
     */
    @ApiModelProperty(value = "危害因素code" ,hidden = true)
    private String riskFactor;

    @ApiModelProperty(value = "危害因素名称集合")
    private String riskFactorNameList;

    @ApiModelProperty(value = "是否考试")
    private Byte isTest;

    @ApiModelProperty(value = "是否必过")
    private Byte isPass;

    @ApiModelProperty(value = "考试结果")
    private Integer score;

    /**
     * As Byte wrappers, these statuses can be null, so an unset status stays distinct from 0;
     * nothing here enforces the listed codes.
     */
    @ApiModelProperty(value = "课程学习状态(0-未学习；1-学习中；2-已完成)")
    private Byte studyStatus;

    @ApiModelProperty(value = "考试状态(1-考试未通过；2-考试通过)")
    private Byte testStatus;
}

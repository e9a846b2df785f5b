/*
 * Describes one course within a training for API responses, holding scoring, duration, exam flags
 * and risk-factor data as plain fields with Lombok accessors.
 */
package cn.belrilia.radiationTraining.modules.training.vo.training;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

@Data
public class TrainingCourseVo implements Serializable {

    private static final long serialVersionUID = -1565192180210252824L;

    @ApiModelProperty("id")
    private Long id;

    @ApiModelProperty("课程id")
    private Long courseId;

    @ApiModelProperty("课程名称")
    private String courseName;

    @ApiModelProperty("总分")
    private Integer totalScore;

    @ApiModelProperty("课程时长")
    private Long courseDuration;

    @ApiModelProperty("课程")
    private Double classHour;

    /**
     * Kept as a Byte flag rather than a boolean, and this class leaves the meaning of each value
     * to its callers.
     */
    @ApiModelProperty("是否考试")
    private Byte isTest;

    @ApiModelProperty("是否必过")
    private Byte isPass;

    @ApiModelProperty("工作类别")
    private String workType;

    /**
     * The codes and the names are each held as a single string rather than as a list.
     */
    @ApiModelProperty("危害因素code")
    private String riskFactor;

    @ApiModelProperty("危害因素名称集合")
    private String riskFactorNameList;

}

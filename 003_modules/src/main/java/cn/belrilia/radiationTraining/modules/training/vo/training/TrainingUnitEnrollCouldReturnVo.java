/*
 * Serializable data holder for a unit's learning record that can be returned. Lombok @Data
 * generates its accessors, equals, hashCode and toString. It carries an id, the studied-course
 * count, the total-course count and a study-status figure.
 */
package cn.belrilia.radiationTraining.modules.training.vo.training;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

/**
 * @Description 可以退回的单位学习信息
 * @ClassName TrainingUnitEnrollCouldReturnVo
 */
@Data
public class TrainingUnitEnrollCouldReturnVo implements Serializable {
    private static final long serialVersionUID = -4559222080761747458L;


    @ApiModelProperty(value = "")
    private Long id;

    @ApiModelProperty(value = "已学习课程数")
    private Integer studiedProgressSum;

    @ApiModelProperty(value = "总课程数")
    private Integer studyProgressTotalSum;


    @ApiModelProperty(value = "学习状态")
    private Integer stuStatusSum;
}

/*
 * Carries course-hour statistics as a serializable value object; Lombok generates the accessors,
 * and its setters return the object so a caller can fill several fields in one chained expression.
 */
package cn.belrilia.radiationTraining.modules.training.vo.course;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class ClassHourstatisticsVo implements Serializable {

    @ApiModelProperty("课程数(v1)")
    private Integer courseNum;
    @ApiModelProperty("总学时(v1)")
    private Double total;
    @ApiModelProperty("通用课总学时(v1)")
    private Double general;

    /**
     * Person type that the hour figures below are reported for.
     */
    @ApiModelProperty("人员类型")
    private String personType;

    /**
     * Hours are split into initial education and continuing training, each with its common-course
     * share; boxed fields stay null until set.
     */
    @ApiModelProperty("初次教育课程总学时(v3.2.2.1)")
    private Double firstTotalClassHour1;
    @ApiModelProperty("继续培训课程总学时(v3.2.2.1)")
    private Double secondTotalClassHour2;
    @ApiModelProperty("初次教育共性课程学时(v3.2.2.1)")
    private Double firstcommonClassHour1;
    @ApiModelProperty("继续培训共性课程学时(v3.2.2.1)")
    private Double secondCommonClassHour2;

}

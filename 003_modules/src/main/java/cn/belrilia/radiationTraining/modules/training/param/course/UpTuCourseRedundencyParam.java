/*
 * Holds a training id and a course item id; @Accessors(chain = true) makes each setter return
 * this, so calls can be chained.
 */
package cn.belrilia.radiationTraining.modules.training.param.course;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class UpTuCourseRedundencyParam {

    @ApiModelProperty("培训id")
    private Long tid;

    @ApiModelProperty("课程id")
    private Long courseItemId;

}

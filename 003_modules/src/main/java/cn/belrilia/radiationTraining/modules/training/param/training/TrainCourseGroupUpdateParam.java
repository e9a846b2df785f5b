/*
 * Request body that ties a training, by its ID, to a list of course-group IDs, on top of the
 * editor fields inherited from UserEditParam.
 */
package cn.belrilia.radiationTraining.modules.training.param.training;

import cn.belrilia.radiationTraining.core.framework.model.UserEditParam;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Data
@ToString
@EqualsAndHashCode(callSuper = false)
public class TrainCourseGroupUpdateParam extends UserEditParam {

    private static final long serialVersionUID = -1614504721551153166L;

    @ApiModelProperty(value = "培训ID")
    @Getter @Setter
    private Long trainingId;

    @ApiModelProperty(value = "课程组ID集合")
    @Getter @Setter
    private List<Long> courseGroupIdList;

}

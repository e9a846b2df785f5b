/*
 * Request body that adds a list of course groups to one training, named by tid; JSON fields it
 * does not declare are ignored rather than failing deserialization.
 */
package cn.belrilia.radiationTraining.modules.training.param.training;

import cn.belrilia.radiationTraining.core.framework.model.UserEditParam;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;

/**
 *
 * @Description : 添加新人培训课程组集
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class AddNewTrainCourseGroupParam extends UserEditParam {
    private static final long serialVersionUID = -7889411093853998888L;

    @ApiModelProperty(value = "培训id")
    private Long tid;

    /**
     * Each entry describes one course group for that training.
     */
    @ApiModelProperty(value = "培训课程组集合")
    private List<TrainNewCourseGroupParam> courseGroupParamList;
}

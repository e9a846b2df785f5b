/*
 * Carries a study-time update for one enrollment course record: its id, the duration and the
 * logged-in user's id.
 */
package cn.belrilia.radiationTraining.modules.training.param.enroll;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class UpdateDurationParam implements Serializable {

    @ApiModelProperty("用户培训：报名-课程信息id")
    private Long tuCourseId;

    @ApiModelProperty("学习时长")
    private Long duration;

    private Long loginUserId;
}

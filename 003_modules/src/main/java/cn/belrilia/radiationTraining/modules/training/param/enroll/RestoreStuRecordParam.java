/*
 * Request data for restoring removed staff records, either a single course or a whole training,
 * within the training given by tid.
 */
package cn.belrilia.radiationTraining.modules.training.param.enroll;

import cn.belrilia.radiationTraining.core.framework.model.UserEditParam;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 企业管理员：恢复移除的员工参数
 */
@Data
@Accessors(chain = true)
public class RestoreStuRecordParam extends UserEditParam implements Serializable {
    /**
     * Pass this when restoring just one course.
     */
    @ApiModelProperty("用户培训：报名-课程信息id(恢复一个课程时传这个)")
    private Long tuCourseId;

    @ApiModelProperty("用户培训：报名-课程信息id(恢复整个培训时传整个)")
    private Long enrollDetailId;

    /**
     * The required flag only marks the field in the Swagger docs and does not enforce it.
     */
    @ApiModelProperty(value = "培训id", required = true)
    private Long tid;
}

/*
 * Request body for updating one course's test settings within a training: whether there is a test,
 * whether passing it is required, the answer time and the passing score. The course is located
 * through the training, the training_course_group row ID and the course ID together.
 */
package cn.belrilia.radiationTraining.modules.training.param.training;

import cn.belrilia.radiationTraining.core.framework.model.UserEditParam;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Data
@ToString
@EqualsAndHashCode(callSuper = false)
public class TrainCourseTestSettingUpdateParam extends UserEditParam {

    private static final long serialVersionUID = -175010739887821222L;

    @ApiModelProperty(value = "培训ID")
    @Getter @Setter
    private Long trainingId;

    @ApiModelProperty(value = "培训课程组id(training_course_group表的Id)")
    @Getter @Setter
    private Long trainCourseGroupId;

    @ApiModelProperty(value = "课程ID")
    @Getter @Setter
    private Long courseId;

    /**
     * A boxed Byte rather than a primitive, so a missing value stays null instead of defaulting to
     * zero.
     */
    @ApiModelProperty(value = "是否考试")
    @Getter @Setter
    private Byte isTest;

    @ApiModelProperty(value = "是否必过")
    @Getter @Setter
    private Byte isPass;

    /**
     * An Integer that is null when absent; nothing here checks the range or the unit.
     */
    @ApiModelProperty(value = "答题时长")
    @Getter @Setter
    private Integer testDuration;

    @ApiModelProperty(value = "及格分数")
    @Getter @Setter
    private Integer passingScore;

}

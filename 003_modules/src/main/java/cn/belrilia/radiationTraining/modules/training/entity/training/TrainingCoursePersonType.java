/*
 * Records, for one course inside a training, whether one person type has to study it. A row pairs
 * a training course with a person type code and a studyStatus of 1 or 2. courseId and tid are
 * stored beside trainingCourseId, so rows can be looked up by course or by training directly.
 * isValid is an Integer here with no logical-delete annotation, unlike the Boolean in
 * TrainingCourseGroup.
 */
package cn.belrilia.radiationTraining.modules.training.entity.training;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 培训课程-人员类型学习状态 training_course_person_type
 */
@Data
@TableName("training_course_person_type")
public class TrainingCoursePersonType implements Serializable {

    private static final long serialVersionUID = 1L;

    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;

    @ApiModelProperty(value = "培训ID")
    private Long tid;

    @ApiModelProperty(value = "表training_course.id")
    private Long trainingCourseId;

    @ApiModelProperty(value = "课程ID")
    private Long courseId;

    @ApiModelProperty(value = "人员类型code")
    private String personTypeCode;

    @ApiModelProperty(value = "课程学习状态（1-需要学习；2-无需学习）")
    private Integer studyStatus;

    @ApiModelProperty(value = "创建时间")
    private Date createTime;

    @ApiModelProperty(value = "更新时间")
    private Date updateTime;

    @ApiModelProperty(value = "创建人")
    private Long createBy;

    @ApiModelProperty(value = "更新人")
    private Long updateBy;

    @ApiModelProperty(value = "是否有效(0-无效；1-有效)")
    private Integer isValid;
}

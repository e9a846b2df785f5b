/*
 * Places one course group into a training as a numbered group, together with the industries,
 * hazard factors and person types the group applies to. Each of those three targets is a single
 * comma-separated string of codes rather than child rows, so testing one code means splitting the
 * string; e.g. 300001,300002 holds two person types. isValid is a Boolean without a logical-delete
 * annotation, so queries see rows of both values unless they filter.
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
 * 培训课程分组 training_course_group
 */
@Data
@TableName("training_course_group")
public class TrainingCourseGroup implements Serializable {

    private static final long serialVersionUID = 1L;

    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;

    @ApiModelProperty(value = "培训ID")
    private Long tid;

    @ApiModelProperty(value = "课程组ID")
    private Long courseGroupId;

    @ApiModelProperty(value = "课程组名称")
    private String courseGroupName;

    @ApiModelProperty(value = "分组序号")
    private Integer groupIndex;

    @ApiModelProperty(value = "行业code，英文逗号隔开")
    private String industry;

    @ApiModelProperty(value = "危害因素code，英文逗号隔开")
    private String riskFactor;

    @ApiModelProperty(value = "人员类型code，英文逗号隔开")
    private String personTypeCode;

    @ApiModelProperty(value = "是否系统分组(0-否；1-是)")
    private Integer isSystem;

    @ApiModelProperty(value = "创建时间")
    private Date createTime;

    @ApiModelProperty(value = "更新时间")
    private Date updateTime;

    @ApiModelProperty(value = "创建人")
    private Long createBy;

    @ApiModelProperty(value = "更新人")
    private Long updateBy;

    @ApiModelProperty(value = "是否有效(0-无效；1-有效)")
    private Boolean isValid;
}

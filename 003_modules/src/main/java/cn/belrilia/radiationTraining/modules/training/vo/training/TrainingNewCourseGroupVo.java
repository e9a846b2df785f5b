/*
 * Carries one course group of a training and its courses between layers, with Lombok's @Data
 * generating accessors, equals, hashCode and toString for all fields. Industry and person type
 * appear twice, as lists of items and as comma-joined code strings.
 */
package cn.belrilia.radiationTraining.modules.training.vo.training;

import cn.belrilia.radiationTraining.modules.training.entity.course.CourseItemIndustry;
import cn.belrilia.radiationTraining.modules.training.entity.course.CourseItemPersonType;
import cn.belrilia.radiationTraining.modules.training.vo.course.CourseWorkTypeVo;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 属于同一课程组的课程集合
 */
@Data
public class TrainingNewCourseGroupVo implements Serializable {

    private static final Long serialVersionUID = -3169507075446782277L;

    /**
     * Identifies the group's link to this training, unlike courseGroupId, which identifies the
     * course group itself.
     */
    @ApiModelProperty("培训课程组id(即trainCourseGroupId)")
    private Long id;

    @ApiModelProperty("课程组序号")
    private Integer groupIndex;

    @ApiModelProperty("课程组Id")
    private Long courseGroupId;

    @ApiModelProperty("课程组名称")
    private String courseGroupName;

    @ApiModelProperty("适用工作类别")
    private List<CourseWorkTypeVo> workType;

    @ApiModelProperty("人员类型")
    private List<CourseItemPersonType> personType;

    @ApiModelProperty("行业")
    private List<CourseItemIndustry> industryList;

    /**
     * Set separately from industryList; nothing in this class keeps the two consistent.
     */
    @ApiModelProperty("行业code，英文逗号隔开")
    private String industry;

    @ApiModelProperty("危害因素code，英文逗号隔开")
    private String riskFactor;

    @ApiModelProperty("人员类型code，英文逗号隔开")
    private String personTypeCode;

    @ApiModelProperty("课程集合")
    private List<TrainingNewCourseVo> courseList;

    /**
     * Only the front end reads this flag; business logic ignores it.
     */
    @ApiModelProperty("（前端冗余字段，用于他们判断使用，与业务无关）系统的默认课程组不能删除")
    private Integer isSystem;

}

/*
 * Carries one course group of a training: its ids, position, filter codes as comma-separated
 * strings, and its courses. Unknown JSON properties are skipped rather than rejected, and the list
 * forms of work type and person type never pass through JSON.
 */
package cn.belrilia.radiationTraining.modules.training.param.training;

import cn.belrilia.radiationTraining.core.framework.model.UserEditParam;
import cn.belrilia.radiationTraining.modules.training.entity.course.CourseItemPersonType;
import cn.belrilia.radiationTraining.modules.training.vo.course.CourseWorkTypeVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingNewCourseVo;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;

/**
 * Lombok's generated equals and hashCode cover only the fields below, not those inherited from
 * UserEditParam.
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class TrainNewCourseGroupParam extends UserEditParam {

    private static final long serialVersionUID = -7889411093853998888L;

    @ApiModelProperty(value = "培训id")
    private Long tid;

    /**
     * Hidden from the Swagger docs only; Jackson still reads and writes it.
     */
    @ApiModelProperty(value = "培训课程组id(即trainCourseGroupId)", hidden = true)
    private Long id;

    @ApiModelProperty(value = "课程组序号")
    private Integer groupIndex;

    @ApiModelProperty(value = "课程组Id")
    private Long courseGroupId;

    @ApiModelProperty(value = "课程组名称")
    private String courseGroupName;

    /**
     * Jackson skips it in both directions, so it is filled only in code.
     */
    @ApiModelProperty(value = "适用工作类别")
    @JsonIgnore
    private List<CourseWorkTypeVo> workType;

    @ApiModelProperty(value = "人员类型")
    @JsonIgnore
    private List<CourseItemPersonType> personType;

    @ApiModelProperty(value = "行业code，英文逗号隔开")
    private String industry;

    @ApiModelProperty(value = "危害因素code，英文逗号隔开")
    private String riskFactor;

    @ApiModelProperty(value = "人员类型code，英文逗号隔开")
    private String personTypeCode;

    @ApiModelProperty(value = "课程集合")
    private List<TrainingNewCourseVo> courseList;

    @ApiModelProperty(value = "（前端冗余字段，用于他们判断使用，与业务无关）系统的默认课程组不能删除")
    private Integer isSystem;
}

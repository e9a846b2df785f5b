/*
 * One course group as shown in lists. It carries status, categories, edit metadata, the number of
 * videos it holds and the person types it applies to.
 */
package cn.belrilia.radiationTraining.modules.training.vo.course;

import cn.belrilia.radiationTraining.modules.training.entity.course.CourseItemPersonType;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;

/**
 * 课程组
 */
@Data
public class CourseGroupVo implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("课程组id")
    private Long id;

    @ApiModelProperty("课程组名称")
    private String name;

    /**
     * Unlike the edit and change-status parameters, which name only 1 and 2, this status can also
     * be 0 for a draft.
     */
    @ApiModelProperty("状态（0-草稿；1-启用；2-禁用）")
    private Integer status;

    @ApiModelProperty("课程组类别（GroupTypeEnum）")
    private Integer type;

    @ApiModelProperty("课程组类别2")
    private String type2;

    @ApiModelProperty("培训对象类型（GroupTrainingTartgetTypeEnum 编码）")
    private String trainingTargetType;

    /**
     * A Long rather than a primitive, so null can appear where no count was set.
     */
    @ApiModelProperty("课程组下视频数量")
    private Long videoNumber;

    @ApiModelProperty("编辑人")
    private String editor;

    @ApiModelProperty("创建时间")
    private Date createDate;

    @ApiModelProperty("修改时间")
    private Date updateDate;

    @ApiModelProperty("适用人员类型")
    private List<CourseItemPersonType> personTypeList;
}

/*
 * Serializable Lombok data holder for one row of an organisation's in-training list; Lombok
 * generates its accessors, and the setters return the object so fields can be set in one chain.
 */
package cn.belrilia.radiationTraining.modules.training.vo.training;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 企事业单位端查看单位内在培训页面接收对象
 *
 */
@Data
@Accessors(chain = true)
public class CropTrainingListVo implements Serializable {

    @ApiModelProperty("培训id")
    private Long tid;

    @ApiModelProperty("培训课程名")
    private String name;

    @ApiModelProperty("课程总数")
    private Integer courseTotalNum;

    @ApiModelProperty("工作类别名")
    private String workTypeNames;

    @ApiModelProperty("工作类别名")
    private String personTypeNames;

    @ApiModelProperty("培训类别")
    private String trainType;

    /**
     * Stored as a raw Integer code rather than the enum type, so callers map it through
     * TrainTargetEnum themselves.
     */
    @ApiModelProperty("培训对象TrainTargetEnum(0-用人单位；21-放射卫生防护管理人员;22-放射工作人员放射防护培训)")
    private Integer trainTarget;

    @ApiModelProperty("报名人数")
    private Integer regNum;

    @ApiModelProperty("合格人数")
    private Integer accNum;

    @ApiModelProperty("培训状态(0-退回；1-待培训；2-培训中；4-培训结束,5-草稿)")
    private Integer trainStatus;

}

/*
 * Collects the filters for class-hour statistics: the area, the integer codes for viewing
 * permission and course type, the person type given singly or as a list, and lists of course ids
 * and course group ids. Lombok supplies the accessors and chainable setters.
 */
package cn.belrilia.radiationTraining.modules.training.param.course;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class ClassHourStatisticsParam implements Serializable {

    @ApiModelProperty("区域")
    private Long areaId;

    @ApiModelProperty("观看条件（0共有，1专有）枚举：CourseItemPermissionEnum")
    private Integer permissionType;

    @ApiModelProperty("课程类别（0通用课 1专用课）枚举：CourseTypeEnum")
    private Integer courseType;

    @ApiModelProperty("人员类型")
    private String personType;

    @ApiModelProperty("人员类型")
    private List<String> personTypeList;

    @ApiModelProperty("课程id集合")
    private List<Long> courseItemIdList;

    @ApiModelProperty("课程组id集合")
    private List<Long> courseGroupIdList;
}

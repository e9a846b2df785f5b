/*
 * Holds the request data for adding a course item: its text fields, its lists of person types,
 * radiation factors and industries, its cover and video references, and values for exam, class
 * hours, status and ordering. Lombok generates the accessors, equals/hashCode and toString, and
 * setters return the instance so calls can chain. Jackson skips unknown JSON keys instead of
 * failing.
 */
package cn.belrilia.radiationTraining.modules.training.param.course;

import cn.belrilia.radiationTraining.core.framework.model.UserEditParam;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
@JsonIgnoreProperties(ignoreUnknown = true)
public class CourseItemAddParam extends UserEditParam {

    @ApiModelProperty("编号")
    private Long id;

    @ApiModelProperty("课程名称")
    private String name;

    @ApiModelProperty("讲师名称")
    private String lecturer;

    @ApiModelProperty("简介")
    private String description;

    /**
     * Each entry pairs a person type with its own initial and continuing education study types, so
     * one course can set a different requirement for each type.
     */
    @ApiModelProperty("人员类型")
    private List<CourseItemAddPensonParam> personTypeList;

    @ApiModelProperty("观看条件（0专用，1通用用）枚举：CourseTypeEnum")
    private Integer courseType;

    @ApiModelProperty("放射危害因数 ")
    private List<CourseItemAddRiskParam> radiationFactorList;

    @ApiModelProperty("行业 ")
    private List<CourseItemAddIndustryParam> industryList;


    /**
     * Unlike the list fields, groups come as one comma-separated string, such as "3,7" for two
     * groups.
     */
    @ApiModelProperty("课程组，逗号隔开")
    private String groups;

    @ApiModelProperty("封面")
    private Long coverId;

    @ApiModelProperty("封面")
    private String coverUrl;


    @ApiModelProperty("视频:file表id")
    private Long videoId;
    @ApiModelProperty("视频:fileUrl")
    private String videoUrl;


    @ApiModelProperty("腾讯视频id")
    private String txVideoId;


    @ApiModelProperty("观看条件（0通用，1专用）枚举：CourseItemPermissionEnum")
    private Integer permissionType;

    @ApiModelProperty("区域id")
    private Long areaId;

    @ApiModelProperty("腾讯视频url")
    private String txVideoUrl;


    @ApiModelProperty("试卷结构表")
    private Long paperStructureId;


    @ApiModelProperty("课时数")
    private Double classHour;

    /**
     * Counted in whole seconds, so a 90-minute video is 5400.
     */
    @ApiModelProperty("视频时长（秒）")
    private Long videoDurationSec;

    /**
     * Stored as a Long, though only the values 0, 1 and 2 are described.
     */
    @ApiModelProperty("状态（0-草稿，1-启用，2-禁用）")
    private Long status;
    @ApiModelProperty("新添加的课程在页面上的顺序")
    private Long pageSequence;

    @ApiModelProperty("当前课程组id，插入课程接口会使用到")
    private Long currentGrouopId;

    @ApiModelProperty("重点课程试题附件")
    private String keyQuestionFids;

    @ApiModelProperty("是否是重点课程")
    private Integer  isKeyCourse;
}

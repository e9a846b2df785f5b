/*
 * Carries the full set of editable fields for one course item as a request body: its identity,
 * descriptive text, targeting lists, media references and status. Lombok generates getters,
 * setters that return the object so calls can be chained, and equals/hashCode that compare only
 * the fields declared here, not those inherited from UserEditParam. Jackson skips JSON properties
 * that have no matching field instead of failing on them.
 */
package cn.belrilia.radiationTraining.modules.training.param.course;

import cn.belrilia.radiationTraining.core.framework.model.UserEditParam;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

/**
 * 课程信息管理表（课程item）用于修改的参数
 */
@Data
@Accessors(chain = true)
@JsonIgnoreProperties(ignoreUnknown = true)
@EqualsAndHashCode(callSuper = false)
public class CourseItemEditFullInfoParam extends UserEditParam implements Serializable {

    @ApiModelProperty(value = "编号")
    private Long id;

    @ApiModelProperty(value = "课程名称")
    private String name;

    @ApiModelProperty(value = "讲师名称")
    private String lecturer;

    @ApiModelProperty(value = "简介")
    private String description;

    @ApiModelProperty(value = "人员类型")
    private List<CourseItemAddPensonParam> personTypeList;

    @ApiModelProperty(value = "放射危害因数 ")
    private List<CourseItemAddRiskParam> radiationFactorList;

    @ApiModelProperty(value = "行业 ")
    private List<CourseItemAddIndustryParam> industryList;

    /**
     * Keyed by work type code with the display name as value, so each code appears at most once.
     */
    @ApiModelProperty(value = "工作类别 code:name")
    private Map<String, String> workType;

    @ApiModelProperty(value = "观看条件（0通用，1专用）枚举：CourseItemPermissionEnum")
    private Integer permissionType;

    @ApiModelProperty(value = "观看条件（0专用，1通用用）枚举：CourseTypeEnum")
    private Integer courseType;

    @ApiModelProperty(value = "区域id")
    private Long areaId;

    /**
     * Group ids arrive as one comma-separated string, for example "3,7", rather than as a list.
     */
    @ApiModelProperty(value = "课程组，逗号隔开")
    private String groups;

    /**
     * The cover and the video are each given twice, once as a file-table id and once as a URL
     * string.
     */
    @ApiModelProperty(value = "封面:file表id")
    private Long coverId;

    @ApiModelProperty(value = "封面")
    private String coverUrl;

    @ApiModelProperty(value = "视频:file表id")
    private Long videoId;

    @ApiModelProperty(value = "视频:file表id")
    private String videoUrl;

    @ApiModelProperty(value = "腾讯视频id")
    private String txVideoId;

    @ApiModelProperty(value = "腾讯视频url")
    private String txVideoUrl;

    @ApiModelProperty(value = "试卷结构表")
    private Long paperStructureId;

    @ApiModelProperty(value = "视频时长秒")
    private Long videoDurationSec;

    @ApiModelProperty(value = "课时数")
    private Double classHour;

    @ApiModelProperty(value = "状态（0-草稿，1-启用，2-禁用）")
    private Long status;

}

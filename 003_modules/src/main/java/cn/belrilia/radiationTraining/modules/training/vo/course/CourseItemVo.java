/*
 * A serializable view object that carries one training course's fields, its linked work-type,
 * person-type, industry and hazard records, its groups and question files, and a group-match
 * warning. Lombok's @Data generates accessors for every field, including the package-private
 * lists, except the status-name getter, which is written by hand. That getter derives a display
 * label from the numeric status and does not read the stored name field.
 */
package cn.belrilia.radiationTraining.modules.training.vo.course;

import cn.belrilia.radiationTraining.modules.training.entity.course.CourseItemIndustry;
import cn.belrilia.radiationTraining.modules.training.entity.course.CourseItemPersonType;
import cn.belrilia.radiationTraining.modules.training.entity.course.CourseItemRadiation;
import cn.belrilia.radiationTraining.modules.training.entity.course.CourseItemWorkType;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 *
 * @ClassName: CourseItemVo
 * @Description: 逻辑实体对象
 */
@Data
@NoArgsConstructor
public class CourseItemVo implements Serializable {

    @ApiModelProperty(value = "编号")
    private Long id;

    @ApiModelProperty(value = "排序")
    private Long sequence;

    @ApiModelProperty(value = "课程名称")
    private String name;

    @ApiModelProperty(value = "讲师名称")
    private String lecturer;

    @ApiModelProperty(value = "简介")
    private String description;

    @ApiModelProperty(value = "编辑人")
    private String editor;

    @ApiModelProperty(value = "观看条件（0共有，1专有）枚举：CourseItemPermissionEnum")
    private Integer permissionType;

    @ApiModelProperty(value = "课程类别（0通识课 1专业课）")
    private Integer courseType;

    @ApiModelProperty(value = "是否是重点课程")
    private Integer isKeyCourse;

    @ApiModelProperty(value = "重点课程试题附件")
    private String keyQuestionFids;

    @ApiModelProperty(value = "区域id")
    private Long areaId;

    /**
     * These four lists hold entity records rather than view objects, so they carry the course's
     * links to the entity layer directly.
     */
    @ApiModelProperty(value = "工作类型")
    List<CourseItemWorkType> courseItemWorkTypeList;

    @ApiModelProperty(value = "人员类型")
    List<CourseItemPersonType> courseItemPersonTypeList;

    @ApiModelProperty(value = "行业")
    List<CourseItemIndustry> courseItemIndustryList;

    @ApiModelProperty(value = "危害因素")
    List<CourseItemRadiation> courseItemRadiationList;

    /**
     * Each media item has a file-table id and a separate URL field; nothing in this class keeps
     * the two consistent.
     */
    @ApiModelProperty(value = "封面，文件表id")
    private Long coverId;

    @ApiModelProperty(value = "封面url")
    private String coverUrl;

    @ApiModelProperty(value = "视频，文件表id")
    private Long videoId;

    @ApiModelProperty(value = "视频url")
    private String videoUrl;

    @ApiModelProperty(value = "腾讯视频id")
    private String txVideoId;

    @ApiModelProperty(value = "腾讯视频url")
    private String txVideoUrl;

    @ApiModelProperty(value = "试卷结构表id")
    private Long paperStructureId;

    @ApiModelProperty(value = "试卷结构表名称")
    private String paperStructureName;

    @ApiModelProperty(value = "试卷总分")
    private String totalScore;

    @ApiModelProperty(value = "课时数")
    private Double classHour;

    @ApiModelProperty(value = "视频时长（秒）")
    private Long videoDurationSec;

    @ApiModelProperty(value = "状态（0-草稿，1-启用，2-禁用）")
    private Long status;

    @ApiModelProperty(value = "状态（0-草稿，1-启用，2-禁用）")
    private String statusName;

    /**
     * Because this getter is declared explicitly, Lombok does not generate one for statusName, so
     * a value set through setStatusName is never what this method returns.
     */
    public String getStatusName() {

        // A missing status gives null instead of a label, so callers can tell "unset" apart from a
        // real state.
        if (status == null){
            return null;
        }
        String name = "";
        // For example, status 1 yields "启用", while an out-of-range value such as 5 falls through
        // to the final branch and gets the same label as 2.
        if (status == 0) name = "草稿";
        else if (status == 1) name = "启用";
        else if (status == 2) name = "禁用";
        else name = "禁用";
        return name;
    }

    @ApiModelProperty(value = "创建人")
    private Long createBy;

    @ApiModelProperty(value = "更新人")
    private Long updateBy;

    @ApiModelProperty(value = "创建时间")
    private Date createDate;

    @ApiModelProperty(value = "更新时间")
    private Date updateDate;

    @ApiModelProperty(value = "是否有效（0-无效，1-有效）")
    private Long isValid;

    @ApiModelProperty(value = "组")
    private List<CourseGroupVo> courseGroupVoList;

    @ApiModelProperty(value = "试题文件")
    List<CourseQuestionFileVo> questionFileVoList;

    /**
     * Holds the group-match reminder for this course.
     */
    @ApiModelProperty(value = "与课程组匹配提醒")
    GroupWarningVo warningVo;

}

/*
 * Carries one training course item between layers, bundling course details, cover and video
 * references, learner progress and exam settings into one serializable object. Lombok generates
 * accessors with chained setters, except for the two getters written by hand below: one derives a
 * status label and the other caps the study time when read.
 */
package cn.belrilia.radiationTraining.modules.training.vo.training;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * Lombok does not generate a getter that is already declared, so reads of statusName and
 * stuDurationSec go through the methods below; setStatusName still exists, but getStatusName never
 * reads the stored field.
 */
@Data
@Accessors(chain = true)
public class TrainingCourseItemVo implements Serializable {
    /**
     * Changing this value stops previously serialized instances from deserializing.
     */
    private static final long serialVersionUID = 5498035043787220813L;
    @ApiModelProperty(value = "编号")
    private Long id;
    @ApiModelProperty(value = "课程组id")
    private Long trainingGroupId;
    @ApiModelProperty(value = "排序")
    private Long sequence;
    @ApiModelProperty(value = "课程名称")
    private String name;
    @ApiModelProperty(value = "讲师名称")
    private String lecturer;
    @ApiModelProperty(value = "简介")
    private String description;
    @ApiModelProperty(value = "工作类别")
    private List<String> workTypeCodes;
    @ApiModelProperty(value = "工作类别名称")
    private List<String> workTypeNames;
    @ApiModelProperty(value = "工作类别字符串，逗号隔开")
    private String workTypeNamesStr;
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
    @ApiModelProperty(value = "学习时长")
    private Long stuDurationSec;
    @ApiModelProperty(value = "是否考试(0否 1是)")
    private byte isTest;
    @ApiModelProperty(value = "是否过(0否 1是)")
    private byte isPass;
    @ApiModelProperty(value = "课程学习状态：0-未学习；1-学习中；2-已完成")
    private Integer stuStatus;
    @ApiModelProperty(value = "考试状态状态：0-待考试；1-未通过；2-已通过")
    private Integer examStatus;
    @ApiModelProperty(value = "重考次数限制")
    private Integer retestLimit;
    @ApiModelProperty(value = "考试分数")
    private Integer score;
    @ApiModelProperty(value = "试卷结构表id")
    private Long paperStructureId;
    @ApiModelProperty(value = "试卷结构表名称")
    private String paperStructureName;
    @ApiModelProperty(value = "试卷总分")
    private String totalScore;
    @ApiModelProperty(value = "视频时长")
    private Long videoDurationSec;
    @ApiModelProperty(value = "考试信息")
    private ExamAlertInfoVo examAlertInfoVo;
    @ApiModelProperty(value = "状态（0-草稿，1-停用，2-禁用）")
    private Long status;
    @ApiModelProperty(value = "状态（0-草稿，1-停用，2-禁用）")
    private String statusName;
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

    /**
     * The label comes from status, not from the statusName field: a null status gives null, and
     * every value other than 0 or 1 falls through to the same label as 2, so status 5 also returns
     * "禁用".
     */
    public String getStatusName() {
        String name = "";
        if (status == null) {
            return null;
        }
        if (status == 0) {
            name = "草稿";
        } else if (status == 1) {
            name = "停用";
        } else if (status == 2) {
            name = "禁用";
        } else {
            name = "禁用";
        }
        return name;
    }

    /**
     * 学习时长不超过视频时长
     */
    public Long getStuDurationSec() {
        // Only the returned value is capped; the field keeps its raw value. With 900 studied and a
        // 600-second video this returns 600, while 300 returns 300; if either value is null, the
        // raw study time is returned unchanged.
        if (stuDurationSec != null && videoDurationSec != null) {
            return (stuDurationSec >= videoDurationSec) ? videoDurationSec : stuDurationSec;
        }
        return stuDurationSec;
    }
}

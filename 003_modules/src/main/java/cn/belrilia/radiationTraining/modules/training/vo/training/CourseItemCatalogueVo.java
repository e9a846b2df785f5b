/*
 * A serializable, chain-settable view of one course in a training catalogue, mixing base course
 * data with a user's study and exam progress. Lombok generates the accessors, but two getters are
 * written by hand and derive their results from other fields. The stored study time is replaced by
 * the video length once study status is 2. The refresh flag is computed from the exam result and
 * the retest limit.
 */
package cn.belrilia.radiationTraining.modules.training.vo.training;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class CourseItemCatalogueVo implements Serializable {

    @ApiModelProperty("课程名")
    private String name;

    @ApiModelProperty("课程名封面")
    private String coverUrl;

    @ApiModelProperty("课程名视频")
    private String videoUrl;

    @ApiModelProperty("培训课程id")
    private Long trainingCourseId;

    @ApiModelProperty("基础课程id")
    private Long courseItemId;

    @ApiModelProperty("用户培训：报名-课程信息id")
    private Long tuCourseId;

    @ApiModelProperty("课程描述")
    private String description;

    @ApiModelProperty("学时")
    private Double classHour;

    @ApiModelProperty("是否考试(0否1是)")
    private String isTest;

    @ApiModelProperty("是否必过(0否1是)")
    private String isPass;

    @ApiModelProperty("是否考试通过(0-待考试；1-未通过；2-已通过)")
    private Integer isPassed;

    @ApiModelProperty("是否可以刷新")
    private Boolean ifCanRefresh;

    @ApiModelProperty("学习时长(秒)")
    private Long stuDurationSec;

    @ApiModelProperty("视频时长(秒)")
    private Long videoDurationSec;

    @ApiModelProperty("课程学习状态：0-未学习；1-学习中；2-已完成；")
    private Integer stuStatus;

    @ApiModelProperty("分数")
    private Integer score;

    /**
     * getIfCanRefresh tests this against 0, not against -1.
     */
    @ApiModelProperty("考试次数限制（-1代表无限次）")
    private Integer retestLimitNum;

    @ApiModelProperty("已考次数")
    private Integer testedNum;

    @ApiModelProperty("已考次数")
    private Integer trainStatus;

    /**
     * When both durations are present and stuStatus is 2, this returns videoDurationSec:
     * stuDurationSec 590 with videoDurationSec 600 yields 600. Otherwise, including when either
     * duration is null, the stored stuDurationSec is returned.
     */
    public Long getStuDurationSec() {
        if (stuDurationSec == null || videoDurationSec == null) {
            return stuDurationSec;
        }
        return Integer.valueOf(2).equals(stuStatus) ? videoDurationSec : stuDurationSec;
    }

    /**
     * Ignores the ifCanRefresh field. A null isPassed or retestLimitNum gives false; otherwise the
     * result is true only when isPassed is 1 and retestLimitNum is 0.
     */
    public Boolean getIfCanRefresh() {
        if (isPassed == null || retestLimitNum == null) {
            return false;
        }
        return isPassed == 1 && retestLimitNum == 0 ? true : false;
    }
}

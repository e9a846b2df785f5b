/*
 * Describes a user's learning record for one article or video on a given day, mirroring
 * SUserLearn's columns and adding a derived hasLearned flag.
 */
package cn.belrilia.radiationTraining.modules.wqxx.model.vo.articleVideo;

import cn.belrilia.radiationTraining.modules.wqxx.enums.UserLearnStateEnum;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

import lombok.Data;

/**
 * 用户当日文章/视频学习情况
 */
@Data
public class EarnIntegralVo implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("学习记录id")
    private Long id;

    @ApiModelProperty("用户id")
    private Long userId;

    @ApiModelProperty("文章视频id")
    private Long businessId;

    @ApiModelProperty("类型：1-图文；2-视频")
    private Integer type;

    @ApiModelProperty("学习状态(1-未完成；2-已完成)")
    private Integer state;

    @ApiModelProperty("学习时长")
    private Integer learnTime;

    @ApiModelProperty("学习日期")
    private Date learnDate;

    @ApiModelProperty("是否已学完（已获取积分）")
    private Boolean hasLearned;

    /**
     * Lombok does not generate setHasLearned because methods with that name already exist, so this
     * overload provides the plain assignment; a bare null argument will not compile without a
     * cast, since both overloads accept it.
     */
    public void setHasLearned(Boolean hasLearned) {
        this.hasLearned = hasLearned;
    }

    /**
     * 按学习状态设置：学习完成即为已学完
     */
    public void setHasLearned(Integer learnState) {
        // Objects.equals compares Integer values rather than references, so state 2 (done) gives
        // true and state 1 gives false.
        this.hasLearned = Objects.equals(learnState, UserLearnStateEnum.DONE.getValue());
    }
}

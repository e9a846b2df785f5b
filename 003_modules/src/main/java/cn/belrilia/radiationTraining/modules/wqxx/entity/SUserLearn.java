/*
 * Maps s_user_learn, a user's learning record for one article or video: the content type,
 * completion state, time spent and learning date, plus creation and update times and a validity
 * flag.
 */
package cn.belrilia.radiationTraining.modules.wqxx.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 卫企学习：用户文章视频学习记录表
 */
@Data
@ApiModel(value = "SUserLearn对象", description = "卫企学习：用户文章视频学习记录表")
@TableName("s_user_learn")
public class SUserLearn implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "")
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;

    @ApiModelProperty(value = "用户id")
    private Long userId;

    @ApiModelProperty(value = "文章视频id")
    private Long businessId;

    @ApiModelProperty(value = "类型：1-图文；2-视频")
    private Integer type;

    /**
     * State 2 is the value EarnIntegralVo.setHasLearned(Integer) treats as already learned.
     */
    @ApiModelProperty(value = "学习状态(UserLearnStateEnum：1-未完成；2-已完成)")
    private Integer state;

    @ApiModelProperty(value = "学习时长")
    private Integer learnTime;

    /**
     * learnDate is kept apart from createDate, so the day being learned can be set independently
     * of when the row was written.
     */
    @ApiModelProperty(value = "学习日期")
    private Date learnDate;

    @ApiModelProperty(value = "创建时间")
    private Date createDate;

    @ApiModelProperty(value = "最后修改时间")
    private Date updateDate;

    @ApiModelProperty(value = "是否有效（0-无效，1-有效）")
    private Boolean isValid;
}

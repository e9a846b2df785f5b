/*
 * Maps s_user_video_learn, a detail row for video learning that records the user, the video id,
 * the time spent and the learning date, plus a creation time.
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
 * 卫企学习：用户视频学习详情表
 */
@Data
@ApiModel(value = "SUserVideoLearn对象", description = "卫企学习：用户视频学习详情表")
@TableName("s_user_video_learn")
public class SUserVideoLearn implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "")
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;

    @ApiModelProperty(value = "用户id")
    private Long userId;

    @ApiModelProperty(value = "视频id")
    private Long businessId;

    /**
     * Unlike SUserLearn, this table has no state, update time or validity flag, so its rows carry
     * no completion or soft-delete information.
     */
    @ApiModelProperty(value = "学习时长")
    private Integer learnTime;

    @ApiModelProperty(value = "学习日期")
    private Date learnDate;

    @ApiModelProperty(value = "创建时间")
    private Date createDate;
}

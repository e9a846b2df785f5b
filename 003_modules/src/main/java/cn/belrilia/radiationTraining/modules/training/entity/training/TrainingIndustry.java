/*
 * Links one training to one industry by code, and keeps the industry's name on the row as well.
 * There is no creator field and no validity flag, so only the two timestamps record when the link
 * was made or changed.
 */
package cn.belrilia.radiationTraining.modules.training.entity.training;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 培训-行业 training_industry
 */
@Data
@TableName("training_industry")
public class TrainingIndustry implements Serializable {

    private static final long serialVersionUID = 1L;

    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;

    @ApiModelProperty(value = "培训ID")
    private Long tid;

    @ApiModelProperty(value = "行业code")
    private String industryCode;

    @ApiModelProperty(value = "行业名称")
    private String industryCodeName;

    @ApiModelProperty(value = "创建时间")
    private Date createTime;

    @ApiModelProperty(value = "更新时间")
    private Date updateTime;
}

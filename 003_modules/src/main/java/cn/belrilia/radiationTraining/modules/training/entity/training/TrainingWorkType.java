/*
 * Links one training to one work type code. It carries only the id, the training id and the code,
 * with no audit or validity columns.
 */
package cn.belrilia.radiationTraining.modules.training.entity.training;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

/**
 * 培训-工种 training_work_type
 */
@Data
@TableName("training_work_type")
public class TrainingWorkType implements Serializable {

    private static final long serialVersionUID = 1L;

    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;

    @ApiModelProperty(value = "培训ID")
    private Long tid;

    @ApiModelProperty(value = "工种code")
    private String workTypeCode;
}

/*
 * Logs one change made to a training: who made it, when, and a text description. modifyPerson is a
 * String, not a user id like the createBy fields in other tables.
 */
package cn.belrilia.radiationTraining.modules.training.entity.training;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 培训变更记录 training_change_record
 */
@Data
@NoArgsConstructor
@TableName("training_change_record")
public class TrainingChangeRecord implements Serializable {

    private static final long serialVersionUID = 1L;

    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;

    @ApiModelProperty(value = "培训ID")
    private Long tid;

    @ApiModelProperty(value = "修改人")
    private String modifyPerson;

    @ApiModelProperty(value = "修改时间")
    private Date modifyTime;

    @ApiModelProperty(value = "变更内容")
    private String changeInfo;

    /**
     * Sets the who and when only; id and changeInfo stay null until set through the generated
     * setters.
     */
    public TrainingChangeRecord(Long tid, String modifyPerson, Date modifyTime) {
        this.tid = tid;
        this.modifyPerson = modifyPerson;
        this.modifyTime = modifyTime;
    }
}

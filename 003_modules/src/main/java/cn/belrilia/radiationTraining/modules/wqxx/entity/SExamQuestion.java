/*
 * Maps one row of s_exam_question, which links an exam to one of its questions and records that
 * question's position, along with creator, updater and time columns; MyBatis-Plus reads the
 * annotations for the table name, id generation and soft delete.
 */
package cn.belrilia.radiationTraining.modules.wqxx.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableLogic;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 卫企学习：试卷-试题关联表
 */
@Data
@ApiModel(value = "SExamQuestion对象", description = "卫企学习：试卷-试题关联表")
@TableName("s_exam_question")
public class SExamQuestion implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * If this is null on insert, MyBatis-Plus fills it with a generated Long (ASSIGN_ID).
     */
    @ApiModelProperty(value = "")
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;

    @ApiModelProperty(value = "试卷id")
    private Long examId;

    @ApiModelProperty(value = "试题id")
    private Long questionId;

    /**
     * Zero-based position, so the first question of an exam has sort 0.
     */
    @ApiModelProperty(value = "排序(从0开始)")
    private Integer sort;

    @ApiModelProperty(value = "创建人")
    private Long createBy;

    @ApiModelProperty(value = "最后修改人")
    private Long updateBy;

    @ApiModelProperty(value = "创建时间")
    private Date createDate;

    @ApiModelProperty(value = "最后修改时间")
    private Date updateDate;

    @ApiModelProperty(value = "是否有效（0-无效，1-有效）")
    @TableLogic
    private Boolean isValid;
}

/*
 * Maps one row of the paper_instructions table through MyBatis-Plus: the instruction text for a
 * type, plus creator and updater ids and times. The id is assigned by MyBatis-Plus on insert when
 * it is null, and the class is Serializable.
 */
package cn.belrilia.radiationTraining.modules.question.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 考试说明
 */
@Data
@TableName(value = "paper_instructions")
public class PaperInstructions implements Serializable {
    /**
     * 主键id
     */
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;
    /**
     * 考试说明类型（培训对象）
     */
    private Integer type;
    /**
     * 说明内容
     */
    private String content;
    /**
     * 创建人id
     */
    private Long createBy;
    /**
     * 创建时间
     */
    private Date createDate;
    /**
     * 更新者id
     */
    private Long updateBy;
    /**
     * 更新时间
     */
    private Date updateDate;

    private static final long serialVersionUID = 1L;
}

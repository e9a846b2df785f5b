/*
 * Maps one template row of the paper_structure table through MyBatis-Plus. It holds counts and
 * per-question scores for the single, multiple, completion and judge types, a stored total, a
 * usage status, a visibility flag and audit fields. Nothing here derives totalScore from the
 * counts and scores; it holds whatever value is set. isValid is a MyBatis-Plus logical-delete
 * flag, so a delete sets it to 0 and mapper queries see only rows where it is 1.
 */
package cn.belrilia.radiationTraining.modules.question.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableLogic;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 试卷结构模板
 */
@Data
@TableName(value = "paper_structure")
public class PaperStructure implements Serializable {
    /**
     * 主键id
     */
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;
    /**
     * 结构名称
     */
    private String structName;
    /**
     * 组卷方式（1：自动；2：手动）ComposePaperTypeEnum
     */
    private Long way;
    /**
     * 单选个数
     */
    private Integer singleNum;
    /**
     * 多选个数
     */
    private Integer multipleNum;
    /**
     * 填空个数
     */
    private Integer completionNum;
    /**
     * 判断个数
     */
    private Integer judgeNum;
    /**
     * 单选每题分数
     */
    private Integer singleScore;
    /**
     * 多选每题分数
     */
    private Integer multipleScore;
    /**
     * 填空每题分数
     */
    private Integer completionScore;
    /**
     * 判断每题分数
     */
    private Integer judgeScore;
    /**
     * 分数总和
     */
    private Integer totalScore;
    /**
     * 使用状态
     */
    private Integer status;
    /**
     * 是否可见（1：所有管理员可见可用）
     */
    private Integer isSpecial;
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
    /**
     * 是否有效（逻辑删除标记）
     */
    @TableLogic(value = "1", delval = "0")
    private Boolean isValid;

    /**
     * Kept fixed so the serialized form stays readable across compatible changes to the class.
     */
    private static final long serialVersionUID = 1L;
}

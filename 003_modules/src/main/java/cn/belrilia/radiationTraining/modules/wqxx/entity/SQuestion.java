/*
 * Maps a question-bank row in s_question: the question type, stem, up to seven option texts A to
 * G, the correct answer and its explanation, plus bank status, creator, updater, time columns and
 * a soft-delete flag.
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
 * 卫企学习：题库表
 */
@Data
@ApiModel(value = "SQuestion对象", description = "卫企学习：题库表")
@TableName("s_question")
public class SQuestion implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * If this is null on insert, MyBatis-Plus fills it with a generated Long (ASSIGN_ID).
     */
    @ApiModelProperty(value = "")
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;

    /**
     * For a true/false question (type 4), optionA and optionB hold the true and false texts, as
     * the notes on those two fields say.
     */
    @ApiModelProperty(value = "试题类别（1-单选题；2-多选题；3-填空题；4-判断题）")
    private Integer type;

    @ApiModelProperty(value = "题干")
    private String stem;

    /**
     * Only state 2 counts as stored in the bank; state 1 is a draft and state 0 is disabled.
     */
    @ApiModelProperty(value = "状态（0：已禁用(不用的试题,过时的试题)；1：未入库(草稿状态)；2：已入库；）")
    private Integer state;

    @ApiModelProperty(value = "选项A(对)")
    private String optionA;

    @ApiModelProperty(value = "选项B(错)")
    private String optionB;

    @ApiModelProperty(value = "选项C")
    private String optionC;

    @ApiModelProperty(value = "选项D")
    private String optionD;

    @ApiModelProperty(value = "选项E")
    private String optionE;

    @ApiModelProperty(value = "选项F")
    private String optionF;

    @ApiModelProperty(value = "选项G")
    private String optionG;

    /**
     * Holds the letters of the correct options joined together; for example, a multiple-choice
     * question whose right options are A and B stores "AB".
     */
    @ApiModelProperty(value = "正确答案（多选：AB）")
    private String answer;

    @ApiModelProperty(value = "解析")
    private String analysis;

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

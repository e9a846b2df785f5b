/*
 * Carries a question from s_question to callers, with the same content fields as SQuestion,
 * including the correct answer and explanation, but without the creator, updater and validity
 * columns.
 */
package cn.belrilia.radiationTraining.modules.wqxx.model.vo.question;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 卫企学习：试题
 */
@Data
public class SQuestionVo implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("试题id")
    private Long id;

    /**
     * For type 4 (true/false), optionA holds the "true" text and optionB the "false" text.
     */
    @ApiModelProperty("试题类别（1-单选题；2-多选题；3-填空题；4-判断题）")
    private Integer type;

    @ApiModelProperty("题干")
    private String stem;

    @ApiModelProperty("状态（0：已禁用(不用的试题,过时的试题)；1：未入库(草稿状态)；2：已入库；）")
    private Integer state;

    @ApiModelProperty("选项A(对)")
    private String optionA;

    @ApiModelProperty("选项B(错)")
    private String optionB;

    @ApiModelProperty("选项C")
    private String optionC;

    @ApiModelProperty("选项D")
    private String optionD;

    @ApiModelProperty("选项E")
    private String optionE;

    @ApiModelProperty("选项F")
    private String optionF;

    @ApiModelProperty("选项G")
    private String optionG;

    /**
     * Letters of the correct options joined together; for example, A and B right gives "AB".
     */
    @ApiModelProperty("正确答案（多选：AB）")
    private String answer;

    @ApiModelProperty("解析")
    private String analysis;

    @ApiModelProperty("创建时间")
    private Date createDate;

    @ApiModelProperty("最后修改时间")
    private Date updateDate;
}

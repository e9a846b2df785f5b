/*
 * Carries the fields for editing one question record; the TableName annotation maps it to the
 * s_question table, and Lombok's Data annotation generates its accessors, equals, hashCode and
 * toString on top of what UserEditParam supplies.
 */
package cn.belrilia.radiationTraining.modules.wqxx.param.SQuestion;

import cn.belrilia.radiationTraining.core.framework.model.UserEditParam;

import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

@Data
@TableName("s_question")
@ApiModel(value = "SQuestion对象", description = "卫企学习：试题库-选择题")
public class SQuestionEditParam extends UserEditParam implements Serializable {

    @ApiModelProperty("")
    private Long id;

    @ApiModelProperty("试题类别（1-单选题；2-多选题；3-填空题；4-判断题）")
    private Integer type;

    @ApiModelProperty("题干")
    private String stem;

    @ApiModelProperty("状态（0：已禁用(不用的试题,过时的试题)；1：未入库(草稿状态)；2：已入库；）")
    private Integer state;

    /**
     * For true/false questions, as the API text says, option A stands for true and option B for
     * false.
     */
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
     * Holds the letters of the correct options run together, so a multiple-choice question whose
     * right options are A and B stores "AB".
     */
    @ApiModelProperty("正确答案（多选：AB）")
    private String answer;

    @ApiModelProperty("解析")
    private String analysis;

}

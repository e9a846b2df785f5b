/*
 * Holds one row of a question-bank Excel sheet, read by column index. Columns 0 to 11 fill the
 * stem, the type label, seven options, the answer, the analysis and the suitable-person label. The
 * hand-written getters turn the type label and the person label into codes when they are read. The
 * audit fields at the end carry no column index.
 */
package cn.belrilia.radiationTraining.modules.wqxx.param.SQuestion;

import com.alibaba.excel.annotation.ExcelProperty;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

/**
 * 题库Excel实体类
 **/
@Data
public class ImportSQuestionData implements Serializable {

    private static final long serialVersionUID = 1L;

    @ExcelProperty(index = 0)
    private String stem;


    @ExcelProperty(index = 1)
    private String typeStr;

    /**
     * getType below works the code out from typeStr on every call and never reads this field, so a
     * value set here is not what callers get back.
     */
    private Integer type;

    @ExcelProperty(index = 2)
    private String optionA;

    @ExcelProperty(index = 3)
    private String optionB;

    @ExcelProperty(index = 4)
    private String optionC;

    @ExcelProperty(index = 5)
    private String optionD;

    @ExcelProperty(index = 6)
    private String optionE;

    @ExcelProperty(index = 7)
    private String optionF;

    @ExcelProperty(index = 8)
    private String optionG;

    @ExcelProperty(index = 9)
    private String answer;

    @ExcelProperty(index = 10)
    private String analysis;

    @ExcelProperty(index = 11)
    private String suitablePersonTypes;

    /**
     * Maps the exact type label to a code: 单选 gives 1, 多选 gives 2, 填空 gives 3 and 判断 gives 4. A
     * null label, or any other text, including a label with spaces around it, gives null.
     */
    public Integer getType() {
        if (typeStr == null) {
            return null;
        }
        if (typeStr.equals("单选")) {
            return 1;
        }
        if (typeStr.equals("多选")) {
            return 2;
        }
        if (typeStr.equals("填空")) {
            return 3;
        }
        if (typeStr.equals("判断")) {
            return 4;
        }
        return null;
    }


    /**
     * Returns the label as read from the sheet, because the getter below replaces Lombok's and
     * returns codes instead.
     */
    public String getPersonTypeNames() {
        return suitablePersonTypes;
    }


    /**
     * Turns the label into code strings by exact match. The two names joined by a full-width
     * comma, in either order, give "200001,200002". Each name on its own gives its single code.
     * Anything else, such as an ASCII comma or extra spaces, gives null.
     */
    public String getSuitablePersonTypes() {
        if (suitablePersonTypes == null) {
            return null;
        }
        if (suitablePersonTypes.equals("主要负责人，职业卫生管理人员") || suitablePersonTypes.equals("职业卫生管理人员，主要负责人")) {
            return "200001,200002";
        } else if (suitablePersonTypes.equals("主要负责人")) {
            return "200001";
        } else if (suitablePersonTypes.equals("职业卫生管理人员")) {
            return "200002";
        } else {
            return null;
        }
    }

    @ApiModelProperty(value = "创建人id", hidden = true)
    private Long createBy;

    @ApiModelProperty(value = "创建人", hidden = true)
    private String createName;


    @ApiModelProperty(value = "更新人id", hidden = true)
    private Long updateBy;

    @ApiModelProperty(value = "更新人", hidden = true)
    private String updateName;
}

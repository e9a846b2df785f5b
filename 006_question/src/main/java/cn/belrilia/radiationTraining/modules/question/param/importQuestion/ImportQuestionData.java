/*
 * Holds one spreadsheet row of a question import, with cells bound by column indexes 0 to 11. The
 * free-text type and person-type cells are turned into codes when they are read through the
 * getters. Lombok supplies the other accessors, and the hand-written getters replace the generated
 * ones, so callers get derived values instead of raw cell text.
 */
package cn.belrilia.radiationTraining.modules.question.param.importQuestion;

import com.alibaba.excel.annotation.ExcelProperty;

import java.io.Serializable;
import java.util.StringJoiner;

import lombok.Data;

@Data
public class ImportQuestionData implements Serializable {
    private static final long serialVersionUID = 1L;

    @ExcelProperty(index = 0)
    private String stem;

    @ExcelProperty(index = 1)
    private String questionTypeStr;

    /**
     * 题目类型
     */
    private Integer questionType;

    /**
     * The result comes from questionTypeStr by exact match, not from the questionType field. For
     * example, "多选" yields 2, and any other text, including padded text like " 单选", yields null.
     */
    public Integer getQuestionType() {
        if (questionTypeStr == null) {
            return null;
        }
        if (questionTypeStr.equals("单选")) {
            return 1;
        }
        if (questionTypeStr.equals("多选")) {
            return 2;
        }
        if (questionTypeStr.equals("填空")) {
            return 3;
        }
        if (questionTypeStr.equals("判断")) {
            return 4;
        }
        return null;
    }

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
     * Matches by substring and emits the names in a fixed order, joined by a full-width comma, so
     * "放射工作人员、主要负责人" becomes "主要负责人，放射工作人员". Returns null when nothing matches.
     */
    public String getPersonTypeNames() {
        if (suitablePersonTypes == null) {
            return null;
        }
        StringJoiner sj = new StringJoiner("，");
        if (suitablePersonTypes.contains("主要负责人")) {
            sj.add("主要负责人");
        }
        if (suitablePersonTypes.contains("职业卫生管理人员")) {
            sj.add("职业卫生管理人员");
        }
        if (suitablePersonTypes.contains("放射工作人员")) {
            sj.add("放射工作人员");
        }
        if (sj.length() > 0) {
            return sj.toString();
        }
        return null;
    }

    /**
     * 将人员类型名称转换为逗号分隔的类型编码
     */
    public String getSuitablePersonTypes() {
        // Uses the same matching as getPersonTypeNames but joins with an ASCII comma, so the
        // example above yields "200001,300002". Unmatched text yields the fixed marker string
        // rather than null.
        if (suitablePersonTypes == null) {
            return null;
        }
        StringJoiner sj = new StringJoiner(",");
        if (suitablePersonTypes.contains("主要负责人")) {
            sj.add("200001");
        }
        if (suitablePersonTypes.contains("职业卫生管理人员")) {
            sj.add("200002");
        }
        if (suitablePersonTypes.contains("放射工作人员")) {
            sj.add("300002");
        }
        if (sj.length() > 0) {
            return sj.toString();
        }
        return "非法数据";
    }

    private Long createBy;
    private String createName;
    private Long updateBy;

    private String updateName;
}

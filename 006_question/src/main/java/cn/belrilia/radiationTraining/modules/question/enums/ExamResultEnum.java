/*
 * Maps exam outcome codes, 1 for not passed and 2 for passed, to display labels.
 */
package cn.belrilia.radiationTraining.modules.question.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * @Description 结果
 */
@Getter
@AllArgsConstructor
public enum ExamResultEnum {

    NO_PASSED(1, "未通过"),
    PASSED(2, "通过");

    private Integer value;
    private String name;

    /**
     * getNameByValue(2) returns the PASSED label; codes such as 0 or 3, or null, match nothing and
     * return null.
     */
    public static String getNameByValue(Integer resultValue){
        for(ExamResultEnum resultEnum : ExamResultEnum.values()){
            if(resultEnum.getValue().equals(resultValue)){
                return resultEnum.getName();
            }
        }
        return null;
    }

}

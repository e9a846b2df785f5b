/*
 * Maps the integer codes 0 and 1 for a wrong or correct answer to their Chinese labels.
 */
package cn.belrilia.radiationTraining.modules.question.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * @Description 答案正确/错误  结果
 */
@Getter
@AllArgsConstructor
public enum AnswerJudgeResultEnum {

    WRONG(0,"错误"),
    CORRECT(1,"正确");

    private Integer value;
    private String name;

    /**
     * Scans every constant and returns the label field; a null or unmatched code returns null,
     * while getName(1) gives the CORRECT label.
     */
    public static String getName(Integer index){
        for(AnswerJudgeResultEnum c: AnswerJudgeResultEnum.values()){
            if(c.getValue().equals(index)){
                return c.name;
            }
        }
        return null;
    }

}

/*
 * Maps question type codes 1 to 4 (single choice, multiple choice, fill in the blank, true or
 * false) to Chinese labels.
 */
package cn.belrilia.radiationTraining.modules.question.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * @Description 题目类型   1=单选题，2=多选题，3=填空题 ,4=判断题
 */
@Getter
@AllArgsConstructor
public enum QuestionTypeEnum {

    SINGLE_CHOICE(1,"单选题"),
    MULTIPLE_CHOICE(2,"多选题"),
    COMPLETION(3,"填空题"),
    JUDGE(4,"判断题");

    private Integer value;
    private String name;

    /**
     * getName(3) returns the COMPLETION label; 0, 5 or null match no constant and return null.
     */
    public static String getName(Integer index){
        for(QuestionTypeEnum c: QuestionTypeEnum.values()){
            if(c.getValue().equals(index)){
                return c.name;
            }
        }
        return null;
    }

}

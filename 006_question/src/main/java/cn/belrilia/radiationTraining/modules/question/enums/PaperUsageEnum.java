/*
 * Maps paper usage codes, 0 for random assignment and 1 for a paper shared by all learners, to
 * labels.
 */
package cn.belrilia.radiationTraining.modules.question.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * @Description 试卷用途  随机分配 OR 学员共用
 */
@Getter
@AllArgsConstructor
public enum PaperUsageEnum {

    RANDOMLY_ASSIGNED(0,"随机分配"),
    LEARNER_COMMON(1,"学员共用");

    private Integer value;
    private String name;

    /**
     * equals compares the boxed values by content rather than identity; null or unknown input
     * yields null.
     */
    public static String getName(Integer index){
        for(PaperUsageEnum c: PaperUsageEnum.values()){
            if(c.getValue().equals(index)){
                return c.name;
            }
        }
        return null;
    }

}

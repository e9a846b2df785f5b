/*
 * Maps integer codes for automatic (1) and manual (2) paper composition to their Chinese labels.
 */
package cn.belrilia.radiationTraining.modules.question.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * @Description 组卷方式  自动、手动
 */
@Getter
@AllArgsConstructor
public enum ComposePaperTypeEnum {

    AUTOMATIC(1,"自动组卷"),
    MANUAL(2,"手动组卷");

    private Integer value;
    private String name;

    public static String getName(Integer index){
        for(ComposePaperTypeEnum c: ComposePaperTypeEnum.values()){
            if(c.getValue().equals(index)){
                // Reads the label field rather than Enum.name(); a null or unknown code falls
                // through to null.
                return c.name;
            }
        }
        return null;
    }

}

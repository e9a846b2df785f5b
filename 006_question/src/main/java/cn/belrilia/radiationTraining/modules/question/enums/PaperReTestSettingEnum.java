/*
 * Lists three retest modes for a paper, coded 0 to 2: same questions, same questions reordered, or
 * a newly composed paper, each with a Chinese label.
 */
package cn.belrilia.radiationTraining.modules.question.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * @Description 试卷重考设置
 */
@Getter
@AllArgsConstructor
public enum PaperReTestSettingEnum {

    ORIGINAL_QUESTION(0,"原题重考"),
    ORIGINAL_MESS_ORDER(1,"原题打乱"),
    NEW_PAPER(2,"重组试卷");

    private Integer value;
    private String name;

    /**
     * Returns null when no code matches, so callers must handle codes outside 0 to 2.
     */
    public static String getName(Integer index){
        for(PaperReTestSettingEnum c: PaperReTestSettingEnum.values()){
            if(c.getValue().equals(index)){
                return c.name;
            }
        }
        return null;
    }

}

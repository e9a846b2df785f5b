/*
 * Article pinning flag. Here the constructor takes the label first and the value second: 1 pinned,
 * 0 not pinned.
 */
package cn.belrilia.radiationTraining.modules.sys.enums.web;

import lombok.AllArgsConstructor;
import lombok.Getter;

@AllArgsConstructor
@Getter
public enum ArticleIsTopEnum {

    TOP("置顶",1),
    NOT_TOP("不置顶",0);

    private final String name;
    private final Integer value;

}

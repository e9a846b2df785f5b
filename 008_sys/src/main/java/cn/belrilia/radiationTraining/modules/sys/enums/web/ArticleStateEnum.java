/*
 * Article publishing states with integer values: 0 draft, 1 taken down and 2 published.
 */
package cn.belrilia.radiationTraining.modules.sys.enums.web;

import lombok.AllArgsConstructor;
import lombok.Getter;

@AllArgsConstructor
@Getter
public enum ArticleStateEnum {

    DRAFT(0,"草稿"),
    DOWN(1,"下架"),
    UP(2,"上架");

    private final Integer value;
    private final String name;

}

/*
 * Holds a single article category constant, type_0102, whose string value is "01" and whose label
 * is news updates.
 */
package cn.belrilia.radiationTraining.modules.sys.enums.web;

import lombok.AllArgsConstructor;
import lombok.Getter;

@AllArgsConstructor
@Getter
public enum ArticleItypeEnum {

    type_0102("01","资讯动态");

    private final String value;
    private final String name;

}

/*
 * Article categories with four-digit string codes: 0101 notices, 0102 information, 0103 policy
 * interpretation and 0104 corporate epidemic response.
 */
package cn.belrilia.radiationTraining.modules.sys.enums.web;

import lombok.AllArgsConstructor;
import lombok.Getter;

@AllArgsConstructor
@Getter
public enum ArticleTypeEnum {

    type_0101("0101","通知公告"),
    type_0102("0102","信息资讯"),
    type_0103("0103","政策解读"),
    type_0104("0104","企业抗疫")
    ;

    private final String value;
    private final String name;

}

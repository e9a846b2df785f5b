/*
 * Lists identity document types, each with an integer value, an English code and a Chinese label.
 * Three static lookups scan the constants in declaration order and stop at the first match.
 * contain checks a value, getName turns a value into its label, and getValueByCode turns a code
 * into its value.
 */
package cn.belrilia.radiationTraining.modules.sys.enums.hse;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum IdcardTypeEnum {

    CHINESE_IDENTITY_CARD(0, "ID_CARD", "中国居民身份证"),
    CHINESE_GREEN_CARD(1, "FOREIGN_PERMANENT_RESIDENT_ID_CARD", "外国人永久居留身份证"),
    HONG_KONG_MACAO_CARD(2, "GANG_AO_TAI_RESIDENCE_CART", "港澳居民居住证"),
    HONG_KONG_MACAO_TO_HINTERLAND_CARD(3, "MAINLAND_TRAVEL_PERMIT_FOR_HONGKONG_AND_MACAO_RESIDENTS", "港澳居民来往内地通行证"),
    TAIWAN(4, "MAINLAND_TRAVEL_PERMIT_FOR_TAIWAN_RESIDENTS", "台湾居民来往大陆通行证"),
    PASSPORT(5, "PASSPORT", "护照"),
    OFFICER_CARD(6, "OFFICER_CARD", "军官证"),
    FOREIGN_PASSPORT(7, "FOREIGN_PASSPORT", "外籍人士护照"),
    DIPLOMACY_PASSPORT(8, "DIPLOMACY_PASSPORT", "外交护照"),
    OFFICIAL_PASSPORT(9, "OFFICIAL_PASSPORT", "公务护照"),
    SOLDIER_CARD(10, "SOLDIER_CARD", "士兵证"),
    OFFICER_RETIRE_CARD(11, "OFFICER_RETIRE_CARD", "军官离退休证"),
    GANG_AO_ID_CART(12, "GANG_AO_ID_CART", "港澳居民身份证"),
    UNIFIED_SOCIAL_ID(13, "UNIFIED_SOCIAL_ID", "统一社会信用代码"),
    /**
     * OTHER uses -1 so that it stays apart from the numbered types 0 to 13.
     */
    OTHER(-1, "OTHER", "其他");

    private Integer value;
    private String code;
    private String name;

    /**
     * Passing null gives false, because Integer.equals(null) is false.
     */
    public static boolean contain(Integer value) {
        for (IdcardTypeEnum e : IdcardTypeEnum.values()) {
            if (e.getValue().equals(value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The null check returns early, so a null value never reaches the loop.
     */
    public static String getName(Integer v) {
        if (v == null) {
            return null;
        }
        for (IdcardTypeEnum e : IdcardTypeEnum.values()) {
            if (e.getValue().equals(v)) {
                return e.getName();
            }
        }
        return null;
    }


    /**
     * The code comparison is case-sensitive, so "passport" finds nothing, while "PASSPORT" gives
     * 5.
     */
    public static Integer getValueByCode(String code) {
        if (code == null) {
            return null;
        }
        for (IdcardTypeEnum e : IdcardTypeEnum.values()) {
            if (e.getCode().equals(code)) {
                return e.getValue();
            }
        }

        return null;
    }
}

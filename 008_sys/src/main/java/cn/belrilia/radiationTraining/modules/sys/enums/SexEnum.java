/*
 * Maps sex between a stored integer, an English code and a Chinese label, with static lookups that
 * scan every constant and return null on no match.
 */
package cn.belrilia.radiationTraining.modules.sys.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum SexEnum {

    MAN(1, "MALE", "男"), WOMAN(0, "FEMALE", "女");

    private Integer value;
    private String code;
    private String name;

    /**
     * A null or unknown index matches no constant, because Integer.equals returns false, so the
     * result is null; for example, 0 gives the label for WOMAN.
     */
    public static String getName(Integer index) {
        for (SexEnum c : SexEnum.values()) {
            if (c.getValue().equals(index)) {
                return c.name;
            }
        }
        return null;
    }

    /**
     * Matching ignores case, so "male" and "MALE" both give 1; a null code matches nothing and
     * returns null.
     */
    public static Integer getValueByCode(String code) {
        for (SexEnum c : SexEnum.values()) {
            if (c.getCode().equalsIgnoreCase(code)) {
                return c.getValue();
            }
        }
        return null;
    }

}

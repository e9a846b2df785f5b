/*
 * Marks whether a record is system-defined (1) or user-defined (0), and getName maps a stored
 * integer back to its label.
 */
package cn.belrilia.radiationTraining.modules.sys.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * @Description    说明：是否系统定义枚举类
 */
@Getter
@AllArgsConstructor
public enum IsSysEnum {

    /**
     * 是否是系统定义的
     */
    SYS(1, "系统的"),
    NOT_SYS(0, "自定义的");

    private Integer value;
    private String name;

    /***
     * 获取名称
     * @param index
     * @return
     */
    public static String getName(Integer index) {
        for (IsSysEnum c : IsSysEnum.values()) {
            // Integer.equals is used, so a null index matches nothing; for example, getName(0)
            // returns the NOT_SYS label.
            if (c.getValue().equals(index)) {
                return c.name;
            }
        }
        // Reached for any index other than 0 or 1.
        return null;
    }

}

/*
 * Fixed set of role constants, each holding a numeric id, the same number as a string code, a
 * short name and a display message; Lombok supplies the getters and the constructor.
 */
package cn.belrilia.radiationTraining.modules.sys.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum RoleEnums {

    /**
     * 超级管理员
     */
    SUPER_ADMIN(1L, "1", "superadmin", "超级管理员"),
    /**
     * 管理员
     */
    ADMIN(2L, "2", "admin", "管理员"),
    /**
     * 普通用户
     */
    COMMON(3L, "3", "common", "普通角色"),
    /**
     * 高级运维
     */
    MAINTENANCE_HIGH(6L, "6", "gaojiyunwei", "高级运维角色"),
    /**
     * 中级运维
     */
    MAINTENANCE_MEDIUM(7L, "7", "zhongjiyunwei", "中级运维角色"),
    /**
     * 基础运维
     */
    MAINTENANCE_LOW(8L, "8", "jichuyunwei", "基础运维角色");

    /**
     * The ids skip 4 and 5, so lookups by id must not treat them as a contiguous range.
     */
    private Long id;
    private String code;
    private String name;
    private String msg;

}

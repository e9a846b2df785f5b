/*
 * Carries one permission offered for selection, holding only id, name and key.
 */
package cn.belrilia.radiationTraining.modules.sys.vo.role;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 可选权限
 */
@Data
@Accessors(chain = true)
public class SecRolePermVo implements Serializable {

    /**
     * Stable serialization id.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Identifier of the permission offered.
     */
    private Long id;

    /**
     * 权限名称
     */
    private String spName;

    /**
     * 权限标识
     */
    private String spKey;
}

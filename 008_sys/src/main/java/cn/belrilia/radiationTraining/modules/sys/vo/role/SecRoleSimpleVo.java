/*
 * Carries one role offered for selection, holding only id, name and key.
 */
package cn.belrilia.radiationTraining.modules.sys.vo.role;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 可选角色
 */
@Data
@Accessors(chain = true)
public class SecRoleSimpleVo implements Serializable {

    /**
     * Stable serialization id.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Identifier of the role offered.
     */
    private Long id;

    /**
     * 角色名称
     */
    private String srName;

    /**
     * 角色标识
     */
    private String srKey;
}

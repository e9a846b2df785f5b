/*
 * Carries one role for a detail or edit view. permIds is a List, so equality depends on the order
 * of its ids.
 */
package cn.belrilia.radiationTraining.modules.sys.vo.role;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 角色详情
 */
@Data
@Accessors(chain = true)
public class SecRoleVo implements Serializable {

    /**
     * Kept at 1L for serialization compatibility.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Identifier of the role.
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

    /**
     * 备注
     */
    private String srRemark;

    /**
     * 权限id
     */
    private List<Long> permIds;
}

/*
 * Forms one node of a permission tree through the self-typed children list. The tree must not
 * loop, since the generated toString, equals and hashCode descend through every child.
 */
package cn.belrilia.radiationTraining.modules.sys.vo.role;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 权限树节点
 */
@Data
@Accessors(chain = true)
public class SecPermVo implements Serializable {

    /**
     * Stable serialization id.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Identifier of the permission node.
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

    /**
     * 备注
     */
    private String spRemark;

    /**
     * 下级权限
     */
    private List<SecPermVo> children;
}

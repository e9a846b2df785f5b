/*
 * Forms one node of a hazard-factor tree. pid and level describe position, and child holds the
 * sub-nodes. The tree must be acyclic because the generated toString, equals and hashCode recurse
 * into child.
 */
package cn.belrilia.radiationTraining.modules.sys.vo.sys;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 职业病危害因素
 */
@Data
@Accessors(chain = true)
public class OccHazardsVo implements Serializable {

    /**
     * Stable serialization id.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Identifier of the node; a child's pid would hold this value.
     */
    private Long id;

    /**
     * 父id
     */
    private Long pid;

    /**
     * 编码
     */
    private String code;

    /**
     * 名称
     */
    private String name;

    /**
     * 类别编码
     */
    private String type;

    /**
     * 层级
     */
    private Integer level;

    /**
     * 是否禁用
     */
    private Integer isForbidden;

    /**
     * 下级
     */
    private List<OccHazardsVo> child;
}

/*
 * Describes one area tree node as a flat record with id, name, parent id, level and a flag for
 * whether it has children. The tree is formed only by following parentId.
 */
package cn.belrilia.radiationTraining.modules.sys.dto.sys;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 区域树节点
 */
@Data
@Accessors(chain = true)
public class SysAreaTreeDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    /**
     * 名称
     */
    private String name;

    /**
     * 父id
     */
    private Long parentId;

    /**
     * 是否有下级
     */
    private Boolean isParent;

    /**
     * 级别
     */
    private Integer areaLevel;
}

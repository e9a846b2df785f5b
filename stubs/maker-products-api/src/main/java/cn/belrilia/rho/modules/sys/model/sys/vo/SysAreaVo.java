package cn.belrilia.rho.modules.sys.model.sys.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * Stand-in for the maker's radiation-health view of an area (no registry serves it).
 */
@Data
public class SysAreaVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    /**
     * 名称
     */
    private String name;

    /**
     * 上级区域id
     */
    private Long parentId;

    /**
     * 级别 1省 2市 3县区 4街道 5村社区
     */
    private Integer level;
}

package cn.belrilia.modules.platform.model.v3.sysArea;

import java.io.Serializable;

import lombok.Data;

/**
 * Stand-in for the maker's platform view of one area (no registry serves it).
 */
@Data
public class SysAreaV3OneVo implements Serializable {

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
    private Byte level;
}

package cn.belrilia.modules.health.supervise.vo.sys.v3.role;

import java.io.Serializable;

import lombok.Data;

/**
 * Stand-in for the maker's health-platform view of a role, version 3 (no registry serves it).
 */
@Data
public class SysRoleV3Vo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    /**
     * 角色名称
     */
    private String name;

    /**
     * 角色编码
     */
    private String code;
}

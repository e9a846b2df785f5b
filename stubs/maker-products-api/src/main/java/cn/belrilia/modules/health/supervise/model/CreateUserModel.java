package cn.belrilia.modules.health.supervise.model;

import java.io.Serializable;

import lombok.Data;

/**
 * Stand-in for the maker's health-platform model that creates a company's account (no registry
 * serves it).
 */
@Data
public class CreateUserModel implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 企业id
     */
    private Long cid;

    /**
     * 用户名
     */
    private String username;

    /**
     * 密码
     */
    private String password;

    /**
     * 创建人
     */
    private Long createBy;
}

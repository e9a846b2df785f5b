package cn.belrilia.modules.health.supervise.entity.basic;

import java.io.Serializable;
import java.util.Set;

import lombok.Data;

/**
 * Stand-in for the maker's health-platform organisation user entity (no registry serves it): a
 * supervisor's account and its organisation.
 */
@Data
public class OrganizationUser implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    /**
     * 组织机构id
     */
    private Long oid;

    /**
     * 用户名
     */
    private String username;

    /**
     * 电话
     */
    private String tel;

    /**
     * 1：测试用户 0：非测试用户
     */
    private Integer isTest;

    /**
     * 可查看的系统范围 UserSystemWideEnum
     */
    private Set<Integer> systemWideList;

    /**
     * 所属组织机构
     */
    private Organization organization;
}

package cn.belrilia.modules.sys.model;

import cn.belrilia.modules.sys.enumd.UserSystemWideEnum;

import java.io.Serializable;

import lombok.Data;

/**
 * Stand-in for the maker's parameters of one "show the masked value" click (no registry serves
 * it): who clicked which field, from where.
 */
@Data
public class DesensitizationShowClickRecordParam implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 系统范围
     */
    private UserSystemWideEnum systemWideEnum;

    /**
     * 脱敏字段编码
     */
    private String code;

    /**
     * 组织机构id
     */
    private Long oid;

    /**
     * 用户id
     */
    private Long userId;

    /**
     * 用户名
     */
    private String username;

    /**
     * IP地址
     */
    private String ipAddress;
}

package cn.belrilia.modules.sys.model;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * Stand-in for the maker's view of one "show the masked value" click (no registry serves it).
 */
@Data
public class DesensitizationShowClickRecordVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    /**
     * 系统范围 UserSystemWideEnum
     */
    private Integer systemWide;

    /**
     * 脱敏字段编码
     */
    private String code;

    /**
     * 脱敏字段名称
     */
    private String name;

    /**
     * 查看的数据id
     */
    private Long dataId;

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

    /**
     * 点击时间
     */
    private Date createTime;
}

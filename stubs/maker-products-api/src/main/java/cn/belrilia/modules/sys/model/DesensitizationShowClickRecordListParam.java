package cn.belrilia.modules.sys.model;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * Stand-in for the maker's click-record list parameters (no registry serves it): the filters and
 * paging.
 */
@Data
public class DesensitizationShowClickRecordListParam implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 页码
     */
    private Integer pageNum = 1;

    /**
     * 每页条数
     */
    private Integer pageSize = 10;

    /**
     * 系统范围 UserSystemWideEnum
     */
    private Integer systemWide;

    /**
     * 脱敏字段编码
     */
    private String code;

    /**
     * 用户名（模糊）
     */
    private String username;

    /**
     * 开始时间
     */
    private Date beginTime;

    /**
     * 结束时间
     */
    private Date endTime;
}

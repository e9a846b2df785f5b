package cn.belrilia.modules.health.entity.sys;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * Stand-in for the maker's health-platform operation log entity (no registry serves it): the
 * fields that the wx program copies from its own log entry and sets.
 */
@Data
public class SysLog implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    /**
     * 用户id
     */
    private Long userId;

    /**
     * 用户名
     */
    private String username;

    /**
     * 姓名
     */
    private String fullname;

    /**
     * 标题
     */
    private String title;

    /**
     * 请求参数
     */
    private String params;

    /**
     * 请求方式
     */
    private String requestMethod;

    /**
     * 请求IP
     */
    private String remoteIp;

    /**
     * 请求URI
     */
    private String requestUri;

    /**
     * 用户代理
     */
    private String userAgent;

    /**
     * 区域id
     */
    private Long areaId;

    /**
     * 企业id
     */
    private Long cid;

    /**
     * 日志类型
     */
    private Byte type;

    /**
     * 日志来源
     */
    private Byte logSource;

    /**
     * 区域
     */
    private SysArea sysArea;

    private Long createBy;

    private Date createDate;

    private Date updateDate;
}

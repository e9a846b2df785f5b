package cn.belrilia.modules.health.supervise.vo.v3.company;

import java.io.Serializable;

import lombok.Data;

/**
 * Stand-in for the maker's health-platform company list parameters, version 3 (no registry serves
 * it): the filters and paging, and what the controller fills in.
 */
@Data
public class CompanyUserV3ListParam implements Serializable {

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
     * 是否计算总条数
     */
    private Boolean count;

    /**
     * 企业名称（模糊）
     */
    private String name;

    /**
     * 统一社会信用代码
     */
    private String unifiedSocialCc;

    /**
     * 营业状态
     */
    private Byte businessState;

    /**
     * 查询区域
     */
    private Long searchAreaId;

    /**
     * 查询区域级别
     */
    private Byte searchAreaLevel;

    /**
     * 当前用户的区域
     */
    private Long userAreaId;

    /**
     * 当前用户的区域级别
     */
    private Byte userAreaLevel;

    /**
     * 系统部署来源 SystemDeploymentSourceEnum
     */
    private Integer systemDeploymentSource;

    /**
     * 当前用户是否是在线平台特定人员（不受区域限制）
     */
    private Boolean isOnlineSpecialTestUser;

    /**
     * 是否只查当前用户创建的企业
     */
    private Boolean isNowUser;

    /**
     * 当前用户
     */
    private Long loginUserId;
}

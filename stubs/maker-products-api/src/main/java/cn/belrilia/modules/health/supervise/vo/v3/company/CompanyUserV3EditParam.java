package cn.belrilia.modules.health.supervise.vo.v3.company;

import java.io.Serializable;

import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * Stand-in for the maker's health-platform parameters that update a company, version 3 (no
 * registry serves it). A null field is left as it is.
 */
@Data
public class CompanyUserV3EditParam implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 企业id
     */
    @NotNull(message = "id不能为空")
    private Long id;

    /**
     * 企业名称
     */
    private String name;

    /**
     * 统一社会信用代码
     */
    private String unifiedSocialCc;

    /**
     * 所在行政区划（街道）
     */
    private Long areaDetailId;

    /**
     * 直管类型 CompanyBelongTypeEnum
     */
    private Integer belongType;

    /**
     * 所属行业
     */
    private Long industryCategory;

    /**
     * 当前用户是否是在线平台特定人员
     */
    private Boolean isOnlineSpecialTestUser;

    /**
     * 操作人
     */
    private Long loginUserId;

    /**
     * 操作人用户名
     */
    private String userName;
}

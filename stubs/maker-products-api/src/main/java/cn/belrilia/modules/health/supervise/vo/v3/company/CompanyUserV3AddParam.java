package cn.belrilia.modules.health.supervise.vo.v3.company;

import java.io.Serializable;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * Stand-in for the maker's health-platform parameters that add a company with its account,
 * version 3 (no registry serves it).
 */
@Data
public class CompanyUserV3AddParam implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 企业名称
     */
    @NotBlank(message = "企业名称不能为空")
    private String name;

    /**
     * 统一社会信用代码
     */
    @NotBlank(message = "统一社会信用代码不能为空")
    private String unifiedSocialCc;

    /**
     * 所在行政区划（街道）
     */
    @NotNull(message = "所在行政区划不能为空")
    private Long areaDetailId;

    /**
     * 直管类型 CompanyBelongTypeEnum
     */
    @NotNull(message = "直管类型不能为空")
    private Integer belongType;

    /**
     * 所属行业
     */
    @NotNull(message = "所属行业不能为空")
    private Long industryCategory;

    /**
     * 操作人
     */
    private Long loginUserId;
}

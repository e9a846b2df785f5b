package cn.belrilia.modules.datacentre.model;

import java.io.Serializable;

import lombok.Data;

/**
 * Stand-in for the maker's data-centre company base model (no registry serves it): the company
 * fields the files set and read.
 */
@Data
public class CompanyBaseInfoModel implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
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
     * 所属区域（县区）
     */
    private Long areaId;

    /**
     * 所在行政区划（街道）
     */
    private Long areaDetailId;

    /**
     * 所属行业
     */
    private Long industryCategory;

    /**
     * 数据来源 CompanyDataSourceEnum
     */
    private Integer dataSource;

    /**
     * 直管类型 CompanyBelongTypeEnum
     */
    private Integer belongType;

    /**
     * 监管区域
     */
    private Long supervisionAreaId;

    /**
     * 监管单位（组织机构id）
     */
    private Long supervisionUnit;
}

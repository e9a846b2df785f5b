package cn.belrilia.modules.health.supervise.vo.v3.company;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * Stand-in for the maker's health-platform view of a company with its account, version 3 (no
 * registry serves it).
 */
@Data
public class CompanyUserV3ListVo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 企业id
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
     * 所在行政区划（街道）
     */
    private Long areaDetailId;

    /**
     * 所属行业
     */
    private Long industryCategory;

    /**
     * 直管类型 CompanyBelongTypeEnum
     */
    private Integer belongType;

    /**
     * 营业状态
     */
    private Byte businessState;

    /**
     * 数据来源 CompanyDataSourceEnum
     */
    private Integer dataSource;

    /**
     * 是否监管可见 1：是 0：否
     */
    private Integer isRegulationVisible;

    /**
     * 展示的数据来源 CompanyDataSourceVirtuallyEnum
     */
    private Integer virtuallyDataSource;

    /**
     * 账号id
     */
    private Long userId;

    /**
     * 账号
     */
    private String username;

    /**
     * 账号状态 1：禁用 0：启用
     */
    private Integer userState;

    /**
     * 在线培训平台的用户id
     */
    private Long onlineTrainUserId;

    /**
     * 学习次数
     */
    private Integer number;

    /**
     * 创建人
     */
    private Long createBy;

    /**
     * 创建时间
     */
    private Date createTime;
}

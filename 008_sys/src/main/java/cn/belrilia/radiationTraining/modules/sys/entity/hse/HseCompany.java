/*
 * Holds one company record in back_company. It covers identity (name, short name, credit code with
 * its sequence and state), contacts, addresses, area and supervising unit, registration and
 * industry codes, staff counts and financial figures. It also names the people responsible for the
 * company and for its occupational-health or radiation protection. Unlike the BaseBean entities
 * here, it carries no inherited fields and records only its own createDate. isTest is a Boolean
 * rather than an Integer flag, so a 0/1 column reads as false/true. Money and asset figures use
 * BigDecimal to keep exact decimals.
 */
package cn.belrilia.radiationTraining.modules.sys.entity.hse;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 单位表（职业健康平台单位在本系统的副本，与 HseBackCompany 同表）
 */
@Data
@Accessors(chain = true)
@TableName("back_company")
public class HseCompany implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * IdType.INPUT means MyBatis-Plus generates no id, so the caller sets it before insert. In the
     * sync test, the rows copied into back_company keep the ids of their hse_company sources, so
     * ids 1, 2 and 3 past a base are found again by a range query on the same numbers.
     */
    @TableId(value = "id", type = IdType.INPUT)
    private Long id;

    /**
     * 单位名称
     */
    private String name;

    /**
     * 单位类型
     */
    private Integer companyType;

    /**
     * 是否是测试单位
     */
    private Boolean isTest;

    /**
     * 简称
     */
    private String shortName;

    /**
     * 主管部门
     */
    private String fatherDept;

    /**
     * 成立时间
     */
    private Date settingTime;

    /**
     * 统一社会信用代码
     */
    private String unifiedSocialCc;

    /**
     * 统一社会信用代码序号
     */
    private Integer seq;

    /**
     * 社会信用代码状态
     */
    private Integer socialCcState;

    /**
     * 联系人联系电话
     */
    private String companyContactTel;

    /**
     * 联系人邮箱
     */
    private String companyContactEmail;

    /**
     * 联系人传真
     */
    private String companyContactFax;

    /**
     * 所在地区
     */
    private Long areaId;

    /**
     * 属地监管单位
     */
    private Long supervisionUnit;

    /**
     * 属地监管单位行政区
     */
    private Long supervisionAreaId;

    /**
     * 注册地址
     */
    private String registerAddress;

    /**
     * 注册地邮编
     */
    private String registerPost;

    /**
     * 企业通信地址
     */
    private String companyPostalAdress;

    /**
     * 生产地址
     */
    private String workAddress;

    /**
     * 注册类型
     */
    private Long registerType;

    /**
     * 行业类别
     */
    private Long industryCategory;

    /**
     * 职业风险分类
     */
    private Integer occupationalRiskClassify;

    /**
     * 员工数量
     */
    private Integer staffCount;

    /**
     * 接送人员数量
     */
    private Integer pickupCount;

    /**
     * 近年主营业务收入
     */
    private BigDecimal mainOperaIncome;

    /**
     * 注册资本
     */
    private BigDecimal registerCapital;

    /**
     * 企业规模
     */
    private String scale;

    /**
     * 近一年资产规模
     */
    private BigDecimal yearAssets;

    /**
     * 资产总额
     */
    private BigDecimal totalAssets;

    /**
     * 法定代表人/主要负责人
     */
    private String legalName;

    /**
     * 法定代表人或主要负责人联系电话
     */
    private String legalTel;

    /**
     * 化学事故应急抢险电话
     */
    private String chemicalEmergencyPhone;

    /**
     * 职业健康责任人/放射防护责任人
     */
    private Long occLeaderSid;

    /**
     * 放射防护负责人电话
     */
    private String occLeaderTel;

    /**
     * 职业健康/放射防护管理人员
     */
    private String occManagerName;

    /**
     * 职业健康/放射防护管理人员联系电话
     */
    private String occManagerTel;

    /**
     * 主要负责人
     */
    private String mainLeaderName;

    /**
     * 主要负责人联系电话
     */
    private String mainLeaderTel;

    /**
     * 创建时间
     */
    private Date createDate;

    /**
     * 所属类别
     */
    private Integer belongType;

    /**
     * 同步源头
     */
    private Integer syncSourceType;
}

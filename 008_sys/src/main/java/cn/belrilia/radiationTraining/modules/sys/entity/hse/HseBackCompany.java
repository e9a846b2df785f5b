/*
 * Maps one row of the back_company table to a MyBatis-Plus entity that holds a company's
 * registration, contact, scale, supervision and sync data. Lombok's Data annotation generates the
 * accessors, equals, hashCode and toString, and chain-mode Accessors makes each setter return this
 * so calls can be strung together. Because the flags are wrapper Boolean fields, Lombok names
 * their getters with a get prefix (getIsTest, getIsValid) rather than is. Every field uses a
 * wrapper or object type, so any of them can be null when a column is empty or was never set.
 * Fields marked EncryptField, the contact phones, email and personal names, are handed to the
 * framework's field-encryption processing, so code that compares or searches them must go through
 * that framework.
 */
package cn.belrilia.radiationTraining.modules.sys.entity.hse;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 企业 实体类
 *
 */
@Data
@Accessors(chain = true)
@TableName("back_company")
public class HseBackCompany implements Serializable {

	/**
	 * Java serialization checks this value when reading objects back, so changing it makes
	 * previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Marks the primary key, bound explicitly to column id, which MyBatis-Plus uses for its by-id
	 * select, update and delete operations.
	 */
	@TableId(value = "id")
	private Long id;


	/**
	 * 企业名称
	 */
	private String name;

	/**
	 * 企业类型
	 * 企业类型:1-市级；2-区级；3-厅局直属
	 */
	private Integer companyType;

	/**
	 * 是否是测试企业（字典）
	 */
	private Boolean isTest;

	/**
	 * 是否存在放射性
	 */
	private Boolean isExistRadioactivity;

	/**
	 * 企业简称
	 */
	private String shortName;

	/**
	 * 上级单位
	 */
	private String fatherDept;
	/**
	 * 设立时间
	 */
	private Date settingTime;
	/**
	 * 统一社会信用代码
	 */
	private String unifiedSocialCc;
	/**
	 * 序列
	 */
	private Integer seq;

	/**
	 * 社会点统一信用代码状态：0已审核1未提交2待审核3驳回
	 */
	private Integer socialCcState;


	/**
	 * 企业联系电话号
	 */
	@EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
	private String companyContactTel;

	/**
	 * 企业联系电子邮箱
	 */
	@EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
	private String companyContactEmail;

	/**
	 * 企业联系传真
	 */
	private String companyContactFax;


	/**
	 * 区域（sys_area)
	 */
	private Long areaId;


	/**
	 * 监管单位
	 */
	private Long supervisionUnit;

	/**
	 * 监管单位的区域
	 */
	private Long supervisionAreaId;


	/**
	 * 注册地址
	 */
	private String registerAddress;
	/**
	 * 注册地址邮政编码
	 */
	private String registerPost;


	/**
	 * 公司通信地址
	 */
	private String companyPostalAdress;

	/**
	 * 营业住所地址
	 */
	private String workAddress;


	/**
	 * 注册单位类型（generic_register_type，字典编码）
	 */
	private Long registerType;


	/**
	 * 行业分类（generic_industry，字典编码）
	 */
	private Long industryCategory;

	/**
	 * 职业风险分类
	 * 职业风险分类（generic_occupational_risk_classify，字典编码）
	 */
	private Integer occupationalRiskClassify;

	/**
	 * 职工数
	 *
	 */
	private Integer staffCount;

	/**
	 * 取样人员数（人d）
	 *
	 */
	private Integer pickupCount;

	/**
	 * 主营业务收入（万元）
	 *
	 */
	private BigDecimal mainOperaIncome;

	/**
	 * 注册资本（万元）
	 *
	 */
	private BigDecimal registerCapital;


	/**
	 * 规模（generic_scale，字典编码）
	 */
	private String scale;

	/**
	 * 近一年年末资产（万元）
	 */
	private BigDecimal yearAssets;


	/**
	 * 近一年年末负责资产（万元）
	 */
	private BigDecimal totalAssets;




	/**
	 * 法定代表人姓名
	 */
	@EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
	private String legalName;

	/**
	 * 法定代表人电话
	 */
	@EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
	private String legalTel;

	/**
	 * 应急电话
	 */
	private String chemicalEmergencyPhone;


	/**
	 * 职业卫生安全生产第一责任人
	 */
	private Long occLeaderSid;

	/**
	 * 职业卫生安全生产第一责任人 电话
	 */
	@EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
	private String occLeaderTel;

	/**
	 * 安全总监/管理人姓名（无总监时填写安全员姓名）
	 */
	@EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
	private String occManagerName;

	/**
	 * 安全总监/管理人 电话
	 */
	@EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
	private String occManagerTel;


	/**
	 * 辐射安全管理机构负责人/分管负责人姓名（无负责人时填写安全员姓名）
	 */
	@EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
	private String mainLeaderName;

	/**
	 * 辐射安全管理机构负责人/分管负责人 电话
	 */
	@EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
	private String mainLeaderTel;


	/**
	 * 创建时间
	 */
	private Date createDate;
	/**
	 * Held as a Long, unlike the Date field above it; like other fields without a TableField
	 * annotation it maps to a column by MyBatis-Plus naming rules.
	 */
	private Long createBy;

	/**
	 * 修改时间
	 */
	private Date updateDate;
	/**
	 * Pairs with updateDate; with chained setters, both can be set in a single expression when a
	 * row is modified.
	 */
	private Long updateBy;



	/**
	 * 是否有效
	 */
	private Boolean isValid;


	/**
	 * 来源 1-supcom；2-sys_company
	 */
	private Integer dataSource;
	/**
	 * 关联上位表的id
	 */
	private String dataSourceId;

	/**
	 * logo文件地址
	 */
	private String logoFileUrl;


	/**
	 * Carries no EncryptField marker, so unlike the contact fields above it is not routed through
	 * the framework's encryption processing.
	 */
	private String corpCcExtend;


	/**
	 * 经度
	 */
	private String lng;
	/**
	 * 纬度
	 */
	private String lat;
	/**
	 * 处罚信息数量
	 */
	private Integer punishNum;
	/**
	 * 是否含有放工类 违规违法行为
	 */
	private Boolean isDec;


	/**
	 * 是否是上报
	 */
	private Boolean isReport;

	/**
	 * 所属区域/所属园区
	 * (字典 CompBelongRegion)
	 */
	private Long belongToRegion;

	/**
	 * 是否为可靠单位（字典-是否）
	 */
	private Boolean isReliable;


	/**
	 * 默认同步的数据来源，1-sys_company,2-supcom(挂载站点公司信息)
	 * 0 同步无效
	 * -1 位变更的企业不操作
	 */
	private Integer syncSourceType;

}

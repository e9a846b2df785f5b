package cn.belrilia.radiationTraining.modules.training.entity.enroll;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 培训课程报名明细实体类对象 tu_enroll_detail
 */
@Data
@Accessors(chain = true)
@TableName("tu_enroll_detail")
public class TuEnrollDetail implements Serializable
{
	/**
	 * Fixed serialization version. Serialized copies stay readable after fields are added or
	 * removed, because missing fields default to null and unknown ones are skipped. Changing this
	 * value makes any stored or in-flight instance fail to deserialize with InvalidClassException.
	 * Changing a field's type, such as turning a Long id into a String, breaks deserialization
	 * even with this value unchanged.
	 */
	private static final long serialVersionUID = 1L;

	/** 主键id */
	@TableId(value = "id", type = IdType.ASSIGN_ID)
	private Long id;
	/** 培训机构id */
	private Long tid;
	/** 用户id */
	private Long uid;
	/** 培训班级id */
	private Long enrollId;
	/** 课程id，该字段已废弃 */
	@Deprecated
	private Long cid;
	/** 课程id */
	private Long hseCid;
	/** 数据导入时, EXCEL中用户的唯一Id */
	private String importedId;
	/** 数据导入时，原EXCEL文件的批次号 */
	private String importedBatchCode;
	/** 用户名/姓名 */
	private String uname;
	/** 用户邮箱 */
	private String email;
	/** 用户手机号码 */
	private String phone;
	/** 人员类型code */
	private String personTypeCode;
	/** 证件号码 */
	private String idCard;
	/** 报名来源 */
	private Integer enrollSource;
	/** 报名时间 */
	private Date enrollTime;
	/** 已完成课程数 */
	private Integer studiedProgress;
	/** 课程总数量 */
	private Integer studyProgressTotal;
	/** 已完成考试次数 */
	private Integer testedProgress;
	/** 考试总次数 */
	private Integer testProgressTotal;
	/** 训练状态 */
	private Integer trainStatus;
	/** 训练方式 */
	private Integer trainMode;
	/** 学习课时数 */
	private Double studiedClassHour;
	/** 通过课时数 */
	private Double passClassHour;
	/** 课时总数 */
	private Double classHourTotal;
	/** 单位名称 */
	private String cname;
	/** 单位信用代码 */
	private String creditCode;
	/** 是否有参加考试 */
	private Integer hasBegunTest;
	/** 考试最早可用时间 */
	private Date examEarliestTime;
	/** 重考次数 */
	private Integer retestLimit;
	/** 是否已缴费 */
	private Integer hasPaid;
	/** 数据同步状态 */
	private Integer synState;
	/** 数据同步失败原因 */
	private String synDes;
	/** 考试状态 */
	private Integer testStatus;
	/** 创建时间 */
	private Date createTime;
	/** 修改时间 */
	private Date updateTime;
	/** 创建人 */
	private Long createBy;
	/** 最后操作人 */
	private Long updateBy;
	/** 最后操作人名字 */
	private String updateName;
	/** 是否有效记录 */
	private Boolean isValid;

}

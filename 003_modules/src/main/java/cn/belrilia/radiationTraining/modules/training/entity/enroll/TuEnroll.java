/*
 * Maps one unit's enrolment in a training. It records the training (tid), the enrolling user and
 * unit, the issuing supervisory unit, the counts enrolled and certified, the training status, the
 * enrolment source and the training mode. importedId and importedBatchCode are filled for rows
 * brought in by import, and syncState with synDes record the data sync outcome. isValid is a
 * Boolean with no logical-delete annotation, so it is not filtered automatically.
 */
package cn.belrilia.radiationTraining.modules.training.entity.enroll;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 单位培训报名实体类对象 tu_enroll
 */
@Data
@Accessors(chain = true)
@TableName("tu_enroll")
public class TuEnroll implements Serializable
{
	private static final long serialVersionUID = 1L;

	/** 主键id */
	@TableId(value = "id", type = IdType.ASSIGN_ID)
	private Long id;
	/** 培训id */
	private Long tid;
	/** 报名操作人id */
	private Long uid;
	/** 单位id */
	private Long cid;
	/** 职业健康在线单位id */
	private Long hseCid;
	/** 数据导入时, 原系统培训项目的id */
	private String importedId;
	/** 数据导入时，原EXCEL文件的批次号 */
	private String importedBatchCode;
	/** 单位名称 */
	private String companyName;
	/** 单位信用代码 */
	private String creditCode;
	/** 报名时间 */
	private Date enrollTime;
	/** 报名人数 */
	private Integer enrollNum;
	/** 已取证人数 */
	private Integer hasCertificateNum;
	/** 培训状态（TuEnrollStatusEnum：0-退回；1-待培训；2-培训中；4-培训结束；5-草稿） */
	private Integer trainStatus;
	/** 报名来源（CropEnrollSourceEnum） */
	private Integer source;
	/** 培训模式（TrainingModeEnum） */
	private Integer trainMode;
	/** 发证（监管）单位id */
	private Long issueUnitId;
	/** 发证（监管）单位名称 */
	private String issueUnitName;
	/** 数据同步状态（0 未处理，1 成功 ，2失败） */
	private Integer syncState;
	/** 数据同步结果描述 */
	private String synDes;
	/** 创建时间 */
	private Date createTime;
	/** 修改时间 */
	private Date updateTime;
	/** 创建人 */
	private Long createBy;
	/** 最后操作人 */
	private Long updateBy;
	/** 是否有效记录 */
	private Boolean isValid;

}

/*
 * Stores an extra certificate number for one enrolment detail row, together with the certificate's
 * type and name. detailId is the only link back to that detail, and the id is assigned by
 * MyBatis-Plus on insert.
 */
package cn.belrilia.radiationTraining.modules.training.entity.enroll;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 特殊证书编号 tu_special_certificate_no
 */
@Data
@TableName("tu_special_certificate_no")
public class TuSpecialCertificateNo implements Serializable
{
	private static final long serialVersionUID = 1L;

	/** 主键id */
	@TableId(value = "id", type = IdType.ASSIGN_ID)
	private Long id;
	/** 报名明细id（tu_enroll_detail.id） */
	private Long detailId;
	/** 证书类型 */
	private String type;
	/** 证书名称 */
	private String name;
	/** 证书编号 */
	private String number;
	/** 创建人 */
	private Long createBy;
	/** 创建时间 */
	private Date createTime;

}

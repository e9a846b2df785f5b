/*
 * Maps one row of the certificate table, a named certificate category that can be switched on or
 * off through status. The id is assigned by MyBatis-Plus on insert. isValid is the logical-delete
 * flag, so mapper deletes mark the row instead of removing it, and mapper queries skip marked
 * rows.
 */
package cn.belrilia.radiationTraining.modules.training.entity.certificate;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableLogic;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 证书（培训关联的证书类别）certificate
 */
@Data
@TableName("certificate")
public class Certificate implements Serializable {

    private static final long serialVersionUID = 1L;

    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;
    /** 证书名称 */
    private String name;
    /** 状态（0-禁用；1-启用） */
    private Integer status;
    /** 创建人 */
    private Long createBy;
    /** 创建时间 */
    private Date createTime;
    /** 修改人 */
    private Long updateBy;
    /** 修改时间 */
    private Date updateTime;
    /** 是否有效 */
    @TableLogic
    private Integer isValid;
}

/*
 * Maps a row of sys_company_staff linking a unit through cid to a person whose staffId is a
 * sys_user_info id. Unlike UserLoginWeixin, SysUserInfo and the other sys entities beside it, it
 * does not extend BaseBean, so it declares its own creator, updater, timestamps and validity flag,
 * and its Lombok equals and hashCode compare only these fields.
 */
package cn.belrilia.radiationTraining.modules.sys.entity.user.info;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 单位人员关系表
 */
@Data
@Accessors(chain = true)
@TableName("sys_company_staff")
public class SysCompanyStaff implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Assigned by MyBatis-Plus on insert when left null.
     */
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;

    /**
     * 单位id
     */
    private Long cid;

    /**
     * 人员id（sys_user_info.id）
     */
    private Long staffId;

    /**
     * 来源：1单位导入，2报名
     */
    private Integer source;

    private Long createBy;

    private Long updateBy;

    private Date createDate;

    private Date updateDate;

    /**
     * 是否有效
     */
    private Integer isValid;
}

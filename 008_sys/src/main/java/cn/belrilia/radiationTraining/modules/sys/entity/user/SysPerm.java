/*
 * Maps a sys_perm row to an entity holding name, key and remark text; SysRolePerm rows point at it
 * by permId.
 */
package cn.belrilia.radiationTraining.modules.sys.entity.user;

import cn.belrilia.radiationTraining.core.framework.model.BaseBean;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Getter;
import lombok.Setter;

/**
 * 权限表
 */
@Getter
@Setter
@TableName("sys_perm")
public class SysPerm extends BaseBean {
  private static final long serialVersionUID = -3145325096819143850L;

  /**
   * When id is null at insert, MyBatis-Plus assigns a generated Long id.
   */
  @TableId(value = "id", type = IdType.ASSIGN_ID)
  private Long id;

  private String spName;

  private String spKey;

  private String spRemark;
}

/*
 * Maps a sys_role_perm row pairing one roleId with one permId, so the rows that share a roleId
 * list the permIds linked to it.
 */
package cn.belrilia.radiationTraining.modules.sys.entity.user;

import cn.belrilia.radiationTraining.core.framework.model.BaseBean;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Getter;
import lombok.Setter;

/**
 * 角色-权限表
 */
@Getter
@Setter
@TableName("sys_role_perm")
public class SysRolePerm extends BaseBean {
  private static final long serialVersionUID = -1705582819878813395L;

  /**
   * A null id is filled by MyBatis-Plus on insert.
   */
  @TableId(value = "id", type = IdType.ASSIGN_ID)
  private Long id;

  private Long roleId;

  private Long permId;
}

/*
 * Maps a sys_user_role row linking one userId to one roleId; together with SysRolePerm it joins
 * users through roles to SysPerm entries.
 */
package cn.belrilia.radiationTraining.modules.sys.entity.user;

import cn.belrilia.radiationTraining.core.framework.model.BaseBean;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Getter;
import lombok.Setter;

/**
 * 用户-角色表
 */
@Getter
@Setter
@TableName("sys_user_role")
public class SysUserRole extends BaseBean {
  private static final long serialVersionUID = 5618737880837883924L;

  /**
   * MyBatis-Plus generates this id on insert if it is unset.
   */
  @TableId(value = "id", type = IdType.ASSIGN_ID)
  private Long id;

  private Long userId;

  private Long roleId;
}

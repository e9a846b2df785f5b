/*
 * Maps a sys_user row to an entity whose chained Lombok setters return the same object, so several
 * fields can be set in one expression. Username, phone, email and name carry the EncryptField
 * annotation with the ACCURATE processing type, while salt and password do not. sysUserInfo is
 * carried alongside the row but is not a table column.
 */
package cn.belrilia.radiationTraining.modules.sys.entity.user;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;
import cn.belrilia.radiationTraining.core.framework.model.BaseBean;
import cn.belrilia.radiationTraining.modules.sys.entity.user.info.SysUserInfo;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

/**
 * 用户表
 */
@Getter
@Setter
@Accessors(chain = true)
@TableName(value = "sys_user")
public class SysUser extends BaseBean {
  private static final long serialVersionUID = -4365937093997566935L;

  /**
   * Filled with a generated Long by MyBatis-Plus when a user is inserted without an id.
   */
  @TableId(value = "id", type = IdType.ASSIGN_ID)
  private Long id;

  @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
  private String username;

  @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
  private String phone;

  @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
  private String email;

  private String salt;

  private String password;

  private String avatar;

  @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
  private String name;

  private Integer userType;

  private Integer resource;

  private Long areaId;

  private Integer isTest;

  private Integer superviseIsHide;

  private Integer hasRegisteredXh;

  private Long token;

  private Integer isForbidden;

  private Integer isChangePwd;

  private Boolean isDefaultPwd;

  private Date pwdUpdateTime;

  private String zlbUserId;

  /**
   * exist = false keeps MyBatis-Plus from reading or writing this field, so it stays null unless
   * code sets it after loading.
   */
  @TableField(exist = false)
  private SysUserInfo sysUserInfo;
}

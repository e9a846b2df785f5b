/*
 * Maps a sys_company row to an entity; Lombok's @Data supplies accessors, toString, equals and
 * hashCode, and chained setters return the object itself. Equality also compares the BaseBean
 * fields, so two companies with equal columns but different base fields are not equal.
 */
package cn.belrilia.radiationTraining.modules.sys.entity.user.info;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;
import cn.belrilia.radiationTraining.core.framework.model.BaseBean;

import com.baomidou.mybatisplus.annotation.FieldStrategy;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

/**
 * 企业表
 */
@Data
@EqualsAndHashCode(callSuper = true)
@NoArgsConstructor
@Accessors(chain = true)
@TableName("sys_company")
public class SysCompany extends BaseBean {
  private static final long serialVersionUID = 5606754070227400833L;

  /**
   * Generated by MyBatis-Plus on insert when unset.
   */
  @TableId(value = "id", type = IdType.ASSIGN_ID)
  private Long id;

  /**
   * updateStrategy NEVER leaves userId out of the SET clause of MyBatis-Plus updates built from
   * this entity, so the value stored at insert is kept.
   */
  @TableField(updateStrategy = FieldStrategy.NEVER)
  private Long userId;

  private Long hseCid;

  private String name;

  private String creditCode;

  private Long areaId;

  private String areaAddress;

  private String address;

  private String industryCode;

  @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
  private String contact;

  @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
  private String contactTel;

  private Integer trainingTimes;

  private Integer resource;

  private Integer belongType;

  private Integer businessState;
}

/*
 * Maps one data dictionary entry in sys_param. An entry points to its parent both by id and by
 * code, and carries its own code, name and description, the updater's name, and flags for disabled
 * and system default.
 */
package cn.belrilia.radiationTraining.modules.sys.entity.sys;

import cn.belrilia.radiationTraining.core.framework.model.BaseBean;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

/**
 * 数据字典表
 */
@Data
@EqualsAndHashCode(callSuper = true)
@Accessors(chain = true)
@TableName("sys_param")
public class SysParam extends BaseBean {

    private static final long serialVersionUID = 1L;

    /**
     * IdType.INPUT: MyBatis-Plus generates no id here, so the caller must supply it before insert.
     */
    @TableId(value = "id", type = IdType.INPUT)
    private Long id;

    /**
     * 父id
     */
    private Long pid;

    /**
     * 父编码
     */
    private String pcode;

    /**
     * 编码
     */
    private String code;

    /**
     * 名称
     */
    private String name;

    /**
     * 描述
     */
    private String description;

    /**
     * 更新人
     */
    private String updator;

    /**
     * 是否禁用
     */
    private Integer isForbidden;

    /**
     * 是否系统默认
     */
    private Integer isDefault;
}

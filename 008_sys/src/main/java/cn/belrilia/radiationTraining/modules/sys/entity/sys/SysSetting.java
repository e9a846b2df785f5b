/*
 * Maps one system setting in sys_setting: a code to find it by, a display name, the value as a
 * string, a type, a description and the updater. desc is a reserved word in SQL, so its column is
 * quoted with backticks in the mapping. The sync test stores the last-copy time under codes 20001
 * to 20003 as a formatted date-time string.
 */
package cn.belrilia.radiationTraining.modules.sys.entity.sys;

import cn.belrilia.radiationTraining.core.framework.model.BaseBean;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

/**
 * 系统参数表
 */
@Data
@EqualsAndHashCode(callSuper = true)
@Accessors(chain = true)
@TableName("sys_setting")
public class SysSetting extends BaseBean {

    private static final long serialVersionUID = 1L;

    /**
     * ASSIGN_ID makes MyBatis-Plus generate the id when it is null.
     */
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;

    /**
     * 参数编码
     */
    private String code;

    /**
     * 参数名称
     */
    private String name;

    /**
     * 参数值
     */
    private String value;

    /**
     * 参数类型
     */
    private String type;

    /**
     * 描述
     */
    @TableField("`desc`")
    private String desc;

    /**
     * 更新人
     */
    private String updator;
}

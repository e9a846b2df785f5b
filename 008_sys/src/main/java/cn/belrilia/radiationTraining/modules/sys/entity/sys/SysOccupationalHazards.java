/*
 * Maps the two-level list of occupational hazard factors in sys_occupational_hazards. Level 1 rows
 * are categories and level 2 rows are factors that point to their category by pid. Each row has
 * its own code, the category code in type, a name and a disabled flag.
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
 * 职业病危害因素表
 */
@Data
@EqualsAndHashCode(callSuper = true)
@Accessors(chain = true)
@TableName("sys_occupational_hazards")
public class SysOccupationalHazards extends BaseBean {

    private static final long serialVersionUID = 1L;

    /**
     * ASSIGN_ID makes MyBatis-Plus generate the id when it is null.
     */
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;

    /**
     * 父id
     */
    private Long pid;

    /**
     * 编码
     */
    private String code;

    /**
     * 名称
     */
    private String name;

    /**
     * 类别编码
     */
    private String type;

    /**
     * 层级：1类别，2因素
     */
    private Integer level;

    /**
     * 是否禁用
     */
    private Integer isForbidden;
}

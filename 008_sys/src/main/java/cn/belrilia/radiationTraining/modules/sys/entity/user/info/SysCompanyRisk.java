/*
 * Maps a row of sys_company_risk, one hazard factor recorded against a unit through cid with its
 * code, name, category and level. Lombok adds chained setters and equals and hashCode that include
 * BaseBean fields.
 */
package cn.belrilia.radiationTraining.modules.sys.entity.user.info;

import cn.belrilia.radiationTraining.core.framework.model.BaseBean;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

/**
 * 单位危害因素表
 */
@Data
@EqualsAndHashCode(callSuper = true)
@Accessors(chain = true)
@TableName("sys_company_risk")
public class SysCompanyRisk extends BaseBean {

    private static final long serialVersionUID = 1L;

    /**
     * Left null on insert so that MyBatis-Plus assigns it through ASSIGN_ID.
     */
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;

    /**
     * 单位id
     */
    private Long cid;

    /**
     * 危害因素编码
     */
    private String code;

    /**
     * 危害因素名称
     */
    private String name;

    /**
     * 危害因素类别
     */
    private String type;

    /**
     * 层级
     */
    private Integer level;
}

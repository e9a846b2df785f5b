/*
 * Input for syncing a unit's hazard factors; its fields match SysCompanyRisk apart from id, which
 * the entity fills through ASSIGN_ID, and it extends no shared base class.
 */
package cn.belrilia.radiationTraining.modules.sys.param.sys;

import java.io.Serializable;

import lombok.Data;

/**
 * 同步单位危害因素参数
 */
@Data
public class AddSysCompanyRiskParam implements Serializable {

    private static final long serialVersionUID = 1L;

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

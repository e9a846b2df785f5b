package cn.belrilia.radiationTraining.modules.training.param.toT;

import lombok.Data;

/**
 * @description: 单位类
 **/
@Data
public class TechCompany {

    /**
     * 技术指导单位名称
     */
    private String techName;

    /**
     *  同步人员类型
     */
    private String personTypeName;
}

package cn.belrilia.radiationTraining.modules.training.param.toT;

/**
 * @description: 单位类
 **/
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

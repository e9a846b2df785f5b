package cn.belrilia.radiationTraining.modules.training.param.toT;

import java.util.Date;
import java.util.List;

import lombok.Data;

/**
 * @description: 同步培训基本信息
 **/
@Data
public class SynTrainingBaseInfo {

    /**
     * 培训id
     */
    private Long trainingId;

    /**
     * 培训名称
     */
    private String trainName;

    /**
     * 培训开始时间
     */
    private Date trainStarTime;

    /**
     * 培训结束时间
     */
    private Date trainEndTime;

    /**
     * 主办方
     */
    private String creator;

    /**
     * 技术指导单位(多个)
     */
    List<TechCompany> techCompanyList;


}

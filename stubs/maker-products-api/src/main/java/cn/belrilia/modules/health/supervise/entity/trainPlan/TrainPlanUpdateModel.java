package cn.belrilia.modules.health.supervise.entity.trainPlan;

import java.io.Serializable;

import lombok.Data;

/**
 * Stand-in for the maker's health-platform model of a company's training status in one plan (no
 * registry serves it).
 */
@Data
public class TrainPlanUpdateModel implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 企业id
     */
    private Long cid;

    /**
     * 培训计划（培训）id
     */
    private Long reportId;

    /**
     * 单位负责人培训状态
     */
    private Byte keyPersonStatus;

    /**
     * 单位管理人员培训状态
     */
    private Byte managePersonStatus;
}

package cn.belrilia.modules.health.supervise.entity.trainPlan;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * Stand-in for the maker's health-platform model of a synced training (no registry serves it).
 */
@Data
public class SyncTrainInfoModel implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 培训id
     */
    private Long trainId;

    /**
     * 培训名称
     */
    private String trainName;

    /**
     * 培训开始时间
     */
    private Date trainTimeBegin;

    /**
     * 培训结束时间
     */
    private Date trainTimeEnd;

    /**
     * 培训类型
     */
    private String trainType;

    /**
     * 培训区域
     */
    private Long areaId;

    /**
     * 操作人
     */
    private String operater;

    /**
     * 操作单位
     */
    private String companyName;

    /**
     * 创建人
     */
    private Long createBy;

    /**
     * 变更类型 2：新增、上架 3：下架、导入
     */
    private Byte changeType;

    /**
     * 变更原因
     */
    private String changeReason;

    /**
     * 是否有效，false为删除
     */
    private Boolean isValid;
}

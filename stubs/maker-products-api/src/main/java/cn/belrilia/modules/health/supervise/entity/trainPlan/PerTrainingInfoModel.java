package cn.belrilia.modules.health.supervise.entity.trainPlan;

import java.io.Serializable;

import lombok.Data;

/**
 * Stand-in for the maker's health-platform model that deletes or restores one person's training
 * record (no registry serves it).
 */
@Data
public class PerTrainingInfoModel implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 在线培训id
     */
    private Long onlineTrainId;

    /**
     * 企业id
     */
    private Long cid;

    /**
     * 操作类型 1：删除 2：恢复
     */
    private Byte operationType;

    /**
     * 培训用户id
     */
    private Long trainUserId;

    /**
     * 操作人
     */
    private Long updateBy;
}

package cn.belrilia.modules.health.supervise.model.onlineTrain;

import java.io.Serializable;

import lombok.Data;

/**
 * Stand-in for the maker's health-platform model of a trained person (no registry serves it): a
 * message when the look-up or change failed.
 */
@Data
public class TrainStaffInfoModel implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 失败原因，成功时为null
     */
    private String message;

    /**
     * 培训用户id
     */
    private Long trainUserId;

    /**
     * 身份证号
     */
    private String idCard;

    /**
     * 姓名
     */
    private String staffName;

    /**
     * 手机号
     */
    private String mobile;
}

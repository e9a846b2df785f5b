package cn.belrilia.modules.health.supervise.entity.trainPlan;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * Stand-in for the maker's health-platform model of one person's training attendance and
 * certificate (no registry serves it).
 */
@Data
public class TrainAttendModel implements Serializable {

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
     * 新企业id
     */
    private Long newCid;

    /**
     * 身份证号
     */
    private String idCard;

    /**
     * 新身份证号
     */
    private String newIdCard;

    /**
     * 姓名
     */
    private String staffName;

    /**
     * 操作类型
     */
    private Byte operationType;

    /**
     * 培训用户id
     */
    private Long trainUserId;

    /**
     * 证书类型
     */
    private String certType;

    /**
     * 证书编号
     */
    private String certNo;

    /**
     * 发证时间
     */
    private Date certCreateDate;

    /**
     * 有效期至
     */
    private Date validityDate;

    /**
     * 复训时间
     */
    private Date repeatData;

    /**
     * 证书文件
     */
    private String fileId;

    /**
     * 手机号
     */
    private String mobile;

    /**
     * 报名来源 3：在线培训 4：其他
     */
    private Byte enrollSource;
}

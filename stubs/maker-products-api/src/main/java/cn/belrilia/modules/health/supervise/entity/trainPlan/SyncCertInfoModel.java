package cn.belrilia.modules.health.supervise.entity.trainPlan;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * Stand-in for the maker's health-platform model of a synced certificate (no registry serves it).
 */
@Data
public class SyncCertInfoModel implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 培训id
     */
    private Long trainId;

    /**
     * 姓名
     */
    private String staffName;

    /**
     * 身份证号
     */
    private String idCard;

    /**
     * 企业id
     */
    private Long cid;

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
     * 培训用户id
     */
    private Long trainUserId;
}

package cn.belrilia.modules.health.supervise.entity.trainPlan;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * Stand-in for the maker's health-platform model of a special-committee (offline) training
 * certificate (no registry serves it).
 */
@Data
public class RaTuCertificateModel implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 证书id
     */
    private Long id;

    /**
     * 培训id
     */
    private Long tid;

    /**
     * 姓名
     */
    private String uname;

    /**
     * 身份证号
     */
    private String idCard;

    /**
     * 证书类型
     */
    private String certType;

    /**
     * 证书编号
     */
    private String certificateNo;

    /**
     * 企业id
     */
    private Long cid;

    /**
     * 发证时间
     */
    private Date issueTime;

    /**
     * 有效期至
     */
    private Date invalidDate;

    /**
     * 证书文件id
     */
    private Long pdfFileId;

    /**
     * 证书文件地址
     */
    private String pdfUrl;
}

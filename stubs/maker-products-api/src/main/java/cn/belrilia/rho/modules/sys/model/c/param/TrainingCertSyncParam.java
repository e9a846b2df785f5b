package cn.belrilia.rho.modules.sys.model.c.param;

import java.io.Serializable;
import java.time.LocalDate;
import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * Stand-in for the maker's radiation-health parameters of a synced training certificate (no
 * registry serves it).
 */
@Data
@Accessors(chain = true)
public class TrainingCertSyncParam implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 身份证号
     */
    private String idCard;

    /**
     * 姓名
     */
    private String name;

    /**
     * 来源培训id
     */
    private Long sourceTrainingId;

    /**
     * 来源报名id
     */
    private Long sourceEnrollId;

    /**
     * 来源证书id
     */
    private Long sourceCertId;

    /**
     * 来源人员id
     */
    private Long sourceStaffId;

    /**
     * 企业id
     */
    private Long cid;

    /**
     * 培训机构id
     */
    private Long techId;

    /**
     * 培训机构名称
     */
    private String techName;

    /**
     * 证书类型
     */
    private String certType;

    /**
     * 证书编号
     */
    private String certNo;

    /**
     * 发证日期
     */
    private LocalDate issuanceDate;

    /**
     * 证书有效期
     */
    private LocalDateTime certValidDate;

    /**
     * 培训名称
     */
    private String trainingName;

    /**
     * 培训开始日期
     */
    private LocalDate trainingBeginDate;

    /**
     * 培训结束日期
     */
    private LocalDate trainingEndDate;

    /**
     * 培训类型 1：初次 0：继续
     */
    private String trainingType;

    /**
     * 培训结果 1：合格
     */
    private Integer result;

    /**
     * 培训内容
     */
    private String trainingContent;

    /**
     * 培训学时
     */
    private String trainingHours;

    /**
     * 证书文件地址
     */
    private String ossUrl;

    /**
     * 来源文件id
     */
    private Long sourceFileId;

    /**
     * 文件名
     */
    private String fileName;

    /**
     * 文件大小
     */
    private Long fileSize;

    /**
     * 文件扩展名
     */
    private String fileExt;

    /**
     * 文件哈希
     */
    private String fileHash;

    /**
     * 上传者IP
     */
    private String creatorIp;
}

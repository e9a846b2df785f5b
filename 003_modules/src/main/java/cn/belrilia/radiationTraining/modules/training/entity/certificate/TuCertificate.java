/*
 * Maps one row of the tu_certificate table to a MyBatis-Plus entity, using the table's column
 * names converted from camel case. Lombok's @Data generates the getters, setters, equals, hashCode
 * and toString. The class is Serializable, so instances can be written out with their holder,
 * name, numbering, training, PDF, image and sync fields.
 */
package cn.belrilia.radiationTraining.modules.training.entity.certificate;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * from mysql.tu_certificate;
 */
@Data
@TableName("tu_certificate")
public class TuCertificate  implements Serializable {

    /**
     * Fixed version tag, so Java serialization still accepts stored instances after compatible
     * field changes.
     */
    private static final long serialVersionUID = 1L;

    /**
     * With ASSIGN_ID, MyBatis-Plus generates a Long key on insert when id is still null, rather
     * than relying on database auto-increment.
     */
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;
    private Long uid;
    private Long tid;
    private Long enrollDetailId;
    // 导入id 暂放 idcard+"-"+"certNo"
    private String importedId;
    private String importedBatchCode;
    private Integer enrollSource;
    private String name;
    private String certType;
    private String uname;
    private String sex;
    private String idCard;
    private String areaId;
    private Integer year;
    // 同一年内 不同证书序列号 不同 如 F1中的F FD1中的D
    private Integer serialNo;
    private String certificateNo;
    // 涉源岗位特有 F1
    private String qualificationCertNo;
    private String trainingName;
    private String trainingUnitName;
    // 负责人单位(负责人的职务)
    private String unitName;
    // 复训
    private String trainType;
    private Date issueTime;
    private Date trainStarDate;
    private Date trainEndDate;
    private Date invalidDate;
    // 待定
    private Date reviewDate;
    private Long pdfFileId;
    private String pdfUrl;
    private String imgUrl;
    private Long backgroundId;
    // 待定
    private String sealUrl;
    // 0 未处理，1 成功 ，2失败 备用
    private Integer syncState;
    private String syncDes;

    private Long createBy;
    private Date createTime;
    private Long updateBy;
    private Date updateTime;
    private Boolean isValid;

    // 非表字段
    @TableField(exist=false)
    private String desensitizationIdCard;
}

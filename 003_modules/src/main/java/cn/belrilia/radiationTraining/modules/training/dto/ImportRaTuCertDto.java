/*
 * Holds one data row of the certificate import spreadsheet. EasyExcel fills the fourteen annotated
 * fields by column position 0 to 13, and tid, status and cid are skipped when reading, so they are
 * set by code outside this class. The three hand-written getters turn the free-text cells for ID
 * type, certificate type and training result into codes, returning null where the text is missing
 * or not recognised. They expose idCardType, certType and trainingResult as properties whose names
 * match RaTuCertificate fields.
 */
package cn.belrilia.radiationTraining.modules.training.dto;

import cn.belrilia.radiationTraining.modules.training.enums.TrainingPersonTypeEnum;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 放射专委会培训证书导入行（Excel 前两行为表头）
 */
@Data
public class ImportRaTuCertDto implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 培训id（导入时由监听器设置） */
    @ExcelIgnore
    private Long tid;
    /** 状态（导入时由监听器设置） */
    @ExcelIgnore
    private Integer status;
    /** 单位id（校验时按单位名称、信用代码匹配） */
    @ExcelIgnore
    private Long cid;

    /**
     * Columns are bound by index, not header text, so moving a column in the sheet changes which
     * field each cell lands in.
     */
    @ExcelProperty(index = 0)
    private String uname;
    /** 身份证明类型（身份证、其他） */
    @ExcelProperty(index = 1)
    private String idCardTypeStr;
    @ExcelProperty(index = 2)
    private String idCard;
    /** 出生日期（身份证时由号码得出） */
    @ExcelProperty(index = 3)
    private Date birthday;
    /** 性别（身份证时由号码得出） */
    @ExcelProperty(index = 4)
    private String sex;
    /** 所在用人单位名称 */
    @ExcelProperty(index = 5)
    private String unitName;
    /** 所在用人单位社会统一信用代码 */
    @ExcelProperty(index = 6)
    private String unitCreditCode;
    /** 证书类型（人员类型名称） */
    @ExcelProperty(index = 7)
    private String certTypeStr;
    /** 培训类型 */
    @ExcelProperty(index = 8)
    private String trainType;
    @ExcelProperty(index = 9)
    private String certificateNo;
    /** 证书发证日期 */
    @ExcelProperty(index = 10)
    private Date issueTime;
    /** 证书有效期 */
    @ExcelProperty(index = 11)
    private Date invalidDate;
    /** 培训结果（合格、不合格） */
    @ExcelProperty(index = 12)
    private String trainingResultStr;
    /** 发证单位 */
    @ExcelProperty(index = 13)
    private String trainingUnitName;

    /**
     * 身份证明类型：身份证为 1，其他为 2，空为 null
     */
    public Integer getIdCardType() {
        if (idCardTypeStr == null) {
            return null;
        }
        // Only the exact text 身份证 gives 1; any other non-null text, such as 护照, falls to 2.
        return "身份证".equals(idCardTypeStr) ? 1 : 2;
    }

    /**
     * 证书类型编码，由证书类型名称（人员类型名称）得出，未知名称为 null
     */
    public String getCertType() {
        if (certTypeStr == null) {
            return null;
        }
        // Exact name match over every person type, e.g. 放射工作人员 gives 300002; 非医用放射工作人员 is its own
        // entry, so partial text never matches.
        for (TrainingPersonTypeEnum e : TrainingPersonTypeEnum.values()) {
            if (e.getName().equals(certTypeStr)) {
                return e.getValue();
            }
        }
        return null;
    }

    /**
     * 培训结果：合格为 1，不合格为 0，其他为 null
     */
    public Integer getTrainingResult() {
        // The constant is on the left of equals, so a null cell falls through both checks to null
        // instead of throwing.
        if ("合格".equals(trainingResultStr)) {
            return 1;
        }
        if ("不合格".equals(trainingResultStr)) {
            return 0;
        }
        return null;
    }
}

/*
 * Holds one front-end user row for Excel export through EasyExcel: each @ExcelProperty field
 * becomes a column headed by its label, and id is kept out of the sheet. getCertType turns a
 * stored certificate-type code into its certificate title.
 */
package cn.belrilia.radiationTraining.modules.training.vo.training;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;
import com.alibaba.excel.annotation.format.DateTimeFormat;

import java.io.Serializable;

import lombok.Data;

/**
 * @Description:TrainHomeUserExportVo 前台用户导出信息
 */

@Data
public class TrainHomeUserExportVo implements Serializable {

    private static final long serialVersionUID = -3610781448415243328L;

    /**
     * Carried with the row for lookups, but excluded from the exported columns.
     */
    @ExcelIgnore
    private Long id;

    @ExcelProperty("人员姓名")
    private String name;

    @ExcelProperty("所在单位")
    private String companyName;

    @ExcelProperty("行政区划")
    private String areaName;

    @ExcelProperty("账号")
    private String userName;

    @ExcelProperty("证书类型")
    private String certType;

    @ExcelProperty("证书编号")
    private String certificateNo;

    @ExcelProperty("发证单位")
    private String trainingUnitName;

    @DateTimeFormat("yyyy-MM-dd")
    @ExcelProperty("取证时间")
    private String issueTime;

    @DateTimeFormat("yyyy-MM-dd")
    @ExcelProperty("证书有效期")
    private String invalidDate;

    /**
     * Replaces the getter Lombok would generate, so callers get a title instead of the raw code.
     * For example, "200002" yields the management-personnel certificate title. Null gives an empty
     * string, and any unlisted code is returned unchanged.
     */
    public String getCertType() {
        if(certType == null) {
            return "";
        }
        if(certType.equals("200001")) {
            return "主要负责人职业卫生管理培训合格证书";
        }else if (certType.equals("200002")) {
            return "职业卫生管理人员职业卫生管理培训合格证";
        }
        else if (certType.equals("300003")) {
            return "非医用放射工作人员职业卫生管理培训合格证";
        }else {
            return certType;
        }
    }
}

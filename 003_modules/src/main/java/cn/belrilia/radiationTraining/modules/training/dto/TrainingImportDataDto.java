/*
 * Holds one spreadsheet row of a training import. Columns 0 to 13 are read by position through
 * EasyExcel's ExcelProperty index into unit, training period, area, report time, employee,
 * certificate and imported training fields. The fields at the end have no index, so they are not
 * read from the sheet and stay null until other code sets them. Lombok's Data annotation generates
 * the accessors, equals, hashCode and toString.
 */
package cn.belrilia.radiationTraining.modules.training.dto;

import com.alibaba.excel.annotation.ExcelProperty;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class TrainingImportDataDto implements Serializable {

    /**
     * 单位id
     */
    @ExcelProperty(index = 0)
    @ApiModelProperty(value = "单位id")
    public Long cid;
    /**
     * 单位名称
     */
    @ExcelProperty(index = 1)
    @ApiModelProperty(value = "单位名称")
    public String unitName;

    /**
     * 培训开始时间
     */
    @ExcelProperty(index = 2)
    @ApiModelProperty(value = "培训开始时间")
    private Date trainStarTime;

    /**
     * 培训结束时间
     */
    @ExcelProperty(index = 3)
    @ApiModelProperty(value = "培训结束时间")
    private Date trainEndTime;

    /**
     * 培训区域id
     */
    @ExcelProperty(index = 4)
    @ApiModelProperty(value = "培训区域id")
    private Long trainArea;

    /**
     * Column 5 is the report date, between the training area and the employee columns. Moving any
     * index shifts which cell lands in each field.
     */
    @ExcelProperty(index = 5)
    @ApiModelProperty(value = "上报时间")
    private Date reportTime;

    /**
     * 员工姓名
     */
    @ExcelProperty(index = 6)
    @ApiModelProperty(value = "员工姓名")
    public String userName;

    /**
     * 员工身份证
     */
    @ExcelProperty(index = 7)
    @ApiModelProperty(value = "员工身份证")
    public String idCard;

    /**
     * 证书类型
     */
    @ExcelProperty(index = 8)
    @ApiModelProperty(value = "证书类型")
    public String certType;

    /**
     * 证书编号
     */
    @ExcelProperty(index = 9)
    @ApiModelProperty(value = "证书编号")
    public String certNo;

    /**
     * 取证日期
     */
    @ExcelProperty(index = 10)
    @ApiModelProperty(value = "取证日期")
    public Date issueTime;

    @ExcelProperty(index = 11)
    @ApiModelProperty(value = "证书有效截止日期")
    public Date invalidDate;

    /**
     * Column 12 keeps the sheet's training id as text, so non-numeric values still read. It is
     * separate from the numeric tid below.
     */
    @ExcelProperty(index = 12)
    @ApiModelProperty(value = "培训id(导入)")
    public String importedTid;

    @ExcelProperty(index = 13)
    @ApiModelProperty(value = "培训名称")
    public String trainingName;


    /**
     * This field and the ones after it have no ExcelProperty annotation, so they are not read from
     * sheet columns.
     */
    @ApiModelProperty(value = "用户id")
    public Long uid;

    @ApiModelProperty(value = "培训id")
    public Long tid;

    @ApiModelProperty(value = "单位报名id")
    public Long tuEnrollId;

    @ApiModelProperty(value = "个人报名id")
    public Long tuEnrollDetailId;

    @ApiModelProperty(value = "批次导入编码")
    public String importedBatchCode;
}

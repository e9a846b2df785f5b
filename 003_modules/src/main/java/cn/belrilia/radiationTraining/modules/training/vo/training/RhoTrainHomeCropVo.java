/*
 * Carries one employing unit's row of home-page statistics: training count and certificate counts
 * by staff type. Lombok's @Data generates the accessors. Fields marked @ExcelProperty become
 * spreadsheet columns under their Chinese headers, while @ExcelIgnore fields reach only the API
 * model.
 */
package cn.belrilia.radiationTraining.modules.training.vo.training;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

/**
 * <p>Description: 首页-用人单位统计对象</p>
 */
@Data
public class RhoTrainHomeCropVo implements Serializable {

    private static final long serialVersionUID = 7087607356621124465L;

    /**
     * Both ids stay out of the spreadsheet, but API callers still receive them to identify the
     * unit and its user.
     */
    @ExcelIgnore
    @ApiModelProperty("用人单位id")
    private Long unitId;
    @ExcelIgnore
    @ApiModelProperty("用人单位userId")
    private Long userId;

    @ExcelProperty("医院名称")
    @ApiModelProperty("用人单位")
    private String unitName;
    /**
     * The numeric area id is hidden from the API docs and left out of the export; only areaName is
     * shown.
     */
    @ExcelIgnore
    @ApiModelProperty(value = "行政区划", hidden = true)
    private Long areaId;
    @ExcelProperty("行政区划")
    @ApiModelProperty("行政区划名称")
    private String areaName;
    @ExcelProperty("培训次数")
    @ApiModelProperty("培训次数")
    private Integer trainNum;
    @ExcelProperty("放射工作人员有效证书数")
    @ApiModelProperty("'放射工作人员'有效证书数")
    private Integer workInvalidCertNum;
    @ExcelProperty("放射工作人员过期证书数")
    @ApiModelProperty("'放射工作人员'过期证书数")
    private Integer workOverDueNum;

    /**
     * Manager certificate counts stay on the object for the API but are omitted from the Excel
     * export.
     */
    @ExcelIgnore
    @ApiModelProperty("'管理人员'有效证书数")
    private Integer managerInvalidCertNum;
    @ExcelIgnore
    @ApiModelProperty("'管理人员'过期证书数")
    private Integer managerOverDueNum;
}

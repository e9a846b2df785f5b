/*
 * Holds one person's row for the home-page user list, with training times and a
 * certificate-validity flag. Lombok's @Data supplies every accessor except getIncludeValidCetStr.
 * That getter is written by hand, so its text comes from the numeric flag instead of the stored
 * field.
 */
package cn.belrilia.radiationTraining.modules.training.vo.training;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

/**
 * <p>Description: 首页-人员列表对象</p>
 */
@Data
public class RhoTrainHomeUserVo implements Serializable {

    private static final long serialVersionUID = 5312380245643066762L;

    @ExcelIgnore
    @ApiModelProperty("用户id")
    private Long userId;
    @ExcelProperty("人员姓名")
    @ApiModelProperty("姓名")
    private String name;
    @ExcelProperty("所在单位")
    @ApiModelProperty("单位名称")
    private String companyName;
    @ExcelProperty("行政区划")
    @ApiModelProperty("区域名称")
    private String areaName;
    @ExcelProperty("账号")
    @ApiModelProperty("账号")
    private String userName;
    @ExcelProperty("培训次数")
    @ApiModelProperty("培训次数")
    private Integer trainTimes;
    /**
     * The numeric flag stays out of the spreadsheet, and the text column below is exported in its
     * place.
     */
    @ExcelIgnore
    @ApiModelProperty("证书是否有效(0-无有效证书;1-持有效证书)")
    private Integer includeValidCet;

    @ExcelProperty("证书是否有效")
    @ApiModelProperty(value = "证书是否有效(0-无有效证书;1-持有效证书)", hidden = true)
    private String includeValidCetStr;

    /**
     * Builds the label from includeValidCet and ignores the stored includeValidCetStr. Null gives
     * an empty string, exactly 1 gives 持有效证书, and any other value, such as 0 or 2, gives 无有效证书.
     */
    public String getIncludeValidCetStr() {
        if (includeValidCet == null) {
            return "";
        }
        return includeValidCet == 1 ? "持有效证书" : "无有效证书";
    }
}

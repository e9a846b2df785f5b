/*
 * Holds one employer's row for a training statistics export: identity and region fields plus
 * per-role counts of trainings, valid certificates and expired certificates, with accessors
 * generated by Lombok @Data.
 */
package cn.belrilia.radiationTraining.modules.training.vo.training;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

@Data
public class TrainHomeCropExportVo implements Serializable {
    private static final long serialVersionUID = -2616734071268068052L;

    @ApiModelProperty(value = "用人单位")
    private String unitName;

    @ApiModelProperty(value = "统一社会信用代码")
    private String creditCode;

    @ApiModelProperty(value = "行政区划名称")
    private String areaName;

    @ApiModelProperty(value = "行业名称")
    private String industryName;

    /**
     * Counts are boxed Integer, so an unset count stays null instead of defaulting to zero.
     */
    @ApiModelProperty(value = "培训次数")
    private Integer trainNum;

    /**
     * Per its API description this field counts valid certificates, as do the other InvalidCert
     * fields below.
     */
    @ApiModelProperty(value = "主要负责人有效证书数")
    private Integer majorInvalidCertNum;

    @ApiModelProperty(value = "'职业卫生管理人员'有效证书数")
    private Integer managerInvalidCertNum;

    @ApiModelProperty(value = "'主要负责人'过期证书数")
    private Integer majorOverDueNum;

    @ApiModelProperty(value = "'职业卫生管理人员'过期证书数")
    private Integer managerOverDueNum;

    @ApiModelProperty(value = "'非医放射人员'有效证书数")
    private Integer nonMedicalInvalidCertNum;

    @ApiModelProperty(value = "'非医放射人员'过期证书数")
    private Integer nonMedicalOverDueNum;

}

/*
 * Serializable data holder for one training record and its reporting details. Lombok @Data
 * generates its accessors, and Swagger annotations describe each field.
 */
package cn.belrilia.radiationTraining.modules.training.vo.training;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 培训记录详情VO
 *
 */
@Data
public class AbutmentTrainChangeVo implements Serializable {
    /**
     * The fixed serialVersionUID keeps serialized instances compatible as long as the field set is
     * unchanged.
     */
    private static final long serialVersionUID = -5714726753062123515L;

    @ApiModelProperty(value = "培训id")
    private Long id;

    @ApiModelProperty(value = "培训名称(项目名称)")
    private String trainName;

    @ApiModelProperty(value = "培训机构")
    private String uintName;

    @ApiModelProperty(value = "培训开始时间")
    private Date trainStarTime;

    @ApiModelProperty(value = "培训结束时间")
    private Date trainEndTime;

    /**
     * Because this field is named getCertificateNum, Lombok generates getGetCertificateNum and
     * setGetCertificateNum as its accessors.
     */
    @ApiModelProperty(value = "发证人数")
    private Integer getCertificateNum;

    @ApiModelProperty(value = "登记人")
    private String registerName;

    @ApiModelProperty(value = "上报时间")
    private Date reportTime;

    /**
     * The training area is stored as a numeric Long value, not as a name.
     */
    @ApiModelProperty(value = "培训地区")
    private Long trainArea;
}

/*
 * Holds one training record's details: id, name, organizing unit, start and end times,
 * certificates issued, registrant, report time and an area identifier. Lombok @Data generates the
 * accessors, equals, hashCode and toString from these fields.
 */
package cn.belrilia.radiationTraining.modules.training.vo.training;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class AbutmentTrainInfoVo implements Serializable {

    private static final long serialVersionUID = -5714726753062186625L;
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
    @ApiModelProperty(value = "发证人数")
    private Integer getCertificateNum;
    @ApiModelProperty(value = "登记人")
    private String registerName;
    @ApiModelProperty(value = "上报时间")
    private Date reportTime;
    @ApiModelProperty(value = "培训地区")
    private Long trainArea;
}

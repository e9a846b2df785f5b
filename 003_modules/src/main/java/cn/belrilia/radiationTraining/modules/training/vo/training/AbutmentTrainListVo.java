/*
 * Summarizes one training for a list row: id, name, organizing unit, start and end times,
 * certificates issued and a status byte. Lombok generates the accessors, equals, hashCode,
 * toString and the no-argument constructor.
 */
package cn.belrilia.radiationTraining.modules.training.vo.training;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class AbutmentTrainListVo implements Serializable {
    private static final long serialVersionUID = -6126171785577781419L;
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
     * Lombok names the accessors after this field, so they are getGetCertificateNum and
     * setGetCertificateNum.
     */
    @ApiModelProperty(value = "发证人数")
    private Integer getCertificateNum;
    @ApiModelProperty(value = "状态")
    private Byte status;
}

/*
 * Holds one employing unit's identity, region, industry, and training and certificate tallies as a
 * serializable value object, with Swagger annotations describing each field for the API
 * documentation.
 */
package cn.belrilia.radiationTraining.modules.training.vo.training;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

/**
 * Lombok generates the getters, setters, equals, hashCode and toString from all the fields below,
 * so adding a field changes equality and the printed form too.
 */
@Data
public class TrainHomeCropVo implements Serializable {

    /**
     * A fixed serialVersionUID keeps Java deserialization compatible when fields change.
     */
    private static final long serialVersionUID = 1408550777081605825L;
    @ApiModelProperty("用人单位id")
    private Long unitId;

    @ApiModelProperty("用人单位userId")
    private Long userId;

    @ApiModelProperty("用人单位")
    private String unitName;

    @ApiModelProperty("统一社会信用代码")
    private String creditCode;

    /**
     * hidden = true only drops the field from the Swagger docs; it is still serialized and can be
     * set.
     */
    @ApiModelProperty(value = "行政区划",hidden = true)
    private Long areaId;

    @ApiModelProperty("行政区划名称")
    private String areaName;

    @ApiModelProperty("注册地址")
    private String areaAddress;

    @ApiModelProperty(value = "行业",hidden = true)
    private String industryCode;

    @ApiModelProperty("行业名称")
    private String industryName;

    /**
     * The counts are boxed Integers, so null stays distinct from zero.
     */
    @ApiModelProperty("培训次数")
    private Integer trainNum;

    @ApiModelProperty("证书数")
    private Integer certNum;

    @ApiModelProperty("有效证书数")
    private Integer invalidCertNum;

    @ApiModelProperty("主要负责人有效证书数")
    private Integer majorInvalidCertNum;

    @ApiModelProperty("'主要负责人'过期证书数")
    private Integer majorOverDueNum;

    @ApiModelProperty("'职业卫生管理人员'有效证书数")
    private Integer managerInvalidCertNum;

    @ApiModelProperty("'职业卫生管理人员'过期证书数")
    private Integer managerOverDueNum;

    @ApiModelProperty("主要负责人证书状态(0-未取证；1-证书过期；2-证书有效)")
    private Integer majorStatus;

    @ApiModelProperty("职业卫生管理人员证书状态(0-未取证；1-全部过期；2-部分过期；3-全部有效)")
    private Integer managerStatus;

    @ApiModelProperty("'非医放射人员'有效证书数")
    private Integer nonMedicalInvalidCertNum;

    @ApiModelProperty("'非医放射人员'过期证书数")
    private Integer nonMedicalOverDueNum;

}

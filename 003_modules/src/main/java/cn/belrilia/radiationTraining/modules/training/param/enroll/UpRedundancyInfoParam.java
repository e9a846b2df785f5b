/*
 * Carries current user fields (name, sex, idCard, email) and unit fields (cid, unitName,
 * creditCode) in one object. These are used to rewrite the copies stored in enrollment and
 * certificate records, and the object is keyed by uid and a single enrollDetailId.
 */
package cn.belrilia.radiationTraining.modules.training.param.enroll;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

/**
 * 更新报名、证书中冗余的用户及单位信息
 */
@Data
public class UpRedundancyInfoParam implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("用户id")
    private Long uid;

    @ApiModelProperty("报名明细id")
    private Long enrollDetailId;

    @ApiModelProperty("姓名")
    private String name;

    @ApiModelProperty("性别")
    private String sex;

    @ApiModelProperty("证件号码")
    private String idCard;

    @ApiModelProperty("邮箱")
    private String email;

    @ApiModelProperty("单位id")
    private Long cid;

    @ApiModelProperty("单位名称")
    private String unitName;

    @ApiModelProperty("单位信用代码")
    private String creditCode;
}

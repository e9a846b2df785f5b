/*
 * Request object for a company employee signing up for a training; it adds training, company and
 * enrollment ids to the inherited user edit fields, and its setters chain.
 */
package cn.belrilia.radiationTraining.modules.training.param.enroll;

import cn.belrilia.radiationTraining.core.framework.model.UserEditParam;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 企业员工报名的入参对象
 */
@Data
@Accessors(chain = true)
public class CropStaffSignUpParam extends UserEditParam implements Serializable {

    @ApiModelProperty(value = "培训id")
    private Long tid;

    /**
     * Fields marked hidden, such as this one, are left out of the generated Swagger documentation.
     */
    @ApiModelProperty(value = "公司id", hidden = true)
    private Long cid;

    @ApiModelProperty(value = "主表id", hidden = true)
    private Long enrollId;

    @ApiModelProperty(value = "培训从表id")
    private Long enrollDetailId;

    @ApiModelProperty(value = "邮箱", hidden = true)
    private String eamil;

    @ApiModelProperty(value = "身份证", hidden = true)
    private String idCard;

}

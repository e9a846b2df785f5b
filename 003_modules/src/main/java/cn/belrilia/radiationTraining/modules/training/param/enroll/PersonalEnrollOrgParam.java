/*
 * Carries one personal enrollment request that also holds company details: the trainee's identity,
 * contact and person type, plus the company name, credit code, region, address and a list of
 * special certificate number entries. The class is marked @Deprecated, so the compiler warns
 * wherever it is used.
 */
package cn.belrilia.radiationTraining.modules.training.param.enroll;

import cn.belrilia.radiationTraining.core.framework.model.UserEditParam;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 入参：个人报名（含企业信息）
 *
 */
@Data
@Deprecated
public class PersonalEnrollOrgParam extends UserEditParam implements Serializable {
    /**
     * Hidden from the generated API docs, so clients do not see it as an input.
     */
    @ApiModelProperty(value = "用户ID", hidden = true)
    private Long userId;

    @ApiModelProperty(value = "培训ID", required = true)
    private Long trainingId;

    /**
     * Per its label, 0 means 专用 and 1 means 精准; nothing in this class rejects other values.
     */
    @ApiModelProperty(value = "培训模式（0专用，1精准）", required = true)
    private Integer trainMode;

    @ApiModelProperty(value = "用户姓名", required = true)
    private String name;

    /**
     * The required flags only document the API; this class does not enforce them.
     */
    @ApiModelProperty(value = "身份证号", required = false)
    private String idcard;

    @ApiModelProperty(value = "手机号", required = false)
    private String phone;

    @ApiModelProperty(value = "人员类型code", required = true)
    private String personTypeCode;

    @ApiModelProperty(value = "邮箱", required = true)
    private String email;

    @ApiModelProperty("企业ID")
    private Long cid;

    @ApiModelProperty(value = "企业名称", required = true)
    private String companyName;

    @ApiModelProperty(value = "社会统一信用代码", required = true)
    private String creditCode;

    @ApiModelProperty(value = "行政区划", required = true)
    private Long areaId;

    @ApiModelProperty(value = "详细注册地址", required = true)
    private String addressDetail;

    /**
     * Has no initializer, so the list stays null until it is set.
     */
    @ApiModelProperty("特殊整数")
    private List<SpecialCertificateNoEditParam> specialCertificateNoList;
}

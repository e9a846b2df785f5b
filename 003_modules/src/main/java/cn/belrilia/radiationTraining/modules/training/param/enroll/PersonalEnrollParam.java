/*
 * Bundles one person's enrollment request: who is enrolling, which training and mode, contact
 * details, the company's registration data, course-matching input and special certificate entries.
 * These are added to the fields inherited from UserEditParam, and Lombok generates accessors for
 * them.
 */
package cn.belrilia.radiationTraining.modules.training.param.enroll;

import cn.belrilia.radiationTraining.core.framework.model.UserEditParam;
import cn.belrilia.radiationTraining.modules.training.param.course.MatchCourseParam;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 个人报名参数
 */
@Data
public class PersonalEnrollParam extends UserEditParam implements Serializable {

    /**
     * Hidden from the generated API docs; Swagger's required flags below only document the API and
     * enforce nothing.
     */
    @ApiModelProperty(value = "用户ID", hidden = true)
    private Long userId;
    @ApiModelProperty(value = "培训ID", required = true)
    private Long trainingId;
    @ApiModelProperty(value = "培训模式(0-专业; 1-精准;2-服务机构)", required = true)
    private Integer trainMode;
    @ApiModelProperty(value = "用户姓名", required = true)
    private String name;
    @ApiModelProperty(value = "身份证号", required = false)
    private String idcard;
    @ApiModelProperty(value = "手机号", required = false)
    private String phone;
    @ApiModelProperty(value = "报名来源（1扫码 2个人报名）", required = false)
    private Integer source;
    @ApiModelProperty(value = "人员类型code", required = true)
    private String personTypeCode;
    @ApiModelProperty(value = "邮箱", required = true)
    private String email;
    /**
     * Unlike the company name and credit code below, this is not marked required.
     */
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
    @ApiModelProperty(value = "课程匹配参数", required = true)
    private MatchCourseParam matchCourseParam;

    /**
     * A list with no initializer, so it is null rather than empty when nothing sets it.
     */
    @ApiModelProperty(value = "特殊整数")
    private List<SpecialCertificateNoEditParam> specialCertificateNoList;
}

/*
 * Describes one trainee's exam result within a training: the training's name, type and dates,
 * certificate type, personal and contact details, unit, score, pass flag and latest exam time.
 * Four getters are written by hand, so Lombok @Data does not generate them. They return masked
 * forms of the phone, ID number, name and account, while the fields and setters keep the raw
 * values.
 */
package cn.belrilia.radiationTraining.modules.training.vo.training;

import cn.hutool.core.util.DesensitizedUtil;
import cn.belrilia.radiationTraining.core.framework.utils.StringUtils;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@Data
public class AssoScoreListVo implements Serializable {

    private static final long serialVersionUID = 8342666874598214204L;
    /**
     * 培训id
     */
    @ApiModelProperty(value = "培训id")
    private Long id;

    /**
     * 培训名称
     */
    @ApiModelProperty(value = "培训名称")
    private String trainName;

    /**
     * 培训类型
     */
    @ApiModelProperty(value = "培训类型")
    private String trainType;

    /**
     * 培训起始时间
     */
    @ApiModelProperty(value = "培训起始时间")
    private Date trainStarTime;

    /**
     * 培训结束时间
     */
    @ApiModelProperty(value = "培训结束时间")
    private Date trainEndTime;

    /**
     * 证书类型
     */
    @ApiModelProperty(value = "证书类型")
    private String personTypeName;

    /**
     * 姓名
     */
    @ApiModelProperty(value = "姓名")
    private String uname;

    /**
     * 账号
     */
    @ApiModelProperty(value = "账号")
    private String username;

    /**
     * 身份证号
     */
    @ApiModelProperty(value = "身份证号")
    private String idCard;

    /**
     * 手机号
     */
    @ApiModelProperty(value = "手机号")
    private String phone;

    /**
     * 所在单位
     */
    @ApiModelProperty(value = "所在单位")
    private String cname;

    /**
     * 分数
     */
    @ApiModelProperty(value = "分数")
    private Integer score;

    /**
     * 是否通过（1-未通过；2-已通过）
     */
    @ApiModelProperty(value = "是否通过（1-未通过；2-已通过）")
    private Integer result;

    /**
     * 最近一次考试时间
     */
    @ApiModelProperty(value = "最近一次考试时间")
    private Date latestExamTime;

    /**
     * 脱敏手机号
     */
    public String getPhone(){
        // Hutool masks the middle of a mobile number, turning 13812345678 into 138****5678.
        // Anything that reads properties through getters, including Lombok's generated toString,
        // sees only the masked form.
        return DesensitizedUtil.mobilePhone(phone);
    }

    /**
     * 脱敏证件号
     */
    public String getIdCard(){
        // Returns the project's StringUtils transformation of the stored ID number. Inside this
        // class the raw value is reachable only through the field.
        return StringUtils.desensitizationCertificateNumber(this.idCard);
    }

    /**
     * 脱敏姓名
     */
    public String getUname(){
        return StringUtils.desensitizationName(this.uname);
    }

    /**
     * 脱敏用户名
     */
    public String getUsername(){
        return StringUtils.desensitizationUsernameNumber(this.username);
    }


}

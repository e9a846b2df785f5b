/*
 * Carries one row of the enrollment list returned by the name-list interface: a person's name,
 * phone and unit, the training and enrollment time, and study and exam progress counts. Lombok
 * @Data generates the accessors, except the person-type name, which is derived from the type code.
 */
package cn.belrilia.radiationTraining.modules.training.vo.training;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 名单接口返回的Vo
 */
@Data
public class TrainingHomeListVo implements Serializable {

    private static final long serialVersionUID = 1647145263950475298L;
    @ApiModelProperty("姓名")
    private String uname;
    @ApiModelProperty("培训名称")
    private String trainName;
    @ApiModelProperty("手机号")
    private String phone;
    @ApiModelProperty("单位")
    private String unitName;
    @ApiModelProperty("单位所在行政区划")
    private Long unitArea;
    @ApiModelProperty("报名时间")
    private Date enrollTime;
    @ApiModelProperty("人员类型code")
    private String personTypeCode;
    @ApiModelProperty("人员类型名称")
    private String personTypeName;

    /**
     * Replaces the Lombok getter, so a value set into personTypeName is never returned; the label
     * comes from personTypeCode by exact string match. Either order of the comma-joined pair, e.g.
     * "200002,200001", gives the combined label; any other value, such as one with spaces or a
     * third code, gives null.
     */
    public String getPersonTypeName() {
        if (personTypeCode == null) {
            return null;
        }
        if (personTypeCode.equals("200001,200002") || personTypeCode.equals("200002,200001")) {
            return "主要负责人，职业卫生管理人员";
        }
        if (personTypeCode.equals("200001")) {
            return "主要负责人";
        }
        if (personTypeCode.equals("200002")) {
            return "职业卫生管理人员";
        }
        return null;
    }

    @ApiModelProperty("培训课程数")
    private String trainCourseNum;
    @ApiModelProperty("已学完课程数(学习进度)")
    private Integer studiedProgress;
    @ApiModelProperty("总课程数(学习进度)")
    private Integer studyProgressTotal;
    @ApiModelProperty("已通过(考试进度)")
    private Integer testedProgress;
    @ApiModelProperty("必考必过课程数(考试进度)")
    private Integer testProgressTotal;
    @ApiModelProperty("培训状态")
    private Integer trainStatus;
}

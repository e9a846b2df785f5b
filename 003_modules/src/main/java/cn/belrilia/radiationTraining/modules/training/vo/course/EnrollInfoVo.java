/*
 * Carries one personal enrollment record for serialization: identity and contact details, person
 * type, enrollment and review times, course and exam counts, certificate data, the course's type
 * libraries and training status. Lombok @Data generates the accessors. Three getters are written
 * by hand, so they derive their values from other fields instead of reading stored ones: the two
 * progress strings come from the counts, and the person type name comes from the code. Setting
 * learnSchedule, testSchedule or personTypeName therefore never changes what their getters return.
 */
package cn.belrilia.radiationTraining.modules.training.vo.course;

import cn.belrilia.radiationTraining.modules.training.entity.course.CourseItemPersonType;
import cn.belrilia.radiationTraining.modules.training.entity.course.CourseItemRadiation;
import cn.belrilia.radiationTraining.modules.training.entity.course.CourseItemWorkType;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;

/**
 * 个人报名表单的人员id，人员类型，人员类型名称字段
 */
@Data
public class EnrollInfoVo implements Serializable {

    @ApiModelProperty("基础课程id")
    private Long courseItemId;
    @ApiModelProperty("个人报名id")
    private Long id;
    @ApiModelProperty("报名来源(1-个人；2-单位；3-机构；4-医院 SysUserTypeEnum)")
    private String enrollSource;
    @ApiModelProperty("身份证")
    private String idCard;
    @ApiModelProperty("姓名")
    private String uname;
    @ApiModelProperty("邮箱")
    private String email;
    @ApiModelProperty("手机号")
    private String phone;
    @ApiModelProperty("人员类型code")
    private String personTypeCode;
    @ApiModelProperty("人员类型名称")
    private String personTypeName;
    @JsonFormat(pattern = "yyy-MM-dd HH:mm:ss")
    @ApiModelProperty("审核时间")
    private Date updateTime;
    @ApiModelProperty("报名时间")
    @JsonFormat(pattern = "yyyy-MM-dd")
    private Date enrollTime;
    @ApiModelProperty("课程数")
    private Integer courseItemNum;
    @ApiModelProperty("课程完成数")
    private Integer completionNum;
    @ApiModelProperty("考试数")
    private Integer testNum;
    @ApiModelProperty("测试完成数")
    private Integer testCompletionNum;
    @ApiModelProperty("学习进度")
    private String learnSchedule;
    @ApiModelProperty("考试")
    private String testSchedule;

    /**
     * Joins testNum and then testCompletionNum with a slash, so 3 exams with 1 completed give
     * "3/1"; a null count prints as "null" through string concatenation.
     */
    public String getTestSchedule() {
        return this.testNum+ "/" +this.testCompletionNum ;
    }
    /**
     * Joins courseItemNum and then completionNum in the same order, so 5 courses with 2 completed
     * give "5/2".
     */
    public String getLearnSchedule() {
        return this.courseItemNum+ "/" +this.completionNum ;
    }

    @ApiModelProperty("证书id")
    private String tuCertificateId;
    @ApiModelProperty("证书url")
    private String pdfUrl;
    @ApiModelProperty("证书人员类型")
    private String certType;

    /**
     * 工作类型库
     */
    List<CourseItemWorkType> courseItemWorkTypeList;
    /**
     * 人员类型库
     */
    List<CourseItemPersonType> courseItemPersonTypeList;
    /**
     * 辐射类型库
     */
    List<CourseItemRadiation> courseItemRadiationList;

    @ApiModelProperty("培训状态(0-退回；1-待培训；2-培训中；3-已取证；4-培训结束 5-待报名)")
    private Integer trainingStatus;

    /**
     * Matches the code by exact string only: "200001" and "200002" each get their own name, and
     * both codes joined by a comma in either order get the combined name; any other value,
     * including added spaces or more codes, returns null.
     */
    public String getPersonTypeName(){
        if(personTypeCode == null){
            return null;
        }
        if(personTypeCode.equals("200001,200002") || personTypeCode.equals("200002,200001") ){
            return "主要负责人，职业卫生管理人员";
        }else if(personTypeCode.equals("200001")){//主要负责人
            return "主要负责人";
        }else if(personTypeCode.equals("200002")){//职业卫生管理人员
            return "职业卫生管理人员";
        }
        return null;
    }
}

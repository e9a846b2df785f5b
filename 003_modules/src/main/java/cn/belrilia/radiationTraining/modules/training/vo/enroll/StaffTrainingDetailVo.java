/*
 * Holds one staff member's record for a course item and folds learning progress and exam progress
 * into one display status. getStatusName builds its label from getStatus. Both getters compute
 * their values and ignore whatever was stored through the setters for status and statusName.
 */
package cn.belrilia.radiationTraining.modules.training.vo.enroll;

import cn.belrilia.radiationTraining.modules.training.entity.course.CourseItemRadiation;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 员工课程学习记录
 */

@Data
@Accessors(chain = true)
public class StaffTrainingDetailVo implements Serializable {

    @ApiModelProperty(value = "课程id")
    private Long courseItemId;

    @ApiModelProperty(value = "学习记录id")
    private Long tuCourseId;

    @ApiModelProperty(value = "状态（0-未学习；1-学习中；2-已完成，3-待考试；4-未通过；5-已通过）")
    private Integer status;

    @ApiModelProperty(value = "状态（0-未学习；1-学习中；2-已完成，3-待考试；4-未通过；5-已通过）")
    private String statusName;

    @ApiModelProperty(value = "课程名称")
    private String courseName;

    @ApiModelProperty(value = "是否考试")
    private Boolean isTest;

    @ApiModelProperty(value = "是否比过")
    private Boolean isPass;

    @ApiModelProperty(value = "分数")
    private Integer score;

    @ApiModelProperty(value = "课程学习状态：0-未学习；1-学习中；2-已完成")
    private Integer stuStatus;

    @ApiModelProperty(value = "考试状态：0-待考试；1-未通过；2-已通过")
    private Integer testStatus;

    @ApiModelProperty(value = "危害因素")
    List<CourseItemRadiation> courseItemRadiationList;

    @ApiModelProperty(value = "危害因素")
    String riskFactors;


    /**
     * Courses without an exam, or with isTest null, report the learning status 0–2 directly. For
     * exam courses, a finished learning status of 2 is replaced by testStatus shifted up by 3. For
     * example, testStatus 1 gives 4 (未通过) and testStatus 2 gives 5 (已通过).
     */
    public Integer getStatus(){
        if(isTest==null){
            return stuStatus;
        }
        if(!isTest){
            return stuStatus;
        }
        if(stuStatus == 2){
            return testStatus+3;
        }
        return stuStatus;
    }

    public String getStatusName(){
        Integer currStatus =  getStatus();
        // The stored statusName is overwritten on every call, so a value set through the setter is
        // replaced by the label matching getStatus.
        statusName ="-1";
        switch (currStatus){
            //0-未学习；1-学习中；2-已完成，3-待考试；4-未通过；5-已通过
            case 0:statusName="未学习";break;
            case 1:statusName="学习中";break;
            case 2:statusName="已完成";break;
            case 3:statusName="待考试";break;
            case 4:statusName="未通过";break;
            case 5:statusName="已通过";break;
            // Status values outside 0–5 give the marker "-1" instead of a label.
            default:statusName="-1";break;
        }
        return statusName;
    }
}

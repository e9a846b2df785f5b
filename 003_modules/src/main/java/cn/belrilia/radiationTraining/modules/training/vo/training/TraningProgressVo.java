package cn.belrilia.radiationTraining.modules.training.vo.training;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * @desc 课程进度
 */
@Data
@Accessors(chain = true)
public class TraningProgressVo implements Serializable {

    @ApiModelProperty("已学课程数")
    private Integer learnedCourseNum;

    @ApiModelProperty("总课程数")
    private Integer totalCourseNum;

    @ApiModelProperty("培训状态(3合格，不为3：不合格)")
    private Integer trainStatusCode;

    @ApiModelProperty("培训状态")
    private String trainStatus;

    @ApiModelProperty("已完成学时")
    private Double studiedClassHour;

    @ApiModelProperty("课时及格线")
    private Double passClassHour;

    @ApiModelProperty("总学时")
    private Double classHourTotal;

    /**
     * Replaces the Lombok getter, so the stored trainStatus is never returned; any code other than
     * 3 reads 未合格. An unset trainStatusCode also reads 未合格.
     */
    public String getTrainStatus(){
        String  trainStatus = "";
        if(trainStatusCode == null || trainStatusCode != 3){
            trainStatus ="未合格";
        }
        if(trainStatusCode != null && trainStatusCode == 3){
            trainStatus ="合格";
        }
        return  trainStatus;
    }
}

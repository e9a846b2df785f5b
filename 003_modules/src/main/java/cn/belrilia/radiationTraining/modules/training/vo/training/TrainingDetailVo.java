/*
 * Carries the detail view of a training by extending the Training entity with related work-type,
 * industry and person-certificate lists, their joined name strings, enrolment flags, course and
 * class-hour counts, and edit and legacy flags. Lombok generates accessors for the fields, except
 * the isOldTrain getter, which is written by hand.
 */
package cn.belrilia.radiationTraining.modules.training.vo.training;

import cn.belrilia.radiationTraining.modules.training.entity.training.Training;
import cn.belrilia.radiationTraining.modules.training.entity.training.TrainingPersonCertificate;

import io.swagger.annotations.ApiModelProperty;

import java.util.Date;
import java.util.List;

import lombok.Data;

@Data
public class TrainingDetailVo extends Training {
	private static final Long serialVersionUID = 1285132684177164702L;
    
	@ApiModelProperty(value = "适用工作类别Vo集合")
    private List<TrainingWorkTypeVo> trainWorkTypeVoList;
    
    @ApiModelProperty(value = "适用工作类别名称集合")
    private String trainWorkTypeNameList;
    
    @ApiModelProperty(value = "是否有个人用户报名(0-否；1-是)")
    private Byte hasUserEnroll;
    
    @ApiModelProperty(value = "是否有单位用户报名(0-否；1-是)")
    private Byte hasUnitEnroll;
    
    @ApiModelProperty(value = "目标证书名称")
    private String certificateName;
    
    @ApiModelProperty(value = "课程数")
    private Integer courseNum;
    
    @ApiModelProperty(value = "培训的 学时数")
    private Double classHourNum;

    @ApiModelProperty(value = "人员类别及证书信息")
    private List<TrainingPersonCertificate> personCertificateList;
    
    @ApiModelProperty(value = "人员类别名称集合")
    private String personTypeNameList;
    
    @ApiModelProperty(value = "行业集合")
    private List<TrainingIndustryVo> trainIndustryVoList;
    
    @ApiModelProperty(value = "行业名称集合")
    private String trainIndustryNameList;
    
    @ApiModelProperty(value = "是否可修改(0-不可修改；1-可以修改)")
    private Integer isModify = 0;

    @ApiModelProperty(value = "是否为老培训(0-不是；1-是)")
    private Integer isOldTrain = 0;

    /**
     * Derives the flag from the inherited creation time rather than the stored field, so a value
     * passed to the setter is never returned. A null createTime gives 0, a time strictly before
     * the fixed epoch-millisecond cutoff gives 1, and a time equal to or after the cutoff gives 0.
     */
    public Integer getIsOldTrain() {
        if (super.getCreateTime() == null) {
            return 0;
        }

        // 直接指定时间戳
        Date specifyDate = new Date(1708358400000L);

        if (super.getCreateTime().before(specifyDate)) {
            return 1;
        }

        return 0;
    }
}

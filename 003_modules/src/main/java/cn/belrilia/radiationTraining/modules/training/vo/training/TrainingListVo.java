/*
 * Holds one training's summary row for list responses: its identity, schedule, area, fee, target
 * certificate, enrollment and progress counts, and flags that depend on who is viewing. Lombok's
 * @Data generates getters, setters, equals, hashCode and toString from the fields. Jackson
 * serializes every field except the two marked @JsonIgnore. The class is a plain mutable holder
 * with no shared state and no required call order.
 */
package cn.belrilia.radiationTraining.modules.training.vo.training;

import com.fasterxml.jackson.annotation.JsonIgnore;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import lombok.Data;

@Data
public class TrainingListVo implements Serializable {

    private static final Long serialVersionUID = -6126171785577774820L;

    @ApiModelProperty(value = "培训id")
    private Long id;

    @ApiModelProperty(value = "培训名称")
    private String trainName;

    @ApiModelProperty(value = "培训模式(0-专业; 1-精准;2-服务机构)")
    private Integer trainMode;

    @ApiModelProperty(value = "培训对象(TrainTargetEnum)")
    private Integer trainTarget;

    @ApiModelProperty(value = "培训区域id")
    private Long trainArea;

    @ApiModelProperty(value = "培训区域名称")
    private String trainAreaName;

    @ApiModelProperty(value = "报名开始时间")
    private Date signStarTime;

    @ApiModelProperty(value = "报名截止时间")
    private Date signEndTime;

    @ApiModelProperty(value = "培训开始时间")
    private Date trainStarTime;

    @ApiModelProperty(value = "培训截止时间")
    private Date trainEndTime;

    /**
     * Unlike most neighbours, these two fields have no Swagger description. Price is a BigDecimal,
     * so amounts keep their exact decimal scale.
     */
    private Byte isCharge;

    private BigDecimal price;

    @ApiModelProperty(value = "适用工作类别Vo集合", hidden = true)
    @JsonIgnore
    private List<TrainingWorkTypeVo> trainWorkTypeVoList;

    @ApiModelProperty(value = "适用工作类别Code集合(Code和名称在这里不是一一对应的)", hidden = true)
    @JsonIgnore
    private String trainWorkTypeCodeList;

    @ApiModelProperty(value = "适用工作类别名称集合")
    private String trainWorkTypeNameList;

    @ApiModelProperty(value = "人员类别名称集合")
    private String personTypeNameList;

    @ApiModelProperty(value = "行业名称集合")
    private String trainIndustryNameList;

    @ApiModelProperty(value = "课程数")
    private Integer courseNum;

    @ApiModelProperty(value = "精准培训 - 目标学时")
    private Double targetClassHour;

    @ApiModelProperty(value = "培训类型")
    private String trainType;

    @ApiModelProperty(value = "目标证书")
    private Long targetCertificate;

    @ApiModelProperty(value = "目标证书名称")
    private String certificateName;

    @ApiModelProperty(value = "已报名人数")
    private Integer enrollNum;

    @ApiModelProperty(value = "待培训人数")
    private Integer untrainedNum;

    @ApiModelProperty(value = "待考试人数")
    private Integer untestedNum;

    @ApiModelProperty(value = "已取证人数")
    private Integer hasCertificateNum;

    @ApiModelProperty(value = "完成取证企业数")
    private Integer companyCetNum;

    @ApiModelProperty(value = "是否已报名(0-未报名；1-已报名)")
    private Integer isEnroll;

    @ApiModelProperty(value = "状态 (0-已下架；1-草稿；2-已上架)")
    private Byte status;

    @ApiModelProperty(value = "单位用户培训状态(0-退回；1-待培训；2-培训中；4-培训结束)/个人用户培训状态(0-退回；1-待培训；2-培训中；3-已取证；4-培训结束 5-草稿)")
    private Byte trainStatus;

    @ApiModelProperty(value = "封面url")
    private String coverUrl;

    @ApiModelProperty(value = "排序")
    private Integer weight;

    @ApiModelProperty(value = "可编辑区域id")
    private Long couldModifyArea;

    @ApiModelProperty(value = "创建者id")
    private Long createBy;

    @ApiModelProperty(value = "创建者名称")
    private String createName;

    /**
     * Defaults to 0 (not modifiable), so a row that never sets it serializes 0 rather than null.
     * Field initializers run before either constructor body, so both constructors keep this
     * default.
     */
    @ApiModelProperty(value = "是否可修改(0-不可修改；1-可以修改)")
    private Integer isModify = 0;

    @ApiModelProperty(value = "培训版本")
    private String version;

    @ApiModelProperty(value = "受训单位名称")
    private String unitName;

    @ApiModelProperty(value = "已完成学时")
    private Double studiedClassHour;

    @ApiModelProperty(value = "课时及格线")
    private Double passClassHour;

    /**
     * Sets only id, isEnroll and weight. Every other field stays null, except isModify, which
     * stays 0.
     */
    public TrainingListVo(Long id, Integer isEnroll, Integer weight) {
        this.id = id;
        this.isEnroll = isEnroll;
        this.weight = weight;
    }

    /**
     * Declaring the three-argument constructor removes the implicit no-argument one, so it is
     * written out here for Jackson's default deserialization, which needs it.
     */
    public TrainingListVo() {
    }
}

/*
 * Carries the filters for a paged search of one user's own trainings, adding to the paging fields
 * it inherits from PageParam. The filters cover training id, work category code, training target,
 * training type, training status, study status and whether trainings without an exam are shown.
 * The Swagger annotations document each filter's allowed codes, and uid is hidden from the API
 * docs.
 */
package cn.belrilia.radiationTraining.modules.training.param.training;

import cn.belrilia.radiationTraining.core.framework.model.PageParam;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString for the fields declared in this
 * class.
 */
@Data
public class UserMyTrainSearchParam extends PageParam {
    /**
     * Keeps the serialization identity fixed, so changing it makes previously serialized forms
     * unreadable.
     */
    private static final long serialVersionUID = -110319853688507878L;

    /**
     * 用户ID
     */
    @ApiModelProperty(value = "用户ID", hidden = true)
    private Long uid;

    /**
     * 培训ID
     */
    @ApiModelProperty(value = "培训ID")
    private Long tid;

    /**
     * 适用工作类别code
     */
    @ApiModelProperty(value = "适用工作类别code")
    private String workType;

    /**
     * 培训对象
     */
    @ApiModelProperty(value = "培训对象(-1放射培训；0-用人单位；21-放射卫生防护管理人员;22-放射工作人员放射防护培训)")
    private Integer trainTarget;

    /**
     * 培训类型
     */
    @ApiModelProperty(value = "培训类型")
    private String trainType;

    /**
     * 培训状态
     */
    @ApiModelProperty(value = "培训状态(0-退回；1-待培训；2-培训中；3-已取证；4-培训结束)")
    private Byte status;

    /**
     * 学习状态
     */
    @ApiModelProperty(value = "学习状态(0-学习未完成；1-全部)")
    private Byte studyStatus;

    /**
     * 是否只获取一个工作类别
     */
    @Deprecated
    @ApiModelProperty(value = "是否只获取一个工作类别(0-否；1-是)")
    private Integer isGetOneWorkType;

    /**
     * 是否不要获取退回的培训信息
     */
    @ApiModelProperty(value = "不要返回退回的培训(小程序接口不需要)(0-返回；1-不返回)", hidden = true)
    @Deprecated
    private Integer isGetBackTrain;

    /**
     * 是否是展示不需要考试的
     */
    @ApiModelProperty(value = "是否展示不需要考试(0-否；1-是)")
    private Integer isGetTest;
}

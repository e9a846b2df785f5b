/*
 * Paging query for a user's courses within one training, adding training, enrollment-detail, mode
 * and exam-status filters to PageParam; Lombok @Data generates the accessors.
 */
package cn.belrilia.radiationTraining.modules.training.param.course;

import cn.belrilia.radiationTraining.core.framework.model.PageParam;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

@Data
public class TuCoursePageParam extends PageParam {

    @ApiModelProperty(value = "用户id", hidden = true)
    private Long uid;

    @ApiModelProperty(value = "培训id", required = true)
    private Long tid;

    @ApiModelProperty(value = "培训报名详情", required = true)
    private Long tuEnrollDetailId;

    @ApiModelProperty(value = "培训模式(0-专业; 1-精准;2-服务机构)", required = true)
    private Integer trainMode;

    @ApiModelProperty(value = "在线考试方式(0-分别考试；1-统一考试)", required = true)
    private Integer testMode;

    /**
     * This is the only filter here that is neither hidden nor marked required; its documented
     * codes are 0 waiting for the exam, 1 failed and 2 passed.
     */
    @ApiModelProperty(value = "考试状态：0-待考试；1-未通过；2-已通过")
    private Integer status;

}

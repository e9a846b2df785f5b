/*
 * Paged query filter for a person's enrolled courses, combining the inherited paging fields with
 * user, training, enrollment, status, work type and risk factor criteria.
 */
package cn.belrilia.radiationTraining.modules.training.param.enroll;

import cn.belrilia.radiationTraining.core.framework.model.PageParam;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

/**
 * 查询个人报名课程请求参数对象
 */
@Data
public class PersonEnrollCourseParam extends PageParam {

    /**
     * 序列化版本号
     */
	private static final long serialVersionUID = 7995934255927642561L;

	/**
     * 用户id
     */
    @ApiModelProperty(value = "用户id")
    private Long uid;

    /**
     * 培训ID
     */
    @ApiModelProperty(value = "培训ID")
    private Long tid;
    
    /**
     * 用户报名id
     */
    @ApiModelProperty(value = "用户报名id")
    private Long enrollDetailId;

    /**
     * 状态(0-待培训；1-培训中；2-已取证;3-考试未通过；4-考试通过)
     */
    @ApiModelProperty(value = "状态(0-待培训；1-培训中；2-已取证;3-考试未通过；4-考试通过)")
    private Byte status;

    /**
     * 适用工作类别
     */
    @ApiModelProperty(value = "适用工作类别")
    private String workType;

    /**
     * 危害因素
     */
    @ApiModelProperty(value = "危害因素")
    private String riskFactor;


    /**
     * Hidden from the generated Swagger docs, so callers do not see it listed; as a Byte wrapper
     * it stays null when nothing sets it.
     */
    @ApiModelProperty(hidden = true, value = "用于标记搜索框的内容是否为身份证号")
    private Byte isIdCard;

}

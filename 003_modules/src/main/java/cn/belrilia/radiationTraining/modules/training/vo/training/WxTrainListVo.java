/*
 * Holds one training row for the mobile training list, with Lombok @Data generating accessors,
 * equals/hashCode and toString, and Serializable letting instances be cached or sent as bytes.
 */
package cn.belrilia.radiationTraining.modules.training.vo.training;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 描述: 微信小程序 我的培训页面 - 培训列表展示实体类
 **/
@Data
public class WxTrainListVo implements Serializable {

	/**
	 * A fixed serial version keeps already-serialized instances readable after fields change.
	 */
	private static final long serialVersionUID = -4915607368747904888L;

	@ApiModelProperty(value = "培训id")
	private Long id;

	@ApiModelProperty(value = "培训名称")
	private String trainName;

	@ApiModelProperty(value = "适用工作类别Code集合(Code和名称在这里不是一一对应的)")
	private String trainWorkTypeCodeList;

	@ApiModelProperty(value = "适用工作类别名称集合")
	private String trainWorkTypeNameList;

	/**
	 * Read with courseNum to show progress, for example 3 studied of 10 courses.
	 */
	@ApiModelProperty(value = "已学习课程数")
	private Integer studiedProgress;

	@ApiModelProperty(value = "所有课程数")
	private Integer courseNum;

	@ApiModelProperty(value = "证书名称")
	private String certificateName;

	@ApiModelProperty(value = "培训类型")
	private String trainType;

	@ApiModelProperty(value = "培训开始时间")
	private Date trainStarTime;

	@ApiModelProperty(value = "培训结束时间")
	private Date trainEndTime;

	/**
	 * A Byte rather than an enum, so callers compare against the numeric codes listed here.
	 */
	@ApiModelProperty(value = "状态 (0-退回；1-待培训；2-培训中；3-培训结束)")
	private Byte trainStatus;


}

/*
 * Paged search filter for one company's trainings by job category, person type and status; chained
 * setters return the object, so filters can be set in one expression.
 */
package cn.belrilia.radiationTraining.modules.training.param.training;

import cn.belrilia.radiationTraining.core.framework.model.PageParam;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 描述：企业培训列表搜索参数
 */
@Data
@Accessors(chain = true)
public class CropTrainingListParam extends PageParam implements Serializable {
	
	@ApiModelProperty("单位编号")
	private Long cid;

	@ApiModelProperty("适用工作类别")
	private String jobCategory;

	@ApiModelProperty("人员类型")
	private String personType;

	@ApiModelProperty("培训状态(2-待培训；3-培训中；4-培训结束)")
	private Integer trainStatus;
}

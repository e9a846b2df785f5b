/*
 * Paged query filter narrowing certificate records by region, user, certificate type and separate
 * date ranges for each certificate kind. The region level is never read from its own field but
 * recomputed from userArea each time it is read.
 */
package cn.belrilia.radiationTraining.modules.training.param.training;

import cn.belrilia.radiationTraining.core.framework.model.PageParam;
import cn.belrilia.radiationTraining.core.framework.utils.StringUtils;

import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode(callSuper = false)
@ToString
public class TrainHomeCetParam extends PageParam {
	
	
	private static final long serialVersionUID = 6980143807050742191L;

	@ApiModelProperty(value = "监管用户区域",hidden = true)
	private Long userArea;
	@ApiModelProperty(value = "用户区域level",hidden = true)
	private int userAreaLevel;
	
	/**
	 * 区域level始终由userArea计算得出
	 */
	public int getUserAreaLevel(){
		return StringUtils.getAreaLevel(userArea);
	}

	@ApiModelProperty("用户id")
	private Long userId;

	@ApiModelProperty("证书类型(200001-主要负责人证书;200002-职业卫生管理人员证书;300003-（非医用）放射工作人员)")
	private String cetType;
	@ApiModelProperty(value = "主要负责人取证开始日期")
	private Date majorCetBeginDate;
	@ApiModelProperty(value = "主要负责人取证结束日期")
	private Date majorCetEndDate;
	@ApiModelProperty(value = "职业卫生管理人员取证 开始日期")
	private Date managerCetBeginDate;
	@ApiModelProperty(value = "主职业卫生管理人员取证 结束日期")
	private Date managerCetEndDate;
}

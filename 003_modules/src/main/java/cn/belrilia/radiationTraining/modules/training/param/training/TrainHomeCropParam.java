/*
 * Holds the filter and paging input for a company training query. Paging comes from PageParam, and
 * Lombok generates the accessors. The filters are industry codes, certificate and training status
 * codes for three staff groups, and flags for the company type. The area fields are hidden from
 * the API docs; the area level getter is written by hand.
 */
package cn.belrilia.radiationTraining.modules.training.param.training;

import cn.belrilia.radiationTraining.core.framework.model.PageParam;
import cn.belrilia.radiationTraining.core.framework.utils.StringUtils;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;

@Data
public class TrainHomeCropParam extends PageParam {

	private static final long serialVersionUID = -5963422862346076275L;
	@ApiModelProperty(value = "用户区域", hidden = true)
	private Long userArea;
	
	@ApiModelProperty(value = "用户区域level", hidden = true)
	private int userAreaLevel;
	
	@ApiModelProperty(value = "行业")
	private List<IndustryCodeParam> industryCodeList;
	
	/**
	 * This code scale has three values, while the other two certificate status fields use four.
	 */
	@ApiModelProperty(value = "主要负责人证书状态(0-未取证；1-证书过期；2-证书有效)")
	private Integer majorStatus;
	
	@ApiModelProperty(value = "职业卫生管理人员证书状态(0-未取证；1-全部过期；2-部分过期；3-全部有效)")
	private Integer managerStatus;
	
	@ApiModelProperty(value = "非医放射人员证书状态(0-未取证；1-全部过期；2-部分过期；3-全部有效)")
	private Integer nonMedicalStatus;
	
	@ApiModelProperty(value = "是否职业健康在线企业(0-否；1-是)")
	private Integer isHseCompany;
	
	@ApiModelProperty(value = "是否仅非医放射企业(0-否；1-是)")
	private Integer isNonMedicalCompany;
	
	@ApiModelProperty(value = "主要负责人-培训状态(0-未开始；1-进行中；2-已完成)")
	private Integer majorTrainStatus;
	
	@ApiModelProperty(value = "职业卫生管理人员-培训状态(0-未开始；1-进行中；2-已完成)")
	private Integer managerTrainStatus;
	
	@ApiModelProperty(value = "非医放射人员-培训状态(0-未开始；1-进行中；2-已完成)")
	private Integer nonMedicalTrainStatus;
	
	/**
	 * Starts as false, so an unset value reads as false rather than null.
	 */
	@ApiModelProperty(value = "是否为指定账号", hidden = true)
	private Boolean isSpecifiedUser = false;
	
	// Always derived from userArea; the stored field is not read
	public int getUserAreaLevel() {
        return StringUtils.getAreaLevel(userArea);
    }
}

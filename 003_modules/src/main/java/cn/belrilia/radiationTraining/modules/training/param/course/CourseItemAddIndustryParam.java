/*
 * Describes one node of the industry tree that is being added or edited: its level, parent code,
 * own code, name and a 0/1 leaf flag, together with the fields inherited from UserEditParam.
 */
package cn.belrilia.radiationTraining.modules.training.param.course;

import cn.belrilia.radiationTraining.core.framework.model.UserEditParam;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 新增编辑行业树参数类
 */
@Data
@Accessors(chain = true)
@JsonIgnoreProperties(ignoreUnknown = true)
public class CourseItemAddIndustryParam extends UserEditParam {

    @ApiModelProperty("等级")
    private Integer leve;
    @ApiModelProperty("父code")
    private String pcode;
    @ApiModelProperty("code")
    private String code;
    @ApiModelProperty("名称")
    private String name;
    @ApiModelProperty("是否是叶子节点(0:不是; 1:是)")
    private Integer isLeaf;
}

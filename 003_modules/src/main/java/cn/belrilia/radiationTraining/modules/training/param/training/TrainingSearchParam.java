/*
 * Carries the filters, sort flags and paging settings for a training search, with paging inherited
 * from PageParam. Lombok generates the accessors, and chained accessors make setters return the
 * object so calls can be strung together. The one hand-written getter replaces the generated one
 * for the area level and derives it from the area ID instead of the stored field.
 */
package cn.belrilia.radiationTraining.modules.training.param.training;

import cn.belrilia.radiationTraining.core.framework.model.PageParam;
import cn.belrilia.radiationTraining.core.framework.utils.StringUtils;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 培训检索参数
 **/
@Data
@Accessors(chain = true)
public class TrainingSearchParam extends PageParam {

    private static final long serialVersionUID = -110319853688501078L;

    public TrainingSearchParam() {
    }

    /**
     * Builds a search scoped to one training and leaves every other filter at its default.
     */
    public TrainingSearchParam(Long trainingId) {
        this.trainingId = trainingId;
    }

    @ApiModelProperty(value = "用户ID", hidden = true)
    private Long uid;

    @ApiModelProperty(value = "企业ID")
    private Long cid;

    /**
     * Starts as false rather than null, so the getter yields false unless a caller sets it.
     */
    @ApiModelProperty(value = "是否为指定账号", hidden = true)
    private Boolean isSpecifiedUser = false;

    @ApiModelProperty(value = "培训ID")
    private Long trainingId;

    @ApiModelProperty(value = "适用工作类别")
    private String workType;

    @ApiModelProperty(value = "培训类型")
    private String trainType;

    @ApiModelProperty(value = "培训模式(0-专业; 1-精准;2-服务机构)")
    private Integer trainMode;

    @ApiModelProperty(value = "培训对象" +
            "(-1放射培训；0-用人单位；21-放射卫生防护管理人员;" +
            "22-放射工作人员放射防护培训；23-放射(非医))；" +
            "")
    private Integer trainTarget;

    @ApiModelProperty(value = "人员类型")
    private String personType;

    @ApiModelProperty(value = "状态(0-已下架；1-草稿；2-已上架)")
    private Byte status;

    @ApiModelProperty(value = "培训区域")
    private Long trainAreaId;

    /**
     * Hidden from the API docs. The getter below ignores this field, so a value stored through the
     * setter is not read back.
     */
    @ApiModelProperty(value = "培训区域level", hidden = true)
    private Integer trainAreaLevel;

    @ApiModelProperty(value = "培训区域范围(1-省；2-市；3-区县；4-街道)")
    private Integer selectTrainAreaLevel;

    @ApiModelProperty(value = "直属企业类型：0-非直属， 1-省直属，2-市属")
    private Integer belongType;

    @ApiModelProperty("报名人数 排序(0-降序;1-升序)")
    private Integer enrollSort;

    @ApiModelProperty("取证人数 排序(0-降序;1-升序)")
    private Integer certSort;

    @ApiModelProperty("监管来源(0-浙里卫企；1-放射卫生在线；3-浙里卫企与放射卫生在线)")
    private Integer supFrom;

    /**
     * 区域级别由培训区域ID推算
     */
    public Integer getTrainAreaLevel() {
        return StringUtils.getAreaLevel(this.trainAreaId);
    }
}

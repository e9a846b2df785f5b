/*
 * Holds the filters for a paged course query, with paging fields inherited from PageParam and
 * Lombok generating the remaining accessors. Two getters are written by hand and replace the
 * generated ones. The area level is worked out from areaId instead of being stored. The
 * person-code list is hidden whenever a single personType is given, so callers reading through
 * getters see only one person filter.
 */
package cn.belrilia.radiationTraining.modules.training.param.course;

import cn.belrilia.radiationTraining.core.framework.model.PageParam;
import cn.belrilia.radiationTraining.core.framework.utils.StringUtils;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Equality and hash code ignore the inherited paging fields, so two params that differ only in
 * page settings compare equal.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class CoursePageParam extends PageParam {

    @ApiModelProperty("培训id")
    private Long tid;

    @ApiModelProperty("危害因数大类")
    private String riskType;

    @ApiModelProperty("人员类型")
    private String personType;

    @ApiModelProperty("行业类型")
    private String indusrtyType;

    @ApiModelProperty("课程状态状态（0-草稿，1-启用，2-禁用）")
    private Integer status;

    @ApiModelProperty("人员类型集合")
    private List<String> personCodeList;

    @ApiModelProperty("危害因素集合")
    private List<String> riskCodeList;

    @ApiModelProperty("行业因素集合")
    private List<String> industryCodeList;

    /**
     * These flags are Boolean wrappers, so null (not supplied) is a separate state from false.
     */
    @ApiModelProperty("是否包含医疗")
    private Boolean containMedicalIndustry;
    @ApiModelProperty("是否包含非医")
    private Boolean containNonMedicalIndustry;
    @ApiModelProperty("是否包含全部医疗")
    private Boolean containAllMedicalIndustry;
    @ApiModelProperty("是否包含全部非医")
    private Boolean containAllNonMedicalIndustry;

    @ApiModelProperty("观看条件（0共有，1专又）枚举：CourseItemPermissionEnum")
    private Integer permissionType;

    @ApiModelProperty("观看条件（0通用，1专用）枚举：CourseItemPermissionEnum")
    private Integer courseType;

    @ApiModelProperty("区域id")
    private Long areaId;

    @ApiModelProperty("请求来源(1 课程管理)")
    private Integer reqSource;

    /**
     * This field is hidden from the API docs, and a value set through its setter is never
     * returned, because the getter below ignores it.
     */
    @ApiModelProperty(value = "区域等级", hidden = true)
    private Integer areaLevel;
    /**
     * 区域等级由区域id推算
     *
     * @return 区域等级，区域id为空时返回null
     */
    public Integer getAreaLevel() {
        // The level is recomputed on every call, so it always follows the current areaId.
        return areaId == null ? null : StringUtils.getAreaLevel(areaId);
    }

    @ApiModelProperty("登录账号系统（0职业健康在线 1放射 2职业健康在线和放射）")
    private Integer loginWide;
    /**
     * 指定了人员类型时忽略人员类型集合
     *
     * @return 人员类型集合，personType不为空时返回null
     */
    public List<String> getPersonCodeList() {
        // The stored list itself stays set; only reads through this getter are masked.
        return personType != null ? null : personCodeList;
    }
}

/*
 * Carries the filters for a paged course-group query on top of the paging fields inherited from
 * PageParam. Lombok @Data supplies accessors for every field, and getAreaLevel derives an area
 * level from areaId on demand instead of storing it.
 */
package cn.belrilia.radiationTraining.modules.training.param.course;

import cn.belrilia.radiationTraining.core.framework.model.PageParam;
import cn.belrilia.radiationTraining.core.framework.utils.StringUtils;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;

/**
 * 分页查询-培训参数
 */
@Data
public class GroupPageParam extends PageParam{

    @ApiModelProperty("课程组状态（1：启用、2：禁用）")
    private Integer status;

    /**
     * A primitive byte, so it is never null and reads as 0 (courses not included) unless a caller
     * sets it.
     */
    @ApiModelProperty("是否包含课程(0不包含，1包含)")
    private byte ifIncludeCourse =0;

    @ApiModelProperty("课程状态(0-草稿，1-启用，2-禁用)")
    private Integer courseItemState;

    @ApiModelProperty("区域id")
    private Long areaId;

    @ApiModelProperty("观看条件（0通用，1专用）枚举：CourseItemPermissionEnum")
    private Integer permissionType;

    @ApiModelProperty("培训目标类型（200000用人单位 300002医用放射工作人员 300003非医用放射工作人员")
    private String trainingTargetType;

    @ApiModelProperty("人员类型集合")
    private List<String> personCodeList;

    @ApiModelProperty("危害因素集合")
    private List<String> riskCodeList;

    @ApiModelProperty("行业因素集合")
    private List<String> industryCodeList;

    @ApiModelProperty("是否包含医疗")
    private Boolean containMedicalIndustry;

    @ApiModelProperty("是否包含非医")
    private Boolean containNonMedicalIndustry;

    @ApiModelProperty("是否包含全部医疗")
    private Boolean containAllMedicalIndustry;

    @ApiModelProperty("是否包含全部非医")
    private Boolean containAllNonMedicalIndustry;

    @ApiModelProperty("只显示自己的(null 表示全部)")
    private Long createBy;

    @ApiModelProperty("登录账号系统（0职业健康在线 1放射 2职业健康在线和放射）")
    private Integer loginWide;

    /**
     * Computed on each call from areaId through StringUtils.getAreaLevel, so it always follows the
     * current areaId and returns null while areaId is unset.
     */
    public Integer getAreaLevel() {
        return areaId != null ? StringUtils.getAreaLevel(areaId) : null;
    }
}

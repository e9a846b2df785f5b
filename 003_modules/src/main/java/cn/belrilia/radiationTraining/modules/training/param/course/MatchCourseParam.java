/*
 * Criteria for matching courses to a trainee: training type, minimum class hours for precise and
 * general courses, person, risk and industry code lists, and an area. It also carries a result
 * size limit and course item ids to exclude. Lombok supplies chained accessors, and the class is
 * Serializable.
 */
package cn.belrilia.radiationTraining.modules.training.param.course;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

import lombok.AccessLevel;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
@NoArgsConstructor(access = AccessLevel.PUBLIC)
public class MatchCourseParam implements Serializable {
    /**
     * The required flags only mark these properties as mandatory in the generated Swagger model;
     * nothing in this class enforces them.
     */
    @ApiModelProperty(value = "0初次 1继续",required = true)
    private Integer trainType;
    @ApiModelProperty(value = "精准课程最小学时",required = true)
    private Double preciseClassHour;
    @ApiModelProperty(value = "通用课程最小学时",required = true)
    private Double generalClassHour;
    @ApiModelProperty(value = "人员类型集合",required = true)
    private List<String> personCodeList;
    @ApiModelProperty(value = "危害因素集合",required = true)
    private List<String> riskCodeList;
    @ApiModelProperty(value = "行业因素集合",required = true)
    private List<String> industryCodeList;
    @ApiModelProperty(value = "区域",required = true)
    private Long areaId;
    /**
     * Hidden properties are left out of the API documentation but still bind and serialize like
     * the others.
     */
    @ApiModelProperty(value = "限制",hidden = true)
    private Integer size;
    @ApiModelProperty(value = "需要排除的课程id",hidden = true)
    private List<Long> excludeCourseItemIdList;
    /**
     * Without ApiModelProperty these two fields get no description in the documentation, though
     * Lombok still generates their accessors.
     */
    private Long tid;
    private String personType;


}

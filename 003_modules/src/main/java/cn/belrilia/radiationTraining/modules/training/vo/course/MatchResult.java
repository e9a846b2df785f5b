/*
 * Holds one basic course's match score and class hours, keyed by course item id; chained setters
 * return the object, so a result can be filled in one expression.
 */
package cn.belrilia.radiationTraining.modules.training.vo.course;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 保存匹配度【基础课程关联数据】匹配综合值（匹配标签数）
 */
@Data
@Accessors(chain = true)
public class MatchResult implements Serializable {

    @ApiModelProperty("综合匹配度的综合基础数据（匹配标签数），只经过加法计算")
    private Long matchNumber;
    @ApiModelProperty("课时")
    private Double classHour;
    @ApiModelProperty
    private Long courseItemId;
}

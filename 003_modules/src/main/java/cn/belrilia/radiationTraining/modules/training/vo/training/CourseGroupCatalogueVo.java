/*
 * Describes one course group and its nested course list for a JSON response. @Accessors(chain =
 * true) makes the Lombok setters return this, so setter calls can be chained.
 */
package cn.belrilia.radiationTraining.modules.training.vo.training;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 课程的目录列表返回的json中data值的对象
 */

@Data
@Accessors(chain = true)
public class CourseGroupCatalogueVo implements Serializable {

    @ApiModelProperty("课程组id")
    private Long trainingGroupId;

    @ApiModelProperty("课程组名")
    private String name;

    @ApiModelProperty("课程列表")
    private List<CourseItemCatalogueVo> itemList;

}

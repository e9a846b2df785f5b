/*
 * Query object asking whether a given user may edit a course group. Its chained setters return the
 * object itself, so it can be built in one expression such as new
 * CheckEditPermissionParam().setUid(u).setGroupId(g).
 */
package cn.belrilia.radiationTraining.modules.training.param;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 该课程组是否可以编辑查询参数
 */
@Data
@Accessors(chain = true)
public class CheckEditPermissionParam implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "用户id")
    private Long uid;

    @ApiModelProperty(value = "用户名称")
    private String uname;

    @ApiModelProperty(value = "课程组id")
    private Long groupId;

    @ApiModelProperty(value = "课程组类别")
    private Integer groupType;
}

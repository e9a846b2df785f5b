/*
 * Holds the requesting user's id, name, source, role and area, together with either a list of
 * course ids or a single course id, as the input to the check on whether courses may be edited.
 * Lombok generates the accessors and chainable setters.
 */
package cn.belrilia.radiationTraining.modules.training.param.course;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 该课程是否可以编辑查询参数
 */
@Data
@Accessors(chain = true)
public class CheckEditPermissionParam implements Serializable {

    /**
     * A fixed value keeps the serialized form stable when the class is recompiled or gains fields.
     */
    private static final long serialVersionUID = -6665017344125883802L;

    @ApiModelProperty(value = "用户id")
    private Long uid;

    @ApiModelProperty(value = "用户名称")
    private String uname;

    @ApiModelProperty(value = "用户来源（0监管；1浙政厅；2运维端)")
    private Integer userFrom;

    @ApiModelProperty(value = "用户角色")
    private Integer userOptRole;

    @ApiModelProperty(value = "用户区域")
    private Long areaId;

    @ApiModelProperty(value = "课程id列表")
    private List<Long> itemIdList;

    @ApiModelProperty(value = "课程id")
    private Long itemId;
}

/*
 * Holds the fields for editing a staff member's enrollment draft and extends UserEditParam. Lombok
 * @Data generates accessors, equals, hashCode and toString, and the chained setters return this.
 */
package cn.belrilia.radiationTraining.modules.training.param.enroll;

import cn.belrilia.radiationTraining.core.framework.model.UserEditParam;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 入参：修改报名信息草稿实体(报名，报名表)
 *
 */
@Data
@Accessors(chain = true)
public class EditStaffDraftInfoParam extends UserEditParam implements Serializable {
    /**
     * These fields have no access modifier, so they are package-private, but Lombok still
     * generates public getters and setters for them.
     */
    @ApiModelProperty("员工表报名表id")
    Long enrollDetailId;
    @ApiModelProperty("培训id")
    Long tid;
    @ApiModelProperty("cid")
    Long cid;
    @ApiModelProperty("员工姓名")
    String name;
    @ApiModelProperty("邮箱")
    String email;
    @ApiModelProperty("身份证号码")
    String idcard;
}

/*
 * Result of a return or delete operation on one enrollment, together with the affected person's
 * details.
 */
package cn.belrilia.radiationTraining.modules.training.vo.enroll;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 报名操作（退回、删除）结果，code 为 0 表示不可操作
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class EnrollOptVo implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("结果（0-不可操作）")
    private Integer code;

    @ApiModelProperty("邮箱")
    private String email;

    @ApiModelProperty("姓名")
    private String uname;

    @ApiModelProperty("证件号码")
    private String idCard;

    @ApiModelProperty("说明")
    private String msg;

    @ApiModelProperty("报名明细id")
    private Long enrollDetailId;

    /**
     * Extra constructor for a bare outcome: new EnrollOptVo(0, msg) leaves email, uname, idCard
     * and enrollDetailId null. The all-args constructor takes fields in declaration order, so
     * reordering them changes its signature.
     */
    public EnrollOptVo(Integer code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}

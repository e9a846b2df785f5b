package cn.belrilia.radiationTraining.modules.training.param.enroll;

import cn.belrilia.radiationTraining.core.framework.model.PageParam;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Accessors(chain = true)
@Data
public class SearchStaffTrainingDetailParam extends PageParam implements Serializable {


    @ApiModelProperty(value = "公司id")
    private Long cid;

    @ApiModelProperty(value = "员工报名表id")
    private String enrollDetailId;
    @ApiModelProperty(value = "人员类型")
    private String pensonCode;
    @ApiModelProperty(value = "危害因数类型")
    private String riskFactorCode;
    /**
     * Values 0 to 2 are study states and 3 to 5 are exam states; both getters below split this one
     * value.
     */
    @ApiModelProperty(value = "状态(0-未学习；1-学习中；2-已完成"+
            " 3-待考试；4-未通过；5-已通过)")
    private Integer status;

    /**
     * The getter ignores this field and derives it from status, so a value set through the Lombok
     * setter is never read back.
     */
    @ApiModelProperty(value = "学习状态(0-未学习；1-学习中；2-已完成；)",hidden = true)
    private Integer stuStatus;

    @ApiModelProperty(value = "考试状态(0-待考试；1-未通过；2-已通过)",hidden = true)
    private Integer testStatus;

    // Derived from status: only statuses below 3 are study states
    public Integer getStuStatus() {
        if (status==null){
            return null;
        }
        // Example: status 1 gives 1, while status 4 gives null.
        return status.intValue()<3?status:null;
    }

    // Derived from status: 3 to 5 map to 0 to 2, below 3 has no exam state
    public Integer getTestStatus() {
        if (status==null){
            return null;
        }
        // Example: status 3 gives 0, 4 gives 1, 5 gives 2, 0 to 2 give null.
        return status.intValue()>=3?status.intValue()-3:null;
    }

}

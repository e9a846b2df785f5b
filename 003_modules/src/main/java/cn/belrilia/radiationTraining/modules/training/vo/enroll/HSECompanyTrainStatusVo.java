/*
 * Holds per-company enrollment counts for one training, split by role (suffix 1 and suffix 2), and
 * derives a status code for each role. The two status getters recompute their value from the
 * counts on every call, so a value set into status1 or status2 is never what they return.
 */
package cn.belrilia.radiationTraining.modules.training.vo.enroll;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

/**
 * 单位培训状态
 */
@Data
@Accessors(chain = true)
@NoArgsConstructor
@AllArgsConstructor
public class HSECompanyTrainStatusVo implements Serializable {

    @ApiModelProperty("职业健康系统的token")
    private Long hseCompanyToken;
    @ApiModelProperty("培训id")
    private Long tid;

    @ApiModelProperty("总报名人数（主要负责人）")
    private Integer total1;
    @ApiModelProperty("待培训人数（主要负责人）")
    private Integer toBeTraining1;
    @ApiModelProperty("培训中人数人数（主要负责人）")
    private Integer inTrainint1;
    @ApiModelProperty("取证人数人数（主要负责人）")
    private Integer getCertificate1;
    @ApiModelProperty("不合格人数（主要负责人）")
    private Integer trainingCompleted1;

    @ApiModelProperty("总报名人数（职业健康管理员）")
    private Integer total2;
    @ApiModelProperty("待培训人数（职业健康管理员）")
    private Integer toBeTraining2;
    @ApiModelProperty("培训中人数人数（职业健康管理员）")
    private Integer inTrainint2;
    @ApiModelProperty("取证人数人数（职业健康管理员）")
    private Integer getCertificate2;
    @ApiModelProperty("不合格人数（职业健康管理员）")
    private Integer trainingCompleted2;

    @ApiModelProperty("单位培训状态（主要负责人）")
    private Byte status1;
    @ApiModelProperty("单位培训状态（职业健康管理员）")
    private Byte status2;

    /**
     * Returns 0 when the four stage counts sum to zero, 1 when some exist but none holds a
     * certificate, and 2 otherwise. For example, toBeTraining1=2 with the rest 0 gives 1. A null
     * count throws NullPointerException on unboxing.
     */
    public Byte getStatus1() {
        if (toBeTraining1 + inTrainint1 + getCertificate1 + trainingCompleted1 == 0)
            return 0;
        if (getCertificate1 == 0)
            return 1;
        return 2;
    }

    public Byte getStatus2() {
        if (toBeTraining2 + inTrainint2 + getCertificate2 + trainingCompleted2 == 0)
            return 0;
        // Unlike status1, this compares against total2: with total2=5, getCertificate2=3 gives 1
        // and getCertificate2=5 gives 2.
        if (getCertificate2 < total2)
            return 1;
        return 2;
    }
}

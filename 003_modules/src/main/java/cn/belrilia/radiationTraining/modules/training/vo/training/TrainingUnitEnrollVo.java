/*
 * Serializable Lombok data object for one unit's training enrollment. It holds the enrollment id,
 * company id, account id, company name and credit code, the training start and enrollment times,
 * the counts of enrolled and certified people, a training status code and a returnable flag.
 */
package cn.belrilia.radiationTraining.modules.training.vo.training;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * @ClassName TrainingUnitEnrollVo
 */
@Data
public class TrainingUnitEnrollVo implements Serializable {

    private static final long serialVersionUID = -4559222080761749564L;

    @ApiModelProperty(value = "单位用户报名ID(tu_enroll.id)")
    private Long id;

    @ApiModelProperty(value = "单位ID")
    private Long cid;

    @ApiModelProperty(value = "单位账号ID")
    private Long userId;

    @ApiModelProperty(value = "单位名称")
    private String companyName;

    @ApiModelProperty(value = "社会信用代码")
    private String creditCode;

    @ApiModelProperty(value = "培训开始时间")
    private Date trainStarTime;

    @ApiModelProperty(value = "报名时间")
    private Date enrollTime;

    @ApiModelProperty(value = "报名人数")
    private Integer enrollNum;

    @ApiModelProperty(value = "已取证人数")
    private Integer hasCertificateNum;


    @ApiModelProperty(value = "培训状态(0-退回；1-待培训；2-培训中；4-培训结束,5-草稿)")
    private Byte trainStatus;


    /**
     * The flag is an Integer using 0 for no and 1 for yes, so an unset value stays null rather
     * than 0.
     */
    @ApiModelProperty(value = "是否可以退回（0-否;1-是）")
    private Integer isReturn;

}

/*
 * One exam-score row returned by the external score-search interface. It identifies the person and
 * unit, the training, the score and result, the exam time and the certificate number.
 */
package cn.belrilia.radiationTraining.modules.training.vo.training;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 对外接口：放射培训成绩查询（按人员、按单位）
 */
@Data
public class ApiScoreSearchVo implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("姓名")
    private String name;

    @ApiModelProperty("证件号码")
    private String idCard;

    @ApiModelProperty("单位名称")
    private String unitName;

    @ApiModelProperty("统一社会信用代码")
    private String creditCode;

    @ApiModelProperty("培训名称")
    private String trainName;

    /**
     * The score is an Integer and the result is a separate String, so this class does not derive
     * the result wording from the score.
     */
    @ApiModelProperty("考试成绩")
    private Integer score;

    @ApiModelProperty("考试结果")
    private String result;

    @ApiModelProperty("考试时间")
    private Date examTime;

    @ApiModelProperty("证书编号")
    private String certificateNo;
}

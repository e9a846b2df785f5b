/*
 * One employee's row in the training-completion archive: identity, unit, area, account and number
 * of trainings. These are followed by three role pairs, each made of a 0/1 holds-valid-certificate
 * flag and a certification date. Each date belongs to the flag declared just above it.
 */
package cn.belrilia.radiationTraining.modules.training.vo.training;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 员工培训完成情况（人员档案）
 */
@Data
public class TrainHomeUserVo implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("用户id")
    private Long userId;

    @ApiModelProperty("姓名")
    private String name;

    @ApiModelProperty("单位名称")
    private String companyName;

    @ApiModelProperty("区域名称")
    private String areaName;

    @ApiModelProperty("账号")
    private String userName;

    @ApiModelProperty("培训次数")
    private Integer trainTimes;

    @ApiModelProperty("主要负责人持证情况(0-无有效证书;1-持有效证书)")
    private Integer majorHasCet;

    @ApiModelProperty("主要负责人取证日期")
    private Date majorCetDate;

    @ApiModelProperty("职业卫生管理人员持证情况(0-无有效证书;1-持有效证书)")
    private Integer managerHasCet;

    @ApiModelProperty("职业卫生管理人员取证日期")
    private Date managerCetDate;

    @ApiModelProperty("（非医用）放射工作人员持证情况(0-无有效证书;1-持有效证书)")
    private Integer nonMedicalHasCet;

    @ApiModelProperty("（非医用）放射工作人员取证日期")
    private Date nonMedicalCetDate;
}

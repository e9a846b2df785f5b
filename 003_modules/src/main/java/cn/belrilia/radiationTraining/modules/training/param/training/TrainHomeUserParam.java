/*
 * Query parameters for a paged user listing, filtered by certificate status and by certificate
 * date ranges for three staff roles: principal, occupational health manager and non-medical
 * radiation worker. Paging fields come from PageParam, and Lombok @Data generates the accessors.
 * Because getUserAreaLevel is written by hand, Lombok does not generate it, so the area level is
 * always derived from userArea.
 */
package cn.belrilia.radiationTraining.modules.training.param.training;

import cn.belrilia.radiationTraining.core.framework.model.PageParam;
import cn.belrilia.radiationTraining.core.framework.utils.StringUtils;

import io.swagger.annotations.ApiModelProperty;

import java.util.Date;
import java.util.List;

import lombok.Data;

@Data
public class TrainHomeUserParam extends PageParam {

    private static final long serialVersionUID = 2851435883886642869L;

    @ApiModelProperty(value = "监管用户区域", hidden = true)
    private Long userArea;

    /**
     * Hidden from the Swagger docs. The getter never reads this field, so a value written through
     * the generated setter has no effect.
     */
    @ApiModelProperty(value = "用户区域level", hidden = true)
    private int userAreaLevel;
    /**
     * 主要负责人持证情况(0-无有效证书;1-持有效证书)
     */
    @ApiModelProperty("主要负责人持证情况(0-无有效证书;1-持有效证书)")
    private Integer majorHasCet;
    /**
     * 职业卫生管理人员持证情况(0-无有效证书;1-持有效证书)
     */
    @ApiModelProperty("职业卫生管理人员持证情况(0-无有效证书;1-持有效证书)")
    private Integer managerHasCet;
    /**
     * （非医用）放射工作人员持证情况(0-无有效证书;1-持有效证书)
     */
    @ApiModelProperty("（非医用）放射工作人员持证情况(0-无有效证书;1-持有效证书)")
    private Integer nonMedicalHasCet;
    /**
     * 主要负责人取证开始日期
     */
    @ApiModelProperty("主要负责人取证开始日期")
    private Date majorCetBeginDate;
    /**
     * 主要负责人取证结束日期
     */
    @ApiModelProperty("主要负责人取证结束日期")
    private Date majorCetEndDate;
    /**
     * 职业卫生管理人员取证 开始日期
     */
    @ApiModelProperty("职业卫生管理人员取证 开始日期")
    private Date managerCetBeginDate;
    /**
     * 主职业卫生管理人员取证 结束日期
     */
    @ApiModelProperty("主职业卫生管理人员取证 结束日期")
    private Date managerCetEndDate;
    /**
     * （非医用）放射工作人员取证 开始日期
     */
    @ApiModelProperty("（非医用）放射工作人员取证 开始日期")
    private Date nonMedicalCetBeginDate;
    /**
     * （非医用）放射工作人员取证 结束日期
     */
    @ApiModelProperty("（非医用）放射工作人员取证 结束日期")
    private Date nonMedicalCetEndDate;

    /**
     * 判断是否为指定账号 ,默认不是指定账号
     */
    @ApiModelProperty(value = "是否为指定账号", hidden = true)
    private Boolean isSpecifiedUser = false;

    /**
     * Hidden from the Swagger docs, like the other server-side filters above.
     */
    @ApiModelProperty(value = "个人账号id", hidden = true)
    private List<Long> userIdList;

    /**
     * 区域级别总是由 userArea 计算得出
     */
    public int getUserAreaLevel() {

        // Recomputed on every call, so the level follows any later change to userArea.
        return StringUtils.getAreaLevel(userArea);
    }
}

/*
 * Query parameters for paging certificates, adding optional filters by status, certificate type,
 * training id and unit id to PageParam's paging fields.
 */
package cn.belrilia.radiationTraining.modules.training.param;

import cn.belrilia.radiationTraining.core.framework.model.PageParam;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

@Data
public class TuCertificatePageParam extends PageParam {

    @ApiModelProperty("证书状态（0过期 1未过期）")
    private Integer certStatus;

    @ApiModelProperty("证书类型（人员类型）")
    private String certType;

    @ApiModelProperty("培训id")
    private Long tid;

    @ApiModelProperty("单位id")
    private Long cid;

}

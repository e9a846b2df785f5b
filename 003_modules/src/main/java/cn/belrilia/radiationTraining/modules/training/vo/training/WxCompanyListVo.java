/*
 * Describes one entry in a company home-page list, serializable for transport, with Lombok
 * supplying accessors and a no-argument constructor. A second constructor fills every field except
 * syncSourceType.
 */
package cn.belrilia.radiationTraining.modules.training.vo.training;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * <p>
 * 微信企业主页列表Vo
 * </p>
 *
 */
@NoArgsConstructor
@Data
public class WxCompanyListVo implements Serializable {

    private static final long serialVersionUID = -4832692266595635739L;

    @ApiModelProperty(value = "企业id")
    private Long cid;

    @ApiModelProperty(value = "企业名称")
    private String name;

    @ApiModelProperty(value = "区域id")
    private Long areaId;

    /**
     * Only the codes 0, 1 and 2 are documented for this field.
     */
    @ApiModelProperty(value = "直属企业类型(0:非直属;1:省直属;2:市属)")
    private Integer belongType;

    @ApiModelProperty(value = "来源(1-职业健康在线；2-职业健康在线机构；3-放射卫生在线医院)")
    private Integer syncSourceType;

    /**
     * syncSourceType stays null after this constructor, so callers that need the source must set
     * it afterwards.
     */
    public WxCompanyListVo(Long cid, String name, Long areaId, Integer belongType) {
        this.cid = cid;
        this.name = name;
        this.areaId = areaId;
        this.belongType = belongType;
    }
}

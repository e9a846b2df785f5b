/*
 * Carries one unit for a detail view. It has both areaId and a nested AreaDto, so both must be set
 * from the same area to agree.
 */
package cn.belrilia.radiationTraining.modules.sys.vo.user.info;

import cn.belrilia.radiationTraining.modules.sys.dto.AreaDto;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 单位详情
 */
@Data
@Accessors(chain = true)
public class CompanyVo implements Serializable {

    /**
     * Stable serialization id; AreaDto must be serializable too.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Identifier of the unit, distinct from userId.
     */
    private Long id;

    /**
     * 单位账号id
     */
    private Long userId;

    /**
     * 单位名称
     */
    private String name;

    /**
     * 统一社会信用代码
     */
    private String creditCode;

    /**
     * 详细地址
     */
    private String address;

    /**
     * 所在区域
     */
    private Long areaId;

    /**
     * 区域信息
     */
    private AreaDto area;
}

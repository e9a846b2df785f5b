package cn.belrilia.rho.modules.sys.model.b.param.hse.training;

import cn.belrilia.radiationTraining.core.framework.model.PageParam;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Stand-in for the maker's radiation-health list parameters of hospitals and their accounts (no
 * registry serves it): keyword, area and paging from PageParam, and what the controller fills in.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class RhoCompanyUserPageParam extends PageParam {

    private static final long serialVersionUID = 1L;

    /**
     * 当前用户的区域
     */
    private Long userAreaId;

    /**
     * 当前用户的区域级别
     */
    private Integer userAreaLevel;

    /**
     * 当前用户
     */
    private Long loginUserId;
}

/*
 * Paged request filter for system parameters, adding pcode and isForbidden to PageParam's paging
 * fields.
 */
package cn.belrilia.radiationTraining.modules.sys.param.sys;

import cn.belrilia.radiationTraining.core.framework.model.PageParam;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

/**
 * @Description 查询系统参数分页列表请求参数
 */
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
public class ParamQueryParam extends PageParam {

    private static final long serialVersionUID = 8483034956509882982L;

    private String pcode;
    /**
     * Boxed, so it stays null unless set.
     */
    private Integer isForbidden;
}

/*
 * Carries one unit option for a search drop-down. area holds its value as a String rather than a
 * Long.
 */
package cn.belrilia.radiationTraining.modules.sys.vo.user.info;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 单位下拉搜索项
 */
@Data
@Accessors(chain = true)
public class SearchCompanyVo implements Serializable {

    /**
     * Stable serialization id.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 单位id
     */
    private Long id;

    /**
     * 单位名称
     */
    private String name;

    /**
     * 统一社会信用代码
     */
    private String creditCode;

    /**
     * 所在区域id
     */
    private String area;

    /**
     * 区域地址
     */
    private String fullAddress;

    /**
     * 所属类型
     */
    private Integer belongType;
}

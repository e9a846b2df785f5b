/*
 * Carries one row of the radiation-unit list. businessState and belongType are Integer codes, and
 * staffNum is an Integer count that may be null.
 */
package cn.belrilia.radiationTraining.modules.sys.vo.user.info;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 放射单位列表项
 */
@Data
@Accessors(chain = true)
public class RhoCompanyListVo implements Serializable {

    /**
     * Fixed so serialized rows stay compatible.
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
     * 所在区域
     */
    private Long areaId;

    /**
     * 区域地址
     */
    private String areaAddress;

    /**
     * 所属类型
     */
    private Integer belongType;

    /**
     * 经营状态
     */
    private Integer businessState;

    /**
     * 人员数
     */
    private Integer staffNum;
}

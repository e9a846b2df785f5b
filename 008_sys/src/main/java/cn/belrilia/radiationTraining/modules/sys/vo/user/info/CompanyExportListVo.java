/*
 * Carries one unit as an export row. It has no id and only String columns, in the order name,
 * code, area, address, contact, phone.
 */
package cn.belrilia.radiationTraining.modules.sys.vo.user.info;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 单位导出项
 */
@Data
@Accessors(chain = true)
public class CompanyExportListVo implements Serializable {

    /**
     * Stable serialization id for export rows.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 单位名称
     */
    private String name;

    /**
     * 统一社会信用代码
     */
    private String creditCode;

    /**
     * 区域地址
     */
    private String areaAddress;

    /**
     * 详细地址
     */
    private String address;

    /**
     * 联系人
     */
    private String contact;

    /**
     * 联系电话
     */
    private String contactTel;
}

/*
 * Holds one logged-in unit's details as a serializable bean. Lombok @Data generates getters,
 * setters, equals, hashCode and toString over all ten instance fields. These setters return void,
 * because there is no @Accessors(chain = true) here.
 */
package cn.belrilia.radiationTraining.modules.sys.shiro;

import java.io.Serializable;

import lombok.Data;

/**
 * 登录单位信息
 */
@Data
public class CompanyInfo implements Serializable {

    /**
     * Fixed at 1L, so Java serialization still matches instances written before a compatible field
     * change; changing it makes older streams unreadable.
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
     * 联系人
     */
    private String contact;

    /**
     * 联系电话
     */
    private String contactTel;

    /**
     * 所在区域
     */
    private Long areaId;

    /**
     * 区域地址
     */
    private String areaAddress;

    /**
     * 详细地址
     */
    private String address;

    /**
     * 行业编码
     */
    private String industryCode;

    /**
     * 所属类型
     */
    private Integer belongType;
}

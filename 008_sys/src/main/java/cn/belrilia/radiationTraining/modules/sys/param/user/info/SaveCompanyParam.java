/*
 * Saves a unit selected by id with name, credit code, area, detailed address, contact person and
 * contact phone, plus UserEditParam's own fields.
 */
package cn.belrilia.radiationTraining.modules.sys.param.user.info;

import cn.belrilia.radiationTraining.core.framework.model.UserEditParam;

import lombok.Data;

/**
 * 保存单位参数
 */
@Data
public class SaveCompanyParam extends UserEditParam {

    private static final long serialVersionUID = 1L;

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

/*
 * Saves a unit account. It has both id and userId, each documented as the unit account id, with
 * userId used when the unit itself is saved, plus name, email, credit code, area, contact and
 * contact phone.
 */
package cn.belrilia.radiationTraining.modules.sys.param.user;

import cn.belrilia.radiationTraining.core.framework.model.UserEditParam;

import lombok.Data;

/**
 * 保存单位用户参数
 */
@Data
public class SaveUserCropParam extends UserEditParam {

    private static final long serialVersionUID = 1L;

    /**
     * 单位账号id
     */
    private Long id;

    /**
     * 单位账号id（保存单位时使用）
     */
    private Long userId;

    /**
     * 单位名称
     */
    private String name;

    /**
     * 邮箱
     */
    private String email;

    /**
     * 统一社会信用代码
     */
    private String creditCode;

    /**
     * 所在区域
     */
    private Long areaId;

    /**
     * 联系人
     */
    private String contact;

    /**
     * 联系电话
     */
    private String contactTel;
}

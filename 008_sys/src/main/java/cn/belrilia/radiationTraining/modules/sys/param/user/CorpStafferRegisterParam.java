/*
 * Input for a unit importing a person: the unit cid plus the person's name, email, ID card number
 * and password.
 */
package cn.belrilia.radiationTraining.modules.sys.param.user;

import cn.belrilia.radiationTraining.core.framework.model.UserEditParam;

import lombok.Data;

/**
 * 单位导入人员参数
 */
@Data
public class CorpStafferRegisterParam extends UserEditParam {

    private static final long serialVersionUID = 1L;

    /**
     * 单位id
     */
    private Long cid;

    /**
     * 姓名
     */
    private String name;

    /**
     * 邮箱
     */
    private String email;

    /**
     * 身份证号
     */
    private String idCard;

    /**
     * 密码
     */
    private String password;
}

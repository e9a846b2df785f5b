/*
 * Saves a personal user selected by id: account userName, name, email, ID number and type, and the
 * isTest flag marking test accounts.
 */
package cn.belrilia.radiationTraining.modules.sys.param.user;

import cn.belrilia.radiationTraining.core.framework.model.UserEditParam;

import lombok.Data;

/**
 * 保存个人用户参数
 */
@Data
public class SaveUserParam extends UserEditParam {

    private static final long serialVersionUID = 1L;

    private Long id;

    /**
     * 账号
     */
    private String userName;

    /**
     * 姓名
     */
    private String name;

    /**
     * 邮箱
     */
    private String email;

    /**
     * 证件号
     */
    private String idcard;

    /**
     * 证件类型
     */
    private Integer idcardType;

    /**
     * 是否测试账号
     */
    private Integer isTest;
}

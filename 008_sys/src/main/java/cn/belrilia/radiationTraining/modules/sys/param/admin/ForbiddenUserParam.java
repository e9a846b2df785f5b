/*
 * Carries a list of back-office user ids and one isForbidden value shared by all of them, so
 * several users are switched together.
 */
package cn.belrilia.radiationTraining.modules.sys.param.admin;

import cn.belrilia.radiationTraining.core.framework.model.UserEditParam;

import java.util.List;

import lombok.Data;

/**
 * 禁用、启用后台用户参数
 */
@Data
public class ForbiddenUserParam extends UserEditParam {

    private static final long serialVersionUID = 1L;

    /**
     * 后台用户id
     */
    private List<Long> idList;

    /**
     * 是否禁用
     */
    private Integer isForbidden;
}

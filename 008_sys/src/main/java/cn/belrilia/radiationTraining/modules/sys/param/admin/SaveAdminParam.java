/*
 * Edit input for an existing back-office user selected by id; unlike AddAdminParam it has no
 * username field, so the account name is not part of this request.
 */
package cn.belrilia.radiationTraining.modules.sys.param.admin;

import cn.belrilia.radiationTraining.core.framework.model.UserEditParam;

import java.util.List;

import lombok.Data;

/**
 * 编辑后台用户参数
 */
@Data
public class SaveAdminParam extends UserEditParam {

    private static final long serialVersionUID = 1L;

    private Long id;

    /**
     * 姓名
     */
    private String name;

    /**
     * 手机号
     */
    private String mobile;

    /**
     * 所在区域
     */
    private Long areaId;

    /**
     * 角色id
     */
    private List<Long> roleIds;
}

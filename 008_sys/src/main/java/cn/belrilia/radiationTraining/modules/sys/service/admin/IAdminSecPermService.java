package cn.belrilia.radiationTraining.modules.sys.service.admin;

import cn.belrilia.radiationTraining.modules.sys.vo.role.SecPermVo;

import java.util.List;

/**
 * 后台权限
 */
public interface IAdminSecPermService {

    /**
     * 全部权限，按权限标识的层级组成树
     */
    List<SecPermVo> getAllPermissionTree();
}

package cn.belrilia.radiationTraining.modules.sys.service.admin;

import cn.belrilia.radiationTraining.modules.sys.entity.admin.Admin;

import com.baomidou.mybatisplus.extension.service.IService;

/**
 * @pojoName: IAdminService
 **/
public interface IAdminService extends IService<Admin> {

    /**
     * 通过用户名注册用户 默认登录密码：Zjs@2022
     * @param username
     */
    Admin registerByUsername(String username, String name, Long areaId, String token);

    /**
     * 通过第三方主体id获取信息
     * @param token
     * @return
     */
    Admin getByThirdToken(String token);
}

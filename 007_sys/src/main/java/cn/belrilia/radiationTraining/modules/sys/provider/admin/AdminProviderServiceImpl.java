package cn.belrilia.radiationTraining.modules.sys.provider.admin;

import cn.belrilia.radiationTraining.modules.sys.entity.admin.Admin;
import cn.belrilia.radiationTraining.modules.sys.service.admin.IAdminService;

import lombok.AllArgsConstructor;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.transaction.annotation.Transactional;

/**
 * Exported as a Dubbo service. Lombok generates the constructor that injects the final field.
 */
@DubboService
@AllArgsConstructor
public class AdminProviderServiceImpl implements IAdminProviderService {

    private final IAdminService adminService;

    /**
     * When no row has this id, the result is null.
     */
    @Override
    public Admin selectUserById(Long userId) {
        return adminService.getById(userId);
    }

    /**
     * A runtime exception from registration rolls back the whole call.
     */
    @Override
    @Transactional
    public Admin registerByUsername(String username, String name, Long areaId, String token) {
        return adminService.registerByUsername(username, name, areaId, token);
    }

    @Override
    public boolean updateById(Admin user) {
        return adminService.updateById(user);
    }

    @Override
    public Admin getByThirdToken(String token) {
        return adminService.getByThirdToken(token);
    }
}

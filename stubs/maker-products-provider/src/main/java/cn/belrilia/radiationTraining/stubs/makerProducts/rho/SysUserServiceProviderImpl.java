package cn.belrilia.radiationTraining.stubs.makerProducts.rho;

import cn.belrilia.radiationTraining.core.framework.model.IdParam;
import cn.belrilia.radiationTraining.stubs.makerProducts.store.MakerStore;
import cn.belrilia.rho.modules.sys.provider.sys.ISysUserServiceProvider;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboService;

/**
 * Stand-in for the maker's radiation-health account service: resets a hospital account's password
 * (kept as a digest in the store) to maker.default-password.
 */
@RequiredArgsConstructor
@DubboService
public class SysUserServiceProviderImpl implements ISysUserServiceProvider {

    private final MakerStore store;

    @Override
    public Boolean resetPasswordForSup(IdParam param) {
        if (param.getId() == null || !store.getRhoPasswords().containsKey(param.getId())) {
            return false;
        }
        store.getRhoPasswords().put(param.getId(), MakerStore.hash(store.getProperties().getDefaultPassword()));
        return true;
    }
}

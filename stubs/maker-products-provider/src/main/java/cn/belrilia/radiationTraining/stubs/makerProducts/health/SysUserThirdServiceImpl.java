package cn.belrilia.radiationTraining.stubs.makerProducts.health;

import cn.belrilia.modules.health.supervise.model.CreateUserModel;
import cn.belrilia.modules.health.supervise.service.sys.ISysUserThirdService;
import cn.belrilia.radiationTraining.stubs.makerProducts.store.MakerStore;

import java.util.List;
import java.util.Objects;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboService;

/**
 * Stand-in for the maker's health-platform service of company accounts: one account per company in
 * the stand-in's store, named after the company.
 */
@RequiredArgsConstructor
@DubboService(registry = "public_nacos")
public class SysUserThirdServiceImpl implements ISysUserThirdService {

    private final MakerStore store;

    @Override
    public boolean createSysUser(List<Long> cidList, Long loginUserId) {
        boolean allFound = true;
        for (Long cid : cidList) {
            MakerStore.Company company = store.liveCompany(cid);
            if (company == null) {
                allFound = false;
                continue;
            }
            store.createAccount(cid, company.getName(), store.getProperties().getDefaultPassword(), loginUserId);
        }
        return allFound;
    }

    @Override
    public boolean create(List<CreateUserModel> list) {
        list.forEach(m -> store.createAccount(m.getCid(), m.getUsername(), m.getPassword(), m.getCreateBy()));
        return true;
    }

    @Override
    public void rollbackImportUserData(List<Long> cidList) {
        store.getAccounts().values().removeIf(a -> cidList.contains(a.getCid()));
    }

    @Override
    public int disableOrEnableUserByCidList(List<Long> cidList, Integer flag, Long loginUserId) {
        int count = 0;
        for (MakerStore.Account account : store.getAccounts().values()) {
            if (cidList.contains(account.getCid())) {
                account.setIsForbidden(flag);
                account.setUpdateBy(loginUserId);
                count++;
            }
        }
        return count;
    }

    @Override
    public int resetPasswordByUserId(Long userId, String password, Long loginUserId) {
        MakerStore.Account account = userId == null ? null : store.getAccounts().get(userId);
        if (account == null || Objects.isNull(password)) {
            return 0;
        }
        account.setPasswordHash(MakerStore.hash(password));
        account.setUpdateBy(loginUserId);
        return 1;
    }
}

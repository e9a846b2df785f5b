package cn.belrilia.radiationTraining.stubs.makerProducts.datacentre;

import cn.belrilia.modules.datacentre.model.zlb.ZlbUserInfo;
import cn.belrilia.modules.datacentre.provider.zlb.IZlbUserInfoProviderService;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.dubbo.config.annotation.DubboService;

/**
 * Stand-in for the maker's data-centre store of ZLB (浙里办) users: the wx ZLB sign-in saves the
 * user info here and signs in with what it reads back; an id never saved is unknown (null).
 */
@DubboService
public class ZlbUserInfoProviderServiceImpl implements IZlbUserInfoProviderService {

    private final Map<String, ZlbUserInfo> users = new ConcurrentHashMap<>();

    @Override
    public void saveZlbUserInfo(ZlbUserInfo zlbUserInfo) {
        String id = "PERSON".equalsIgnoreCase(zlbUserInfo.getUserType())
                ? zlbUserInfo.getPersonInfo().getUserId() : zlbUserInfo.getLegalPersonInfo().getCorpId();
        if (zlbUserInfo.getUserId() == null) {
            zlbUserInfo.setUserId(id);
        }
        users.put(key(id, zlbUserInfo.getUserType()), zlbUserInfo);
    }

    @Override
    public ZlbUserInfo getUserInfo(String zlbUserId, String userType) {
        return users.get(key(zlbUserId, userType));
    }

    private static String key(String id, String userType) {
        return String.valueOf(userType).toUpperCase(Locale.ROOT) + ":" + id;
    }
}

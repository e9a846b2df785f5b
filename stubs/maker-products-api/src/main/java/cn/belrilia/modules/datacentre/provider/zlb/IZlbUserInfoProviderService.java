package cn.belrilia.modules.datacentre.provider.zlb;

import cn.belrilia.modules.datacentre.model.zlb.ZlbUserInfo;

/**
 * Stand-in for the maker's data-centre store of ZLB (浙里办) users (no registry serves it).
 */
public interface IZlbUserInfoProviderService {

    /**
     * 保存浙里办用户信息
     */
    void saveZlbUserInfo(ZlbUserInfo zlbUserInfo);

    /**
     * 浙里办用户信息，没有保存过时为null
     *
     * @param zlbUserId 个人的userId或法人的corpId
     * @param userType  用户类型
     */
    ZlbUserInfo getUserInfo(String zlbUserId, String userType);
}

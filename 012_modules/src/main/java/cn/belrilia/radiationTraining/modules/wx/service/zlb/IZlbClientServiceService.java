/*
 * Contract for signing a user in through a remote SSO gateway: exchange a ticket for a token, then
 * the token for user details.
 */
package cn.belrilia.radiationTraining.modules.wx.service.zlb;

import cn.belrilia.modules.datacentre.model.zlb.ZlbUserInfo;

/**
 * 浙里办登录
 */
public interface IZlbClientServiceService {

    /**
     * 根据票据获取访问令牌
     */
    String getClientTicketCode(String ticketId, String appKey, String appSecret, String appId);

    /**
     * 获取用户详细信息
     */
    ZlbUserInfo getClientInfoByToken(String token, String appKey, String appSecret);

    ZlbUserInfo getZlbUserInfo(String ticket, String appId);
}

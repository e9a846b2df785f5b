package cn.belrilia.modules.datacentre.provider.bigdata;

import com.sx.log.enums.ActionTypeEnum;
import com.sx.log.enums.UserRoleEnum;

/**
 * Stand-in for the maker's data-centre big-data log service (no registry serves it): records one
 * user action.
 */
public interface IBigDataLogProviderService {

    /**
     * 记录大数据日志
     *
     * @param actionType 操作类型
     * @param userRole   用户角色
     * @param actionId   业务模块编码加业务id，登录时为空
     * @param userId     用户id
     * @param areaCode   区域编码
     * @param appCode    应用编码
     */
    void handleBigDataLog(ActionTypeEnum actionType, UserRoleEnum userRole, String actionId, Long userId, String areaCode,
            String appCode);
}

package cn.belrilia.modules.health.supervise.service.trainPlan;

/**
 * Stand-in for the maker's health-platform service of training-plan messages (no registry serves
 * it).
 */
public interface ISuperviseTrainPlanService {

    /**
     * 发送培训上架消息
     *
     * @param userId     发布人（组织用户id）
     * @param trainId    培训id
     * @param areaId     培训区域
     * @param level      区域级别
     * @param trainName  培训名称
     * @param url        消息链接
     * @param sendBelong 发送对象
     */
    void sendOnlineTrainAddMessage(Long userId, Long trainId, Long areaId, Byte level, String trainName, String url,
            Integer sendBelong);

    /**
     * 发送报名退回消息
     *
     * @param userId    操作人（组织用户id）
     * @param cid       企业id
     * @param trainId   培训id
     * @param trainName 培训名称
     * @param url       消息链接
     */
    void sendOnlineTrainBackMessage(Long userId, Long cid, Long trainId, String trainName, String url);
}

package cn.belrilia.radiationTraining.modules.wqxx.service;

import cn.belrilia.framework.mybatisPlus.service.IService;
import cn.belrilia.radiationTraining.modules.wqxx.entity.SUserLearn;
import cn.belrilia.radiationTraining.modules.wqxx.model.vo.articleVideo.EarnIntegralVo;
import cn.belrilia.radiationTraining.modules.wqxx.param.articleVideoStudy.EarnIntegralParam;

/**
 * <p>
 * 用户学习记录 服务类
 * </p>
 *
 */
public interface ISUserLearnService extends IService<SUserLearn> {

    /**
     * 添加用户学习记录
     * @param param
     */
    void addUserLearn(EarnIntegralParam param);

    /**
     * 更新视频学习时长
     * @param param
     */
    void updateVideoLearnTime(EarnIntegralParam param);

    /**
     * 更新学习状态
     * @param param
     */
    void updateUserLearn(EarnIntegralParam param);

    /**
     * 获取用户对文章或视频的学习信息，包括是否已拿过积分
     *
     * @param businessId
     * @param userId
     * @return
     */
    EarnIntegralVo getLearnInfoForUser(Long businessId, Long userId);
}

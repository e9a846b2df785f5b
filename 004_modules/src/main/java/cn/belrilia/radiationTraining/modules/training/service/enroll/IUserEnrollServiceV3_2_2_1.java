package cn.belrilia.radiationTraining.modules.training.service.enroll;

import cn.belrilia.radiationTraining.modules.training.param.enroll.PersonalEnrollParam;
import cn.belrilia.radiationTraining.modules.training.param.enroll.RemoveEnrollInfoParam;
import cn.belrilia.radiationTraining.modules.training.param.enroll.ResurgenceEnrollDataParam;
import cn.belrilia.radiationTraining.modules.training.vo.enroll.EnrollResultVo;

/**
 * V3.2.2.1 报名Service层 新增用户端
 */
public interface IUserEnrollServiceV3_2_2_1 {

    /**
     * 用户主动取消备案
     *
     * @param enrollId
     *
     * @param uid
     *
     * @param reason
     */
    void rmByEnrollId(Long enrollId, Long uid, String reason);

    /**
     * V3.2.2.1 个人用户专业报名
     *
     * @param personalEnrollParam
     */
    EnrollResultVo personalSignUpForMajorByIndividual(PersonalEnrollParam personalEnrollParam);

    /**
     * V3.2.2.1 个人用户专业报名 - 免费
     *
     * @param personalEnrollParam
     */
    EnrollResultVo personalSignUpForMajorByIndividualForFree(PersonalEnrollParam personalEnrollParam);

    /**
     * V3.2.2.1 个人用户专业报名 - 付费
     *
     * @param personalEnrollParam
     */
    EnrollResultVo personalSignUpForMajorByIndividualForCharge(PersonalEnrollParam personalEnrollParam);

    /**
     * V3.2.2.1 个人用户精准报名, 个人用户自助报名至指定项目
     *
     * @param personalEnrollParam
     */
    void personalSignUpForPreciseByIndividual(PersonalEnrollParam personalEnrollParam);

    /**
     * 删除报名信息
     *
     * @param removeEnrollInfoParam
     */
    void rmEnrollInfo(RemoveEnrollInfoParam removeEnrollInfoParam);

    /**
     * 其他表数据同步到报名信息表中
     *
     * @param resurgenceEnrollDataParam
     */
    void resurgenceData(ResurgenceEnrollDataParam resurgenceEnrollDataParam);

    /**
     * 订单发生变更后修改报名支付状态
     *
     * @param orderId
     */
    void changePayStateAfterOrderChange(Long orderId);

    /**
     * 维护报名支付状态
     */
    void maintainEnrollPayState();
}

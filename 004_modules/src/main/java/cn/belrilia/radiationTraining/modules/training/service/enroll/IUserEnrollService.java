package cn.belrilia.radiationTraining.modules.training.service.enroll;

import cn.belrilia.radiationTraining.modules.training.param.enroll.PersonalEnrollParam;
import cn.belrilia.radiationTraining.modules.training.param.enroll.RemoveEnrollInfoParam;
import cn.belrilia.radiationTraining.modules.training.param.enroll.ResurgenceEnrollDataParam;

/**
 * 报名Service层 用户端
 */
public interface IUserEnrollService {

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
     * 个人用户专业报名
     *
     * @param personalEnrollParam
     */
    void personalSignUpForMajorByIndividual(PersonalEnrollParam personalEnrollParam);

    /**
     * 个人用户精准报名, 个人用户自助报名至指定项目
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
}

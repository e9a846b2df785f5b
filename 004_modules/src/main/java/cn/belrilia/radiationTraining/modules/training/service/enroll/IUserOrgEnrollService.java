/*
 * Declares one void operation that takes a PersonalEnrollParam, so callers get no result back and
 * must rely on its side effects.
 */
package cn.belrilia.radiationTraining.modules.training.service.enroll;

import cn.belrilia.radiationTraining.modules.training.param.enroll.PersonalEnrollParam;

public interface IUserOrgEnrollService {

    /**
     * 个人用户加入单位报名
     *
     * @param personalEnrollParam
     */
    void personalSignUpForOrgByIndividual(PersonalEnrollParam personalEnrollParam);
}

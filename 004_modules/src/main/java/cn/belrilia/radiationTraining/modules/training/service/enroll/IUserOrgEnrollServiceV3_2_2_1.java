/*
 * Has the same method signature as IUserOrgEnrollService but is a distinct type, so the two can be
 * implemented and injected independently.
 */
package cn.belrilia.radiationTraining.modules.training.service.enroll;

import cn.belrilia.radiationTraining.modules.training.param.enroll.PersonalEnrollParam;

public interface IUserOrgEnrollServiceV3_2_2_1 {

    /**
     * V3.2.2.1 个人用户加入单位报名
     *
     * @param personalEnrollParam
     */
    void personalSignUpForOrgByIndividual(PersonalEnrollParam personalEnrollParam);
}

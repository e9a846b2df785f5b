/*
 * Paged request for user training times by uid, extending PageParam. The isSpecifiedUser flag
 * defaults to false unless the one-argument constructor sets it.
 */
package cn.belrilia.radiationTraining.modules.sys.param.user;

import cn.belrilia.radiationTraining.core.framework.model.PageParam;

import lombok.Data;

@Data
public class UserTrainTimesParam extends PageParam {

    private static final long serialVersionUID = -7026812865882137840L;

    private Long uid;

    /**
     * 是否只是指定的用户
     */
    private Boolean isSpecifiedUser = false;

    public UserTrainTimesParam(Boolean isSpecifiedUser) {
        this.isSpecifiedUser = isSpecifiedUser;
    }

    /**
     * Declaring the one-argument constructor removes Java's implicit default one, so this explicit
     * no-arg constructor keeps plain instantiation working.
     */
    public UserTrainTimesParam() {
    }
}

/*
 * Carries a user edit request built on UserEditParam, adding an operation type and a nested
 * SaveUserCropParam; Lombok @Data generates accessors, equals, hashCode and toString.
 */
package cn.belrilia.radiationTraining.modules.sys.param.user;

import cn.belrilia.radiationTraining.core.framework.model.UserEditParam;

import lombok.Data;

@Data
public class EditCropParam extends UserEditParam {

    /**
     * 1表示从哪里来就回到哪里去
     * 3表示按设定的回去
     */
    private Integer optType;

    SaveUserCropParam saveUserCropParam;

}

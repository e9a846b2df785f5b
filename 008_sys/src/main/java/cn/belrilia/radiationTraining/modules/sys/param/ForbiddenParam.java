/*
 * Request parameters for setting or clearing the forbidden flag on a batch of users by id; the
 * class extends UserEditParam.
 */
package cn.belrilia.radiationTraining.modules.sys.param;

import cn.belrilia.radiationTraining.core.framework.model.UserEditParam;

import java.util.List;

import lombok.Data;

@Data
public class ForbiddenParam extends UserEditParam {

    private static final long serialVersionUID = 3055226672737277076L;

    /**
     * Ids of the users to update, so that one request covers several users.
     */
    private List<Long> idList;

    /**
     * 0：否；1：是
     */
    private Integer isForbidden;

}

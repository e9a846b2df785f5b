/*
 * Identity of the logged-in user performing an edit, inherited by request parameter types such as
 * IdsParam.
 */
package cn.belrilia.radiationTraining.core.framework.model;

import java.io.Serial;
import java.io.Serializable;

import lombok.Data;

@Data
public class UserEditParam implements Serializable {
    @Serial
    private static final long serialVersionUID = 5646651865408074350L;

    private Long loginUserId;

    private String loginName;

    private String loginUsername;
}

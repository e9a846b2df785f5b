/*
 * Carries a list of ids for a batch operation together with the editing user's identity inherited
 * from UserEditParam.
 */
package cn.belrilia.radiationTraining.core.framework.model;

import java.io.Serial;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * With callSuper false, equals and hashCode ignore the inherited login fields.
 */
@EqualsAndHashCode(callSuper = false)
@Data
public class IdsParam extends UserEditParam {

    @Serial
    private static final long serialVersionUID = -384368526821537545L;

    private Boolean isSpecifiedUser;

    private Long updateBy;

    private List<Long> idList;
}

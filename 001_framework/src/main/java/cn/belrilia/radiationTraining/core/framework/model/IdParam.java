/*
 * Carries the primary key of the row a request acts on, on top of the fields inherited from
 * UserEditParam. Bean validation rejects a missing id.
 */
package cn.belrilia.radiationTraining.core.framework.model;

import java.io.Serializable;

import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 主键参数
 */
@EqualsAndHashCode(callSuper = false)
@Data
public class IdParam extends UserEditParam implements Serializable {

    private static final long serialVersionUID = 1L;

    @NotNull(message = "id不能为空")
    private Long id;
}

package cn.belrilia.radiationTraining.core.framework.model;

import java.io.Serializable;

import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * 主键参数
 */
@Data
public class IdParam implements Serializable {

    private static final long serialVersionUID = 1L;

    @NotNull(message = "id不能为空")
    private Long id;
}

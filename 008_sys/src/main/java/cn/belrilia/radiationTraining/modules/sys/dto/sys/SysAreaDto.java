/*
 * Gives the area DTO a separate type with the same fields; equality and hash code also compare the
 * inherited fields.
 */
package cn.belrilia.radiationTraining.modules.sys.dto.sys;

import cn.belrilia.radiationTraining.modules.sys.dto.AreaDto;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 区域信息，对外提供时使用；字段与 AreaDto 相同
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class SysAreaDto extends AreaDto {

    private static final long serialVersionUID = 1L;
}

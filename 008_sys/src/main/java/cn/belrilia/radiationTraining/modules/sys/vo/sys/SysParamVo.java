/*
 * Carries one dictionary entry. The parent is given both as pid and as pcode, so both must point
 * to the same parent. isForbidden and isDefault are Integer flags that may be null.
 */
package cn.belrilia.radiationTraining.modules.sys.vo.sys;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 数据字典
 */
@Data
@Accessors(chain = true)
public class SysParamVo implements Serializable {

    /**
     * Fixed so serialized entries stay readable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Identifier of the entry; another entry's pid may hold it.
     */
    private Long id;

    /**
     * 父id
     */
    private Long pid;

    /**
     * 父编码
     */
    private String pcode;

    /**
     * 编码
     */
    private String code;

    /**
     * 名称
     */
    private String name;

    /**
     * 描述
     */
    private String description;

    /**
     * 更新人
     */
    private String updator;

    /**
     * 是否禁用
     */
    private Integer isForbidden;

    /**
     * 是否系统默认
     */
    private Integer isDefault;

    /**
     * 更新时间
     */
    private LocalDateTime updateDate;
}

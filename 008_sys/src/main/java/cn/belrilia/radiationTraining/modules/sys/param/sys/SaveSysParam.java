/*
 * Saves a data dictionary entry: id names the entry, pid links it under a parent entry, and
 * isDefault marks system defaults.
 */
package cn.belrilia.radiationTraining.modules.sys.param.sys;

import cn.belrilia.radiationTraining.core.framework.model.UserEditParam;

import lombok.Data;

/**
 * 保存数据字典参数
 */
@Data
public class SaveSysParam extends UserEditParam {

    private static final long serialVersionUID = 1L;

    private Long id;

    /**
     * 父id
     */
    private Long pid;

    /**
     * 名称
     */
    private String name;

    /**
     * 描述
     */
    private String desc;

    /**
     * 是否系统默认
     */
    private Integer isDefault;
}

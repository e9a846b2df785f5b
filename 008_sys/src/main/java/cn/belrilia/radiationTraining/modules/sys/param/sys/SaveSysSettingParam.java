/*
 * Saves one system setting as code, name, value and description; value is always a String, so
 * numeric or flag settings arrive as text.
 */
package cn.belrilia.radiationTraining.modules.sys.param.sys;

import cn.belrilia.radiationTraining.core.framework.model.UserEditParam;

import lombok.Data;

/**
 * 保存系统参数参数
 */
@Data
public class SaveSysSettingParam extends UserEditParam {

    private static final long serialVersionUID = 1L;

    private Long id;

    /**
     * 参数编码
     */
    private String code;

    /**
     * 参数名称
     */
    private String name;

    /**
     * 参数值
     */
    private String value;

    /**
     * 描述
     */
    private String desc;
}

/*
 * Carries one system setting. value is always a String whatever type says, so a numeric or boolean
 * setting must be parsed by its reader. The generated accessors for desc are getDesc and setDesc.
 */
package cn.belrilia.radiationTraining.modules.sys.vo.sys;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 系统参数
 */
@Data
@Accessors(chain = true)
public class SysSettingVo implements Serializable {

    /**
     * Stable serialization id.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Identifier of the setting.
     */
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
     * 参数类型
     */
    private String type;

    /**
     * 描述
     */
    private String desc;

    /**
     * 更新人
     */
    private String updator;

    /**
     * 更新时间
     */
    private LocalDateTime updateDate;
}

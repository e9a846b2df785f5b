/*
 * Holds one person's name, identity number and unit name as plain strings, with chained setters.
 */
package cn.belrilia.radiationTraining.modules.sys.vo.user.info;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 职业健康平台人员信息
 */
@Data
@Accessors(chain = true)
public class HSEUserInfoVo implements Serializable {

    /**
     * Stable serialization id.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 姓名
     */
    private String staffName;

    /**
     * 身份证号
     */
    private String idCard;

    /**
     * 所在单位
     */
    private String companyName;
}

/*
 * Serializable request naming a user and three 0/1 flags for whether idCard, phone and name are
 * included. The initializer block presets every flag to 0 before any setter runs.
 */
package cn.belrilia.radiationTraining.modules.sys.param.user.info;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class AcUserInfoParam implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long userId;

    /**
     * 是否包含 idCard
     *
     * 0 -> 表示不包含
     * 1 -> 表示包含
     */
    private Integer includeIdCard;

    /**
     * 是否包含 phone
     *
     * 0 -> 表示不包含
     * 1 -> 表示包含
     */
    private Integer includePhone;

    /**
     * 是否包含 name
     *
     * 0 -> 表示不包含
     * 1 -> 表示包含
     */
    private Integer includeName;

    /**
     * 默认什么都没有
     */
    {
        // Instance initializers run on every construction before any setter call, so the flags
        // start at 0, never null.
        includeIdCard = 0;
        includePhone = 0;
        includeName = 0;
    }

}

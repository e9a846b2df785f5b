/*
 * Pairs a unit account id with a unit token. Both fields are Long, so either may be null.
 */
package cn.belrilia.radiationTraining.modules.sys.vo.sys;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 单位账号与标识对应
 */
@Data
@Accessors(chain = true)
public class CidTokenMapVo implements Serializable {

    /**
     * Stable serialization id.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 单位账号id
     */
    private Long cid;

    /**
     * 单位标识
     */
    private Long token;
}

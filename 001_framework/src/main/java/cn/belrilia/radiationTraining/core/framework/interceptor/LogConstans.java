package cn.belrilia.radiationTraining.core.framework.interceptor;

import lombok.Getter;

/**
 * 日志所属系统模块. anon leaves the module to Log.logModule(); ONLINETRAINING is this system's
 * source code in the supervision platform's logs.
 */
@Getter
public enum LogConstans {
    anon(0, 0),
    ONLINETRAINING(7, 7);

    public final Integer moduleType;
    private final Integer value;

    LogConstans(Integer moduleType, Integer value) {
        this.moduleType = moduleType;
        this.value = value;
    }
}

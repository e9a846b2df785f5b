package cn.belrilia.modules.sys.enumd;

import lombok.Getter;

/**
 * Stand-in for the maker's enum of the system a deployment serves (no registry serves it): the
 * source the files name.
 */
@Getter
public enum SystemDeploymentSourceEnum {
    ONLINE_TRAINING(2, "在线培训");

    private final Integer code;
    private final String name;

    SystemDeploymentSourceEnum(Integer code, String name) {
        this.code = code;
        this.name = name;
    }
}

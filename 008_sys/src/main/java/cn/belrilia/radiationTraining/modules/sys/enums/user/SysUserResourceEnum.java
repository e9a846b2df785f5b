/*
 * How a user account was created, numbered 1 to 6: self-registration, unit import, unit single
 * sign-on, scheduled task, certificate import, and ZLB.
 */
package cn.belrilia.radiationTraining.modules.sys.enums.user;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum SysUserResourceEnum {

    USER_REGISTER(1,"个人注册"),
    COMPANY_IMPORT(2,"单位导入"),
    COMPANY_CAS_LOGIN(3,"单位单点登录创建"),
    COMPANY_TASK_REG(4,"定时任务创建单位账号"),
    CET_IMPORT(5,"证书导入创建"),
    ZLB(6,"浙里办");

    private Integer value;
    private String name;
}

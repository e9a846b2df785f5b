/*
 * Fixed set of class target types, each pairing a string code with a Chinese display label, read
 * through Lombok-generated getters.
 */
package cn.belrilia.radiationTraining.modules.training.enums;

import lombok.Getter;

/**
 * 班级对象类型
 */
@Getter
public enum GroupTrainingTartgetTypeEnum {
    UNIT("200000","用人单位"),
    RAY_WORK("300002","医用放射工作人员"),
    RAY_WORK_NON_MEDICAL("300003","非医用放射工作人员");

    private  String value;
    private  String name;

    private GroupTrainingTartgetTypeEnum(String value,String name) {
        this.value = value;
        this.name = name;
    }
}

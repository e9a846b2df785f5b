/*
 * Payment types, each an integer type with a Chinese label: 1 offline, 2 gift and 3 online.
 */
package cn.belrilia.radiationTraining.modules.sys.enums.order;

/**
 *  支付类型
 */
public enum PayTypeEnum {
     Offline_Payments(1,"线下支付"),Give_Away(2,"赠送"),Online_Payment(3,"线上支付")
    ;

    private Integer type;

    private String patName;

    PayTypeEnum(Integer type, String patName) {
        this.type = type;
        this.patName = patName;
    }

    public Integer getType() {
        return type;
    }

    /**
     * Enum constants are single shared instances, so a setter here changes the value for every
     * user of that constant in the JVM.
     */
    public void setType(Integer type) {
        this.type = type;
    }

    public String getPatName() {
        return patName;
    }

    public void setPatName(String patName) {
        this.patName = patName;
    }
}

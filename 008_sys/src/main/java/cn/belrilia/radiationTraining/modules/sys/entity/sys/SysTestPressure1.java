/*
 * Maps one row of table sys_test_pressure1 to a serializable MyBatis-Plus entity whose accessors
 * come from Lombok. The hand-written getRetestLimit replaces the generated getter, and the five
 * schedule dates are written on insert but left out of updates.
 */
package cn.belrilia.radiationTraining.modules.sys.entity.sys;

import com.baomidou.mybatisplus.annotation.FieldStrategy;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableLogic;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * @description 压力测试第一类实体类
 */
@Data
@NoArgsConstructor
@TableName("sys_test_pressure1")
public class SysTestPressure1 implements Serializable {


    private static final long serialVersionUID = 5939003209203518031L;

    /**
     * ASSIGN_ID lets MyBatis-Plus fill in a generated id on insert when this field is null.
     */
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;

    private String trainName;

    private String trainType;

    /**
     * Update strategy NEVER keeps this column out of update statements, so only an insert sets it;
     * the other dates marked this way behave the same.
     */
    @TableField(updateStrategy = FieldStrategy.NEVER)
    private Date signStarTime;

    @TableField(updateStrategy = FieldStrategy.NEVER)
    private Date signEndTime;

    @TableField(updateStrategy = FieldStrategy.NEVER)
    private Date trainStarTime;

    @TableField(updateStrategy = FieldStrategy.NEVER)
    private Date trainEndTime;

    private String coverUrl;

    private Byte isCharge;

    private Long targetCertificate;

    private Byte testMode;

    private Byte testPaperUsage;

    @TableField(updateStrategy = FieldStrategy.NEVER)
    private Date testEndTime;

    private Integer retestLimit;

    private Byte retestSetting;

    private Byte status;

    private Date createTime;

    private Date updateTime;

    private Long createBy;

    private Long updateBy;

    /**
     * Logical delete: MyBatis-Plus turns deletes into updates of this flag and filters those rows
     * out of its queries.
     */
    @TableLogic
    private Boolean isValid;

    /**
     * Sets only these five fields; all the others stay null.
     */
    public SysTestPressure1(Long id, String trainName, String coverUrl,
                            Integer retestLimit, Byte retestSetting) {
        this.id = id;
        this.trainName = trainName;
        this.coverUrl = coverUrl;
        this.retestLimit = retestLimit;
        this.retestSetting = retestSetting;
    }


    public Integer getRetestLimit() {
        // A null limit reads as -10 here, though the field itself stays null.
        if (null == retestLimit){
            return -10;
        }
        return retestLimit;
    }

}

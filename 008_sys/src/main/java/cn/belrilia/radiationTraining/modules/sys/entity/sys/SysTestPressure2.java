/*
 * MyBatis-Plus entity for table sys_test_pressure2, with Lombok generating accessors and a
 * no-argument constructor for the mapper. The id is filled by ASSIGN_ID on insert when left null,
 * and deletes through MyBatis-Plus only flip isValid, which queries then filter on. The signup,
 * training and exam-end dates are written on insert but skipped by update statements, so changing
 * them later needs a different write path.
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
 * <p>
 * 验证性实验-实验配置表
 * </p>
 */
@Data
@NoArgsConstructor
@TableName("sys_test_pressure2")
public class SysTestPressure2 implements Serializable {

    /**
     * Fixed so previously serialized instances still deserialize; changing it makes them
     * incompatible.
     */
    private static final long serialVersionUID = 5939003209203518031L;

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;

    /**
     * 实验名称
     */
    private String trainName;

    /**
     * 实验类型
     */
    private String trainType;

    /**
     * 报名开始时间
     */
    @TableField(updateStrategy = FieldStrategy.NEVER)
    private Date signStarTime;

    /**
     * 报名结束时间
     */
    @TableField(updateStrategy = FieldStrategy.NEVER)
    private Date signEndTime;

    /**
     * 培训开始时间
     */
    @TableField(updateStrategy = FieldStrategy.NEVER)
    private Date trainStarTime;

    /**
     * 培训结束时间
     */
    @TableField(updateStrategy = FieldStrategy.NEVER)
    private Date trainEndTime;

    /**
     * 封面图地址
     */
    private String coverUrl;

    /**
     * 是否收费:0.否,1.是
     */
    private Byte isCharge;

    /**
     * 结业证书id
     */
    private Long targetCertificate;

    /**
     * 考试形式:0.理论,1.实操
     */
    private Byte testMode;
    /**
     * 试卷用途:0.结业试卷,1.延时试卷,2.实操试卷
     */
    private Byte testPaperUsage;

    /**
     * 考场截止时间
     */
    @TableField(updateStrategy = FieldStrategy.NEVER)
    private Date testEndTime;

    /**
     * 重测上限次数
     */
    private Integer retestLimit;

    /**
     * 重测设置:0.禁止,1.允许
     */
    private Byte retestSetting;

    /**
     * 实验状态:0.进行中,1.未开始、2.报名中 3、报名结束 4、培训中 5、培训结束 6、考试中 ,7、已结束
     */
    private Byte status;

    /**
     * 创建时间
     */
    private Date createTime;

    /**
     * 更新时间
     */
    private Date updateTime;

    /**
     * 创建用户id
     */
    private Long createBy;

    /**
     * 更新用户id
     */
    private Long updateBy;

    /**
     * 逻辑删除字段
     */
    @TableLogic
    private Boolean isValid;

    /**
     * Partial constructor for lightweight copies; every other field, dates and status included,
     * stays null.
     */
    public SysTestPressure2(Long id, String trainName, String coverUrl, Integer retestLimit, Byte retestSetting) {
        this.id = id;
        this.trainName = trainName;
        this.coverUrl = coverUrl;
        this.retestLimit = retestLimit;
        this.retestSetting = retestSetting;
    }

    /**
     * 未设置重测上限时返回 -10
     */
    public Integer getRetestLimit() {
        // Lombok does not generate a getter here since one exists, so callers reading a missing
        // limit get the sentinel instead of null, e.g. a record built with retestLimit null
        // reports -10, while a stored 3 is returned as 3.
        if (null == retestLimit) {
            return -10;
        }
        return retestLimit;
    }
}

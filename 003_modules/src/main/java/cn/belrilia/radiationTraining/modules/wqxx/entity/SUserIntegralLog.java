/*
 * Maps s_user_integral_log, one record of points a user earned. Each record keeps a snapshot of
 * the account name, real name and phone, the points type and amount, and the id of the business
 * record that earned them. The explicit four-argument constructor removes Java's implicit default
 * one, so @NoArgsConstructor restores it for MyBatis-Plus and for deserialization.
 */
package cn.belrilia.radiationTraining.modules.wqxx.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

/**
 * 卫企学习：用户积分记录表
 */
@Data
@NoArgsConstructor
@Accessors(chain = true)
@ApiModel(value = "SUserIntegralLog对象", description = "卫企学习：用户积分记录表")
@TableName("s_user_integral_log")
public class SUserIntegralLog implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "")
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;

    @ApiModelProperty(value = "用户id")
    private Long userId;

    @ApiModelProperty(value = "公司id")
    private Long cid;

    @ApiModelProperty(value = "账号名称")
    private String userName;

    @ApiModelProperty(value = "用户姓名")
    private String name;

    @ApiModelProperty(value = "用户手机号")
    private String phone;

    /**
     * Types 4 to 6 match the exam-type codes in SUserExam.type.
     */
    @ApiModelProperty(value = "积分类型(UserIntegralTypeEnum：1-每日登录；2-视频学习；3-文章学习；4-每周答题；5-专项答题；6-挑战答题)")
    private Integer type;

    @ApiModelProperty(value = "获得积分")
    private Integer integral;

    /**
     * Holds an article or video id for learning points, and an s_user_exam id for answering
     * points.
     */
    @ApiModelProperty(value = "业务id(文章视频id、用户试卷id)")
    private Long businessId;

    @ApiModelProperty(value = "获得积分时间")
    private Date obtainDate;

    @ApiModelProperty(value = "创建时间")
    private Date createDate;

    @ApiModelProperty(value = "是否有效（0-无效，1-有效）")
    private Boolean isValid;

    /**
     * 用户、积分类型、积分与业务id
     */
    public SUserIntegralLog(Long userId, Integer type, Integer integral, Long businessId) {
        // Sets only the four core fields; because @Accessors(chain = true) makes setters return
        // this, the rest can be chained, e.g. new SUserIntegralLog(uid, 4, 10,
        // userExamId).setCid(cid).setObtainDate(now).
        this.userId = userId;
        this.type = type;
        this.integral = integral;
        this.businessId = businessId;
    }
}

/*
 * Carries a request to earn points for learning an article or video. The client documents
 * businessId, type, state and learnTime. The hidden fields (record id, user, date, company, and
 * the name and phone snapshot) match columns of SUserLearn and SUserIntegralLog.
 */
package cn.belrilia.radiationTraining.modules.wqxx.param.articleVideoStudy;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 文章/视频学习获取积分参数
 */
@Data
public class EarnIntegralParam implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "学习记录id", hidden = true)
    private Long id;

    @ApiModelProperty(value = "用户id", hidden = true)
    private Long userId;

    @ApiModelProperty("文章视频id")
    private Long businessId;

    /**
     * Unlike the list params, type is an Integer here, matching SUserLearn.type.
     */
    @ApiModelProperty("类型：1-图文；2-视频")
    private Integer type;

    /**
     * State 2 means the learning is done, as in SUserLearn.
     */
    @ApiModelProperty("学习状态(1-未完成；2-已完成)")
    private Integer state;

    @ApiModelProperty("学习时长")
    private Integer learnTime;

    @ApiModelProperty(value = "学习日期", hidden = true)
    private Date learnDate;

    @ApiModelProperty(value = "公司id", hidden = true)
    private Long cid;

    @ApiModelProperty(value = "用户姓名", hidden = true)
    private String name;

    @ApiModelProperty(value = "账号名称", hidden = true)
    private String userName;

    @ApiModelProperty(value = "用户手机号", hidden = true)
    private String phone;
}

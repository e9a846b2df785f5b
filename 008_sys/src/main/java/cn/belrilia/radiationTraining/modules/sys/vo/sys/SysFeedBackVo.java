/*
 * Carries one feedback entry together with the submitting user and unit. The unit appears both as
 * cid and as companyName, so the two must be filled together to stay consistent. type is a String,
 * not a code number.
 */
package cn.belrilia.radiationTraining.modules.sys.vo.sys;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 意见反馈
 */
@Data
@Accessors(chain = true)
public class SysFeedBackVo implements Serializable {

    /**
     * Stable serialization id.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Identifier of the feedback entry.
     */
    private Long id;

    /**
     * 反馈用户id
     */
    private Long userId;

    /**
     * 单位id
     */
    private Long cid;

    /**
     * 单位名称
     */
    private String companyName;

    /**
     * 建议类型
     */
    private String type;

    /**
     * 联系方式
     */
    private String contactWay;

    /**
     * 反馈内容
     */
    private String content;

    /**
     * 反馈时间
     */
    private Date createDate;
}

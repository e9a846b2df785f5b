/*
 * Maps one feedback entry in sys_feedback: the sender, the company, the suggestion type, a contact
 * way and the content. The feedback converter stores the content trimmed and HTML-escaped.
 */
package cn.belrilia.radiationTraining.modules.sys.entity.sys;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 意见反馈表
 */
@Data
@Accessors(chain = true)
@TableName("sys_feedback")
public class SysFeedback implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * ASSIGN_ID makes MyBatis-Plus generate the id when it is null.
     */
    @TableId(value = "id", type = IdType.ASSIGN_ID)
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
     * The audit columns live on this class itself since it does not extend BaseBean.
     */
    private Long createBy;

    private Date createDate;

    private Long updateBy;

    private Date updateDate;
}

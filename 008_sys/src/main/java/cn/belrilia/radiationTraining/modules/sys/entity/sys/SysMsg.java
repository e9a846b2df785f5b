/*
 * Maps one message pushed to a user in sys_msg. It holds the same user, type, content and link as
 * MsgDto, plus the push time, a read flag and the read time. pushTime is a Date while readTime is
 * a LocalDateTime, so code comparing them must first convert one to the other's type.
 */
package cn.belrilia.radiationTraining.modules.sys.entity.sys;

import cn.belrilia.radiationTraining.core.framework.model.BaseBean;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.time.LocalDateTime;
import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

/**
 * 消息表
 */
@Data
@EqualsAndHashCode(callSuper = true)
@Accessors(chain = true)
@TableName("sys_msg")
public class SysMsg extends BaseBean {

    private static final long serialVersionUID = 1L;

    /**
     * ASSIGN_ID makes MyBatis-Plus generate the id when it is null.
     */
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;

    /**
     * 接收用户id
     */
    private Long userId;

    /**
     * 消息类型，见 MsgTypeEnum
     */
    private Integer msgType;

    /**
     * 消息内容
     */
    private String content;

    /**
     * 跳转地址
     */
    private String url;

    /**
     * 推送时间
     */
    private Date pushTime;

    /**
     * 是否已读
     */
    private Integer isRead;

    /**
     * 阅读时间
     */
    private LocalDateTime readTime;
}

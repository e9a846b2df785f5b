/*
 * Carries one message for display. isRead is an Integer flag and may be null, and pushTime is a
 * java.util.Date.
 */
package cn.belrilia.radiationTraining.modules.sys.vo.sys;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 消息
 */
@Data
@Accessors(chain = true)
public class MsgVo implements Serializable {

    /**
     * Fixed serialization id for stored or transferred messages.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Identifier of the message.
     */
    private Long id;

    /**
     * 消息类型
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
}

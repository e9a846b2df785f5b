/*
 * Carries a message to push to one user: its type, its text and an optional link, with chained
 * setters.
 */
package cn.belrilia.radiationTraining.modules.sys.dto.sys;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

/**
 * 推送消息
 */
@Data
@Accessors(chain = true)
@NoArgsConstructor
public class MsgDto implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 接收用户id
     */
    private Long userId;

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
     * Leaves url null. Declaring this constructor removes Java's implicit one, which is why the
     * no-argument constructor is added by annotation.
     */
    public MsgDto(Long userId, Integer msgType, String content) {
        this.userId = userId;
        this.msgType = msgType;
        this.content = content;
    }
}

/*
 * Message query filters for one user by read flag and message type; unsent Integer filters stay
 * null rather than 0.
 */
package cn.belrilia.radiationTraining.modules.sys.param.sys;

import cn.belrilia.radiationTraining.core.framework.model.PageParam;

import lombok.Data;

/**
 * 消息查询参数
 */
@Data
public class MsgQueryParam extends PageParam {

    private static final long serialVersionUID = 1L;

    /**
     * 用户id
     */
    private Long userId;

    /**
     * 是否已读
     */
    private Integer isRead;

    /**
     * 消息类型
     */
    private Integer msgType;
}

/*
 * Message types, each with a value, name, a content template and a url; every template holds one
 * %s slot, and for sys the slot is the whole message.
 */
package cn.belrilia.radiationTraining.modules.sys.enums.sys;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 消息类型
 */
@Getter
@AllArgsConstructor
public enum MsgTypeEnum {

    sys(1, "系统消息", "%s", ""),
    training_remind(2, "培训提醒", "您报名的培训“%s”即将开始，请按时参加！", ""),
    training_test_remind(3, "考试提醒", "您报名的培训“%s”即将开始考试，请按时参加！", "");

    private final Integer value;
    private final String name;
    private final String content;
    private final String url;
}

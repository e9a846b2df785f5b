/*
 * Feedback input: the unit cid, a suggestion type, a contact way and the feedback text, alongside
 * whatever UserEditParam adds.
 */
package cn.belrilia.radiationTraining.modules.sys.param.sys;

import cn.belrilia.radiationTraining.core.framework.model.UserEditParam;

import lombok.Data;

/**
 * 意见反馈参数
 */
@Data
public class SaveFeedbackParam extends UserEditParam {

    private static final long serialVersionUID = 1L;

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
}

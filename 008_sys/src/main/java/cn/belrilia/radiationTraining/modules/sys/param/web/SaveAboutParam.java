/*
 * Saves the "about us" content of the About entity, selected by id.
 */
package cn.belrilia.radiationTraining.modules.sys.param.web;

import cn.belrilia.radiationTraining.core.framework.model.UserEditParam;

import lombok.Data;

/**
 * 保存关于我们参数
 */
@Data
public class SaveAboutParam extends UserEditParam {

    private static final long serialVersionUID = 1L;

    private Long id;

    /**
     * 内容
     */
    private String content;
}

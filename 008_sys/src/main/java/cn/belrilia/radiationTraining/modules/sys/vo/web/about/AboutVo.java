/*
 * Holds the single content text of the about page with its id.
 */
package cn.belrilia.radiationTraining.modules.sys.vo.web.about;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 关于我们
 */
@Data
@Accessors(chain = true)
public class AboutVo implements Serializable {

    /**
     * Stable serialization id.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Identifier of the content record.
     */
    private Long id;

    /**
     * 内容
     */
    private String content;
}

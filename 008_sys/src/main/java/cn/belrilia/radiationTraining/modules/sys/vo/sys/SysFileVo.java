/*
 * Describes one stored file. fileSize is a String, so it is not summed or compared numerically
 * without parsing.
 */
package cn.belrilia.radiationTraining.modules.sys.vo.sys;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 文件
 */
@Data
@Accessors(chain = true)
public class SysFileVo implements Serializable {

    /**
     * Stable serialization id.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Identifier of the file.
     */
    private Long id;

    /**
     * 文件名称
     */
    private String fileName;

    /**
     * 文件大小
     */
    private String fileSize;

    /**
     * 文件后缀
     */
    private String fileExt;

    /**
     * 完整的oss地址
     */
    private String fullOssUrl;
}

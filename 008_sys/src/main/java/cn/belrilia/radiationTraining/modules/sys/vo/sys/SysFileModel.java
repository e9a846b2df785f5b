/*
 * Describes one stored file and where it came from, as a Lombok data object whose setters return
 * this for chaining. The file size is held as a String, not a number.
 */
package cn.belrilia.radiationTraining.modules.sys.vo.sys;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class SysFileModel implements Serializable {
    /**
     * Pinned so serialized copies stay compatible when the class is recompiled.
     */
    private static final long serialVersionUID = 2238552637273500625L;

    /** uid */
    private Long id;
    /** 所属来源id sourceId  */
    private Long sourceId;
    /**  文件oss地址 */
    private String ossUrl;
    /** 文件所属资源类型type(0:other) */
    private Integer resource;
    /** 文件名称 */
    private String fileName;
    /** 文件大小 */
    private String fileSize;
    /** 文件后缀（格式） */
    private String fileExt;
    /** 文件hash */
    private String fileHash;
    /** 上传者ip */
    private String creatorIp;
    /** 文件拼接好全的oss地址 */
    private String fullOssUrl;
    /** 操作人uid */
    private Long optId;
}

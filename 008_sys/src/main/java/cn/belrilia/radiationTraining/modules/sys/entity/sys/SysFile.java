/*
 * Records one uploaded file: its OSS path, name, size, extension, hash and the uploader's IP.
 * Lombok builds chained setters, and equals and hashCode that include the BaseBean fields. The
 * full OSS address is marked as not existing in the table, so it is never saved and must be filled
 * in after loading.
 */
package cn.belrilia.radiationTraining.modules.sys.entity.sys;

import cn.belrilia.radiationTraining.core.framework.model.BaseBean;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

/**
 * 文件管理
 */
@Data
@NoArgsConstructor
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
public class SysFile extends BaseBean {

    /**
     * A fixed serialVersionUID lets files serialized earlier still deserialize after compatible
     * field changes.
     */
    private static final long serialVersionUID = 3428837577482017491L;

    /**
     * 文件id
     */
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;

    /**
     * 文件上传到OSS后的路径
     */
    private String ossUrl;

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
     * 文件hash
     */
    private String fileHash;

    /**
     * 创建人IP
     */
    private String creatorIp;

    /**
     * 完整的oss地址
     */
    @TableField(exist = false)
    private String fullOssUrl;
}

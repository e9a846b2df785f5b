/*
 * Request parameter object for a course file's metadata: the source record id, relative and full
 * OSS paths, name, byte size, extension, hash and uploader IP. It also carries everything
 * inherited from UserEditParam. During JSON binding, Jackson drops any property the class does not
 * declare instead of failing.
 */
package cn.belrilia.radiationTraining.modules.training.param.course;

import cn.belrilia.radiationTraining.core.framework.model.UserEditParam;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModelProperty;

import lombok.AccessLevel;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

/**
 * Lombok generates getters, setters, equals, hashCode and toString. Chained accessors make each
 * setter return this, so calls can be written as new
 * KeyCourseFileParam().setFileName(name).setFileSize(size).
 */
@Data
@Accessors(chain = true)
@JsonIgnoreProperties(ignoreUnknown = true)
@NoArgsConstructor(access = AccessLevel.PUBLIC)
public class KeyCourseFileParam extends UserEditParam {
    /**
     * 数据源id
     */
    @ApiModelProperty("数据源id")
    private Long sourceId;
    /**
     * OSS路径地址（相对）
     */
    @ApiModelProperty("OSS路径地址（相对）")
    private String ossUrl;
    /**
     * 附件名
     */
    @ApiModelProperty("附件名")
    private String fileName;
    /**
     * 附件大小/B
     */
    @ApiModelProperty("附件大小/B")
    private String fileSize;
    /**
     * 附件扩展名（可用于图标展示）
     */
    @ApiModelProperty("附件扩展名（可用于图标展示）")
    private String fileExt;
    /**
     * 附件Hash
     */
    @ApiModelProperty("附件Hash")
    private String fileHash;
    /**
     * 上传IP
     */
    @ApiModelProperty("上传IP")
    private String creatorIp;

    /**
     * OSS路径地址(精确)
     */
    @ApiModelProperty("OSS路径地址(精确)")
    private String fullOssUrl;

}

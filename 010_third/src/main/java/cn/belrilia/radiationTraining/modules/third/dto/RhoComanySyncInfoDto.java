/*
 * Holds one company's data for syncing; Lombok generates getters, setters, equals, hashCode and
 * toString, and each setter returns this so calls can chain.
 */
package cn.belrilia.radiationTraining.modules.third.dto;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 单位信息支持提供dto
 */
@Data
@Accessors(chain = true)
public class RhoComanySyncInfoDto implements Serializable {

    private Long id;
    /**
     * 单位名称
     */
    private String name;

    /** 是否测试单位 */
    private Boolean isTest;

    /**
     * 统一社会信用代码
     */
    private String unifiedSocialCc;
    /**
     * 区域id
     */
    private Long areaId;

    /**
     * 所属监管单位
     */
    private Long supervisionUnit;

    /** 数据来源类型 */
    private Integer syncSourceType;

    /**
     * Fixed serialization version; changing it stops instances serialized earlier from being read
     * back.
     */
    private static final long serialVersionUID = 1L;
}

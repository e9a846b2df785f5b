/*
 * Carries one row of the unit list. id identifies the unit and userId its account, so the two are
 * distinct keys. The area is given both as areaId and as areaAddress text.
 */
package cn.belrilia.radiationTraining.modules.sys.vo.user.info;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 单位列表项
 */
@Data
@Accessors(chain = true)
public class CompanyListVo implements Serializable {

    /**
     * Fixed so serialized rows stay readable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 单位id
     */
    private Long id;

    /**
     * 单位账号id
     */
    private Long userId;

    /**
     * 单位名称
     */
    private String name;

    /**
     * 统一社会信用代码
     */
    private String creditCode;

    /**
     * 所在区域
     */
    private Long areaId;

    /**
     * 区域地址
     */
    private String areaAddress;

    /**
     * 详细地址
     */
    private String address;

    /**
     * 联系人
     */
    private String contact;

    /**
     * 联系电话
     */
    private String contactTel;

    /**
     * 所属类型
     */
    private Integer belongType;

    /**
     * 来源
     */
    private Integer resource;

    /**
     * 创建时间
     */
    private LocalDateTime createDate;
}

/*
 * Carries one row of the back-office user list. @Data generates the accessors, equals, hashCode
 * and toString, and @Accessors(chain = true) makes each setter return this, so a row can be filled
 * in one chained expression.
 */
package cn.belrilia.radiationTraining.modules.sys.vo.admin;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 后台用户列表项
 */
@Data
@Accessors(chain = true)
public class AdminListVo implements Serializable {

    /**
     * Keeps the serialized form stable across compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    private Long id;

    /**
     * 账号
     */
    private String username;

    /**
     * 姓名
     */
    private String name;

    /**
     * 手机号
     */
    private String mobile;

    /**
     * 所在区域
     */
    private Long areaId;

    /**
     * 是否禁用
     */
    private Integer isForbidden;

    /**
     * 创建时间
     */
    private LocalDateTime createDate;
}

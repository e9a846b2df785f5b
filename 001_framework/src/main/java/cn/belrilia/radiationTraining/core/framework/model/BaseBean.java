/*
 * Base for persisted entities, holding audit timestamps and user ids plus a validity flag that
 * MyBatis-Plus uses for logical deletion.
 */
package cn.belrilia.radiationTraining.core.framework.model;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableLogic;

import java.io.Serial;
import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class BaseBean implements Serializable {

    @Serial
    private static final long serialVersionUID = -4646042105629651440L;

    private LocalDateTime createDate;

    private LocalDateTime updateDate;

    private Long createBy;

    private Long updateBy;

    /**
     * 是否有效（逻辑删除标记）
     */
    @TableLogic
    @TableField(select = true)
    private Integer isValid;
}

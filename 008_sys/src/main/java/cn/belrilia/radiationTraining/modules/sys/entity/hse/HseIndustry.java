/*
 * Maps one node of the industry classification tree in hse_industry. Each row points to its parent
 * by pid and carries a short code, a full code, a name, a depth level and a sort key.
 */
package cn.belrilia.radiationTraining.modules.sys.entity.hse;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 行业分类表（职业健康平台）
 */
@Data
@Accessors(chain = true)
@TableName("hse_industry")
public class HseIndustry implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * ASSIGN_ID makes MyBatis-Plus generate the id when it is left null on insert.
     */
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;

    /**
     * 父id
     */
    private Long pid;

    /**
     * 编码
     */
    private String code;

    /**
     * 完整编码
     */
    private String subCode;

    /**
     * 名称
     */
    private String name;

    /**
     * 层级
     */
    private Integer level;

    /**
     * 排序
     */
    private Long sort;
}

/*
 * Maps the single-content "about us" row of sys_about: an id and a content string, with BaseBean
 * fields included in Lombok equals and hashCode.
 */
package cn.belrilia.radiationTraining.modules.sys.entity.web;

import cn.belrilia.radiationTraining.core.framework.model.BaseBean;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

/**
 * 关于我们表
 */
@Data
@EqualsAndHashCode(callSuper = true)
@Accessors(chain = true)
@TableName("sys_about")
public class About extends BaseBean {

    private static final long serialVersionUID = 1L;

    /**
     * Filled by MyBatis-Plus through ASSIGN_ID when inserted with a null id.
     */
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;

    /**
     * 内容
     */
    private String content;
}

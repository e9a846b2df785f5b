/*
 * Maps one row of sys_change_log, which DataChangeRecorderInnerInterceptor fills through plain
 * JDBC with one row per changed column of an updated record.
 */
package cn.belrilia.radiationTraining.core.framework.mybatis.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 数据变更记录: one changed column of one row.
 */
@Data
@Accessors(chain = true)
@TableName("sys_change_log")
public class SysChangeLog implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * ASSIGN_ID lets MyBatis-Plus generate the id when a row is inserted through a mapper.
     */
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;

    /**
     * 表名
     */
    private String tableName;

    /**
     * 数据id
     */
    private Long dataId;

    /**
     * 字段名
     */
    private String fieldName;

    /**
     * 字段说明
     */
    private String fieldDesc;

    /**
     * Both values are text from the interceptor's toText. oldValue is null when the stored column
     * was null.
     */
    private String oldValue;

    private String newValue;

    private Date createTime;
}

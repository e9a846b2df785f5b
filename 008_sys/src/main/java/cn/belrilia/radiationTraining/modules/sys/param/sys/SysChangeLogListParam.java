/*
 * Filters a paged list of change records by data id, table name and field name, narrowing to one
 * field of one row.
 */
package cn.belrilia.radiationTraining.modules.sys.param.sys;

import cn.belrilia.radiationTraining.core.framework.model.PageParam;

import lombok.Data;

/**
 * 变更记录查询参数
 */
@Data
public class SysChangeLogListParam extends PageParam {

    private static final long serialVersionUID = 1L;

    /**
     * 数据id
     */
    private Long id;

    /**
     * 表名
     */
    private String tableName;

    /**
     * 字段名
     */
    private String fieldName;
}

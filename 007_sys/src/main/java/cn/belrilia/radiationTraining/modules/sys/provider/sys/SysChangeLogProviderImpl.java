/*
 * Lets callers read data-change records over Dubbo. Every public method builds its filter with the
 * shared query helper, which adds each condition only when its argument is present and always
 * sorts the newest first. Callers can ask for one record's changes in a table, narrow them to one
 * field or a list of fields, or get a page of results.
 */
package cn.belrilia.radiationTraining.modules.sys.provider.sys;

import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.core.framework.mybatis.entity.SysChangeLog;
import cn.belrilia.radiationTraining.modules.sys.dao.log.SysChangeLogMapper;
import cn.belrilia.radiationTraining.modules.sys.param.sys.SysChangeLogListParam;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.util.Collections;
import java.util.List;

import lombok.AllArgsConstructor;

import org.apache.commons.lang3.StringUtils;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.util.CollectionUtils;

/**
 * 数据变更记录Dubbo服务实现类，记录由 DataChangeRecorderInnerInterceptor 写入
 */
@DubboService
@AllArgsConstructor
public class SysChangeLogProviderImpl implements ISysChangeLogProvider {

    /**
     * Read-only here. Records are only ever selected.
     */
    private final SysChangeLogMapper sysChangeLogMapper;

    /**
     * 一条数据在某张表中的全部变更，新的在前
     */
    @Override
    public List<SysChangeLog> getChangeLogList(Long id, String tableName) {
        // A null id or an empty table name drops that filter. getChangeLogList(null, null)
        // therefore returns every change record.
        return sysChangeLogMapper.selectList(query(id, tableName, null));
    }

    @Override
    public LayuiGridData<SysChangeLog> getChangeLogList(SysChangeLogListParam param) {
        // startPage has to come directly before selectList so that only this query is paged, and
        // so that the list can be cast to Page for its total.
        PageHelper.startPage(param.getPage(), param.getLimit());
        Page<SysChangeLog> rows = (Page<SysChangeLog>) sysChangeLogMapper.selectList(
                query(param.getId(), param.getTableName(), param.getFieldName()));
        return new LayuiGridData<>(rows, param);
    }

    @Override
    public List<SysChangeLog> getChangeLogList(Long id, String tableName, String fieldName) {
        // Passing (5, "sys_role", "sr_name") gives rows where data_id = 5, table_name = 'sys_role'
        // and field_name = 'sr_name', newest first.
        return sysChangeLogMapper.selectList(query(id, tableName, fieldName));
    }

    @Override
    public List<SysChangeLog> getMultiFieldChangeLogList(Long id, String tableName, List<String> fieldNames) {
        // A null or empty list returns an empty list at once, instead of running an IN clause with
        // no values.
        if (CollectionUtils.isEmpty(fieldNames)) {
            return Collections.emptyList();
        }
        // The single-field filter is skipped by passing null, and an IN over the given names is
        // added instead.
        return sysChangeLogMapper.selectList(query(id, tableName, null).in(SysChangeLog::getFieldName, fieldNames));
    }

    /**
     * Each eq applies only when its condition is true. A null id, or a null or empty table or
     * field name, leaves that column unfiltered.
     */
    private LambdaQueryWrapper<SysChangeLog> query(Long id, String tableName, String fieldName) {
        return Wrappers.<SysChangeLog>lambdaQuery()
                .eq(id != null, SysChangeLog::getDataId, id)
                .eq(StringUtils.isNotEmpty(tableName), SysChangeLog::getTableName, tableName)
                .eq(StringUtils.isNotEmpty(fieldName), SysChangeLog::getFieldName, fieldName)
                .orderByDesc(SysChangeLog::getCreateTime);
    }
}

/*
 * Compares an entity's new values with the stored row just before MyBatis-Plus sends its UPDATE.
 * beforeUpdate filters the statement and loads the configured columns of the row by primary key on
 * the update's own connection. It then hands each difference to record, which inserts one log row.
 * Values are compared as text through toText, so a database type and an entity type that hold the
 * same value count as unchanged. The only state is the configuration, which maps each table name
 * to its column names and their descriptions.
 */
package cn.belrilia.radiationTraining.core.framework.mybatis;

import cn.belrilia.radiationTraining.core.framework.bootstrap.properties.SysProperties;
import cn.hutool.core.date.DateUtil;

import com.baomidou.mybatisplus.core.metadata.TableFieldInfo;
import com.baomidou.mybatisplus.core.metadata.TableInfo;
import com.baomidou.mybatisplus.core.metadata.TableInfoHelper;
import com.baomidou.mybatisplus.core.toolkit.Constants;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.baomidou.mybatisplus.extension.plugins.inner.InnerInterceptor;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Map;
import java.util.Objects;

import lombok.extern.slf4j.Slf4j;

import org.apache.ibatis.executor.Executor;
import org.apache.ibatis.mapping.MappedStatement;
import org.apache.ibatis.mapping.SqlCommandType;

/**
 * 数据变更字段记录插件: before an entity update of a table named in tableColumnMap, each listed
 * column whose new value differs from the stored one is written to sys_change_log, in the same
 * transaction.
 */
@Slf4j
public class DataChangeRecorderInnerInterceptor implements InnerInterceptor {

    private final SysProperties.DataChangeRecorder config;

    public DataChangeRecorderInnerInterceptor(SysProperties.DataChangeRecorder config) {
        this.config = config;
    }

    @Override
    public void beforeUpdate(Executor executor, MappedStatement ms, Object parameter) throws SQLException {
        // Only UPDATE statements go on, and only when the recorder is enabled and has a table map.
        // Inserts and deletes also pass through beforeUpdate and stop here.
        if (!config.isEnable() || config.getTableColumnMap() == null || ms.getSqlCommandType() != SqlCommandType.UPDATE) {
            return;
        }
        // A Map parameter without the entity key has no entity to compare. A key that is present
        // but holds null is stopped by the null check below.
        if (parameter instanceof Map && !((Map<?, ?>) parameter).containsKey(Constants.ENTITY)) {
            return;
        }
        Object entity = parameter instanceof Map ? ((Map<?, ?>) parameter).get(Constants.ENTITY) : parameter;
        TableInfo tableInfo = entity == null ? null : TableInfoHelper.getTableInfo(entity.getClass());
        if (tableInfo == null || tableInfo.getKeyProperty() == null) {
            return;
        }
        Map<String, String> columns = config.getTableColumnMap().get(tableInfo.getTableName());
        // The id comes from the entity, so updates that pick rows only by a wrapper condition and
        // leave the key null are not recorded.
        Object id = tableInfo.getPropertyValue(entity, tableInfo.getKeyProperty());
        if (columns == null || columns.isEmpty() || id == null) {
            return;
        }
        // Both the SELECT and the log INSERT run on the transaction's connection. The SELECT sees
        // this transaction's view of the row, and the log rows commit or roll back with the
        // update.
        Connection connection = executor.getTransaction().getConnection();
        // Only the id is bound; the column and table names come from configuration and table info.
        // For example, columns name and phone of t_user with key column id give SELECT name,phone
        // FROM t_user WHERE id = ?.
        String select = "SELECT " + String.join(",", columns.keySet()) + " FROM " + tableInfo.getTableName()
                + " WHERE " + tableInfo.getKeyColumn() + " = ?";
        try (PreparedStatement query = connection.prepareStatement(select)) {
            query.setObject(1, id);
            try (ResultSet row = query.executeQuery()) {
                // If no row is stored under this id there is nothing to compare, and no record is
                // written.
                if (!row.next()) {
                    return;
                }
                for (Map.Entry<String, String> column : columns.entrySet()) {
                    // Matches the configured column to an entity field by column name. A column
                    // with no such field yields a null new value and is never recorded.
                    TableFieldInfo field = tableInfo.getFieldList().stream()
                            .filter(f -> f.getColumn().equals(column.getKey())).findFirst().orElse(null);
                    Object newValue = field == null ? null : tableInfo.getPropertyValue(entity, field.getProperty());
                    String oldText = toText(row.getObject(column.getKey()));
                    String newText = toText(newValue);
                    // A null new value is skipped, so fields left null in a partial entity add no
                    // record. A stored Integer 3 and an entity Long 3 both read "3" and count as
                    // equal.
                    if (newValue != null && !Objects.equals(oldText, newText)) {
                        record(connection, tableInfo.getTableName(), id, column.getKey(), column.getValue(), oldText, newText);
                    }
                }
            }
        }
    }

    private void record(Connection connection, String table, Object id, String column, String desc, String oldValue,
                        String newValue) throws SQLException {
        String insert = "INSERT INTO sys_change_log (id, table_name, data_id, field_name, field_desc, old_value, new_value, "
                + "create_time) VALUES (?, ?, ?, ?, ?, ?, ?, ?)";
        try (PreparedStatement statement = connection.prepareStatement(insert)) {
            // IdWorker.getId() supplies the new row's long id, matching the ASSIGN_ID strategy of
            // the entity.
            statement.setLong(1, IdWorker.getId());
            statement.setString(2, table);
            statement.setObject(3, id);
            statement.setString(4, column);
            statement.setString(5, desc);
            statement.setString(6, oldValue);
            statement.setString(7, newValue);
            // The change time is the application server's clock at the moment of recording.
            statement.setTimestamp(8, new Timestamp(System.currentTimeMillis()));
            statement.executeUpdate();
        }
        log.debug("数据变更 {}.{} id={}: {} -> {}", table, column, id, oldValue, newValue);
    }

    /**
     * Turns both sides into comparable text. java.util.Date values, including JDBC Timestamps, and
     * LocalDate and LocalDateTime values all become yyyy-MM-dd HH:mm:ss. A stored datetime and an
     * entity LocalDateTime of the same second therefore compare equal, and fractions of a second
     * are dropped.
     */
    private static String toText(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof Date) {
            return DateUtil.formatDateTime((Date) value);
        }
        // A LocalDate is taken at midnight, so it reads as the day followed by 00:00:00.
        if (value instanceof java.time.LocalDate) {
            return ((java.time.LocalDate) value).atStartOfDay()
                    .format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        }
        if (value instanceof java.time.LocalDateTime) {
            return ((java.time.LocalDateTime) value)
                    .format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        }
        // Other temporal types, such as Instant, fall back to toString with the ISO T separator
        // replaced by a space.
        if (value instanceof java.time.temporal.TemporalAccessor) {
            return value.toString().replace('T', ' ');
        }
        return value.toString();
    }
}

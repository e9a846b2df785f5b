/*
 * Declares lookups of SysChangeLog records for a record ID. Overloads narrow the lookup by a table
 * name together with one field or a list of fields, and a separate form returns a paged list
 * driven by SysChangeLogListParam.
 */
package cn.belrilia.radiationTraining.modules.sys.provider.sys;

import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.core.framework.mybatis.entity.SysChangeLog;
import cn.belrilia.radiationTraining.modules.sys.param.sys.SysChangeLogListParam;

import java.util.List;

public interface ISysChangeLogProvider {

    List<SysChangeLog> getChangeLogList(Long id, String cn);

    LayuiGridData<SysChangeLog> getChangeLogList(SysChangeLogListParam changeLogListParam);

    List<SysChangeLog> getChangeLogList(Long id, String tableName, String fieldName);

    List<SysChangeLog> getMultiFieldChangeLogList(Long id, String tableName, List<String> fieldNames);
}

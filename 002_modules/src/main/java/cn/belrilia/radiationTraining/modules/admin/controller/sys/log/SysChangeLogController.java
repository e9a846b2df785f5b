/*
 * Exposes the change-log history as a paged grid and lists the column descriptors known for a
 * given table. The rows are read through a remote Dubbo provider. Class-level @Validated lets
 * Spring apply the constraint annotations on method parameters, and the tableName check depends on
 * it.
 */
package cn.belrilia.radiationTraining.modules.admin.controller.sys.log;

import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.framework.web.core.ControllerSupport;
import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.core.framework.mybatis.SysChangeLogEnum;
import cn.belrilia.radiationTraining.core.framework.mybatis.entity.SysChangeLog;
import cn.belrilia.radiationTraining.modules.sys.param.sys.SysChangeLogListParam;
import cn.belrilia.radiationTraining.modules.sys.provider.sys.ISysChangeLogProvider;

import javax.validation.constraints.NotNull;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/sys/changeLog")
@Validated
public class SysChangeLogController extends ControllerSupport {

    @DubboReference
    private ISysChangeLogProvider sysCommonProvider;

    /**
     * SysChangeLogListParam is bound from query parameters and validated before the provider is
     * called, so a constraint failure never reaches the remote side.
     */
    @GetMapping("/getLogList")
    public ResponseData<LayuiGridData<SysChangeLog>> getLogList(@Validated SysChangeLogListParam param) {
        return ResponseData.success(sysCommonProvider.getChangeLogList(param));
    }

    @GetMapping("/getColumnList")
    public ResponseData<SysChangeLogEnum[]> getColumnList(@NotNull(message = "tableName不能为空") String tableName) {
        return ResponseData.success(SysChangeLogEnum.getByTableName(tableName));
    }
}

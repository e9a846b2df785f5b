/*
 * Serves one page of log entries for a grid view. getLogListData first replaces the query's level
 * with the one sysAreaService derives from the area id. It then starts a PageHelper page so the
 * mapper's next query is paginated, and masks each username with
 * StringUtils.desensitizationUsernameNumber. Finally it wraps the page and its totals in
 * LayuiGridData.
 */
package cn.belrilia.radiationTraining.modules.sys.service.sys.impl;

import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.core.framework.utils.StringUtils;
import cn.belrilia.radiationTraining.modules.sys.dao.log.SysLogMapper;
import cn.belrilia.radiationTraining.modules.sys.entity.SysLog;
import cn.belrilia.radiationTraining.modules.sys.param.LogQueryParam;
import cn.belrilia.radiationTraining.modules.sys.service.sys.ISysAreaService;
import cn.belrilia.radiationTraining.modules.sys.service.sys.ISysLogService;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.util.List;

import lombok.AllArgsConstructor;

import org.springframework.stereotype.Service;

@AllArgsConstructor
@Service
public class SysLogServiceImpl extends ServiceImpl<SysLogMapper, SysLog> implements ISysLogService {
    private final ISysAreaService sysAreaService;

    @Override
    public LayuiGridData<SysLog> getLogListData(LogQueryParam param) {
        // 处理级别
        param.setLevel(sysAreaService.getLevel(param.getAreaId()));
        // startPage must come directly before the mapper call, because PageHelper applies it to
        // the next query on this thread; that is what makes the cast to Page below hold.
        PageHelper.startPage(param.getPage(), param.getLimit());
        List<SysLog> logListData = baseMapper.getLogListData(param);
        for (int i = 0; i < logListData.size(); i++) {
            SysLog entity = logListData.get(i);
            // Masking edits the returned entities in place, so the Page keeps its totals while
            // carrying only masked names.
            entity.setUsername(StringUtils.desensitizationUsernameNumber(entity.getUsername()));
        }
        Page<SysLog> page = (Page<SysLog>) logListData;

        return new LayuiGridData<>(page, param);
    }
}

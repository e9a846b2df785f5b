package cn.belrilia.modules.sys.provider;

import cn.belrilia.modules.sys.model.DesensitizationShowClickRecordListParam;
import cn.belrilia.modules.sys.model.DesensitizationShowClickRecordParam;
import cn.belrilia.modules.sys.model.DesensitizationShowClickRecordVo;

import com.github.pagehelper.PageInfo;

/**
 * Stand-in for the maker's service of masked fields (no registry serves it): shows the clear value
 * of a masked field and records who asked.
 */
public interface IDesensitizationFieldProviderService {

    /**
     * 查询脱敏字段的原值，并记录点击
     *
     * @param id    数据id
     * @param param 字段编码与点击人
     */
    String executeQuery(Long id, DesensitizationShowClickRecordParam param);

    /**
     * 点击记录列表
     */
    PageInfo<DesensitizationShowClickRecordVo> selectRecordLogList(DesensitizationShowClickRecordListParam param);
}

/*
 * Declares the occupational hazards catalogue: full and single lookups, conversions between hazard
 * names and codes, a hazard level per code, and paged or tree-shaped queries.
 */
package cn.belrilia.radiationTraining.modules.sys.provider.sys;

import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.modules.sys.entity.sys.SysOccupationalHazards;
import cn.belrilia.radiationTraining.modules.sys.param.sys.OccHazardsQueryParam;
import cn.belrilia.radiationTraining.modules.sys.vo.sys.OccHazardsVo;

import java.util.List;
import java.util.Map;

public interface ISysOccupationalHazardsProviderService {

    List<SysOccupationalHazards> getAllHazards();

    SysOccupationalHazards getByName(String type);

    SysOccupationalHazards getByCode(String code);

    List<SysOccupationalHazards> getByCodes(List<String> codes);

    Map<String, String> nameToCodeMap();

    Integer getHazardsLevel(String hazardsCode);

    List<String> getNamesByCodes(List<String> hazardsCodes);

    /**
     * String-to-String counterpart of getNamesByCodes. getCodesByNames goes the other way, turning
     * a list of names into one code string.
     */
    String getNameStrByCodeStr(String hazardsCode);

    String getCodesByNames(List<String> hazardsTypes);

    LayuiGridData<OccHazardsVo> queryPage(OccHazardsQueryParam param);

    List<OccHazardsVo> queryTree(OccHazardsQueryParam param);

    /**
     * Same signature as the industry provider's getProgenyNum, returning a Long count for a code
     * at a level.
     */
    Long getProgenyNum(String code, Integer level);
}

/*
 * Gives remote callers lookups over occupational hazard factors: by name, code, code list or code
 * string, plus a name-to-code map, hazard level, paged and tree queries, and descendant counts.
 * Only getByName does work of its own, by turning away a null or empty name; all other methods
 * delegate unchanged to ISysOccupationalHazardsService.
 */
package cn.belrilia.radiationTraining.modules.sys.provider.sys;

import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.modules.sys.entity.sys.SysOccupationalHazards;
import cn.belrilia.radiationTraining.modules.sys.param.sys.OccHazardsQueryParam;
import cn.belrilia.radiationTraining.modules.sys.service.sys.ISysOccupationalHazardsService;
import cn.belrilia.radiationTraining.modules.sys.vo.sys.OccHazardsVo;

import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;

import org.apache.dubbo.config.annotation.DubboService;

@DubboService
@AllArgsConstructor
public class SysOccupationalHazardsProviderServiceImpl implements ISysOccupationalHazardsProviderService {
    /**
     * Backs every method of the class; each call goes through this one service.
     */
    private final ISysOccupationalHazardsService riskFactorsService;

    /**
     * 获取所有职业病危害因素
     */
    @Override
    public List<SysOccupationalHazards> getAllHazards() {
        return this.riskFactorsService.getAllHazards();
    }

    /**
     * 根据名称查找对应的职业病危害因素
     */
    @Override
    public SysOccupationalHazards getByName(String name) {
        // A null or empty name returns null without a lookup.
        if (name == null || name.isEmpty()) {
            return null;
        }
        return this.riskFactorsService.getByName(name);
    }

    /**
     * 获取危害因素名称与代码映射关系
     */
    @Override
    public Map<String, String> nameToCodeMap() {
        return this.riskFactorsService.nameToCodeMap();
    }

    @Override
    public Integer getHazardsLevel(String hazardsCode) {
        return this.riskFactorsService.getHazardsLevel(hazardsCode);
    }

    @Override
    public SysOccupationalHazards getByCode(String code) {
        return this.riskFactorsService.getByCode(code);
    }

    @Override
    public List<SysOccupationalHazards> getByCodes(List<String> codes) {
        // The code list is passed unchanged, and an empty or null list is not handled here.
        return this.riskFactorsService.getByCodes(codes);
    }

    /**
     * 根据代码列表获取对代危害因素描述
     */
    @Override
    public List<String> getNamesByCodes(List<String> typeIds) {
        return this.riskFactorsService.getNamesByCodes(typeIds);
    }

    /**
     * 根据代码字符串获取危害因素描述
     */
    @Override
    public String getNameStrByCodeStr(String codeStr) {
        // Takes the codes as one string, while getNamesByCodes takes a list; no splitting happens
        // in this class.
        return this.riskFactorsService.getNameStrByCodeStr(codeStr);
    }

    /**
     * 根据名称列表获取代码
     */
    @Override
    public String getCodesByNames(List<String> typeNames) {
        // This reverse lookup returns one String of codes rather than a list.
        return this.riskFactorsService.getCodesByNames(typeNames);
    }

    @Override
    public LayuiGridData<OccHazardsVo> queryPage(OccHazardsQueryParam param) {
        return this.riskFactorsService.queryPage(param);
    }

    @Override
    public List<OccHazardsVo> queryTree(OccHazardsQueryParam param) {
        // Uses the same param type as queryPage, but the result is a plain list with no paging
        // wrapper.
        return this.riskFactorsService.queryTree(param);
    }

    @Override
    public Long getProgenyNum(String code, Integer level) {
        // code and level go through unchanged, as in the industry provider's getProgenyNum.
        return this.riskFactorsService.getProgenyNum(code, level);
    }
}

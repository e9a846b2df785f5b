/*
 * Declares system parameter management: plain or paged listing, saving, bulk delete through
 * IdsParam, forbidding, and lookups keyed by type and code.
 */
package cn.belrilia.radiationTraining.modules.sys.provider.sys;

import cn.belrilia.radiationTraining.core.framework.model.IdsParam;
import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.modules.sys.entity.sys.SysParam;
import cn.belrilia.radiationTraining.modules.sys.param.ForbiddenParam;
import cn.belrilia.radiationTraining.modules.sys.param.sys.ParamQueryParam;
import cn.belrilia.radiationTraining.modules.sys.param.sys.SaveSysParam;
import cn.belrilia.radiationTraining.modules.sys.vo.sys.SysParamVo;

import java.util.List;

public interface ISysParamProviderService {

    List<SysParamVo> getParamList(ParamQueryParam queryParam);

    LayuiGridData<SysParamVo> getParamListData(ParamQueryParam queryParam);

    void saveParam(SaveSysParam saveParam);

    void delParam(IdsParam param);

    void forbiddenParam(ForbiddenParam forbiddenParam);

    SysParam getByTypeAndCode(String type, String code);

    /**
     * Type-scoped lookup that returns a name for each code, unlike getNamesByCodes below, which
     * takes no type.
     */
    List<String> getNamesByTypeAndCodes(String type,List<String> codes);

    /**
     * Goes from a list of names back to a single String of codes rather than a list.
     */
    String getCodesByNames(List<String> names);


    /**
     * Combines a type with a keyword and can return several matches as a list.
     */
    List<SysParam> getByTypeAndKeyword(String type, String keyword);

    List<String> getNamesByCodes(List<String> industryCode);

    SysParam getByCode(String industryCode);

    String getOccExpCodeByPcode(String ancestors);
}

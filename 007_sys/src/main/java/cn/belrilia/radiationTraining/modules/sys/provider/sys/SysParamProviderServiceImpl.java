/*
 * Exposes system parameter operations as a Dubbo service and passes each call straight to the
 * injected ISysParamService, returning its result unchanged. The type-and-code lookup is the one
 * exception: it builds its own MyBatis-Plus query and hands it to the service's getOne instead of
 * calling a dedicated service method. The class keeps no state beyond the injected service, so
 * calls can arrive in any order.
 */
package cn.belrilia.radiationTraining.modules.sys.provider.sys;

import cn.belrilia.radiationTraining.core.framework.model.IdsParam;
import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.modules.sys.entity.sys.SysParam;
import cn.belrilia.radiationTraining.modules.sys.param.ForbiddenParam;
import cn.belrilia.radiationTraining.modules.sys.param.sys.ParamQueryParam;
import cn.belrilia.radiationTraining.modules.sys.param.sys.SaveSysParam;
import cn.belrilia.radiationTraining.modules.sys.service.sys.ISysParamService;
import cn.belrilia.radiationTraining.modules.sys.vo.sys.SysParamVo;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import java.util.List;

import lombok.AllArgsConstructor;

import org.apache.dubbo.config.annotation.DubboService;

@AllArgsConstructor
@DubboService
public class SysParamProviderServiceImpl implements ISysParamProviderService {

    /**
     * Set once by the Lombok all-args constructor, and every method below relies on it.
     */
    private final ISysParamService service;

    @Override
    public List<SysParamVo> getParamList(ParamQueryParam param) {
        return service.getParamList(param);
    }

    @Override
    public LayuiGridData<SysParamVo> getParamListData(ParamQueryParam param) {
        return service.getParamListData(param);
    }

    @Override
    public void saveParam(SaveSysParam param) {
        service.saveParam(param);
    }

    @Override
    public void delParam(IdsParam param) {
        service.delParam(param);
    }

    @Override
    public void forbiddenParam(ForbiddenParam param) {
        service.forbiddenParam(param);
    }

    @Override
    public SysParam getByTypeAndCode(String type, String workTypeCode) {
        // The two conditions are ANDed on the columns named type and code, so type "A" with code
        // "B" matches only rows that have both. The second argument is compared against the code
        // column, whatever its parameter name suggests.
        QueryWrapper<SysParam> sysParamQueryWrapper = new QueryWrapper<>();
        sysParamQueryWrapper.eq("type", type)
                .eq("code", workTypeCode);
        // The service's getOne decides which row is returned, and what happens when several rows
        // match.
        return service.getOne(sysParamQueryWrapper);
    }

    @Override
    public List<String> getNamesByTypeAndCodes(String type, List<String> codes) {
        return service.getNamesByTypeAndCodes(type, codes);
    }

    @Override
    public String getCodesByNames(List<String> names) {
        return service.getCodesByNames(names);
    }

    @Override
    public List<SysParam> getByTypeAndKeyword(String type, String keyword) {
        return service.getByTypeAndKeyword(type, keyword);
    }

    @Override
    public List<String> getNamesByCodes(List<String> codes) {
        return service.getNamesByCodes(codes);
    }

    @Override
    public SysParam getByCode(String workTypeCode) {
        return service.getByCode(workTypeCode);
    }

    @Override
    public String getOccExpCodeByPcode(String pcode) {
        return service.getOccExpCodeByPcode(pcode);
    }
}

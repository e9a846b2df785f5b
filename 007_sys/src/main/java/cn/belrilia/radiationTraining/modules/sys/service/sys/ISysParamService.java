/*
 * Declares the system parameter service on top of MyBatis-Plus IService for SysParam: list and
 * paged queries, save, batch delete and enable or disable, plus lookups that resolve parameter
 * codes to entities or names, either scoped by a type prefix or not.
 */
package cn.belrilia.radiationTraining.modules.sys.service.sys;

import cn.belrilia.radiationTraining.core.framework.model.IdsParam;
import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.modules.sys.entity.sys.SysParam;
import cn.belrilia.radiationTraining.modules.sys.param.ForbiddenParam;
import cn.belrilia.radiationTraining.modules.sys.param.sys.ParamQueryParam;
import cn.belrilia.radiationTraining.modules.sys.param.sys.SaveSysParam;
import cn.belrilia.radiationTraining.modules.sys.vo.sys.SysParamVo;

import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;

/**
 * <p>
 * Description:系统参数配置接口
 * </p>
 *
 */
public interface ISysParamService extends IService<SysParam> {

    /***
     * 通过查询条件获取系统参数数据
     *
     * @param param 查询条件
     * @return 参数列表
     */
    List<SysParamVo> getParamList(ParamQueryParam param);

    /***
     * 通过查询条件获取系统参数分页数据
     *
     * @param param 查询条件
     * @return 分页列表
     */
    LayuiGridData<SysParamVo> getParamListData(ParamQueryParam param);

    /**
     * 保存系统参数
     *
     * @param param 保存参数
     */
    void saveParam(SaveSysParam param);

    /**
     * 批量删除系统参数
     *
     * @param param id参数
     */
    void delParam(IdsParam param);

    /**
     * 启用/禁用系统参数
     *
     * @param param 禁用参数
     */
    void forbiddenParam(ForbiddenParam param);

    /**
     *
     * @param preCode 前缀
     * @param idList
     * @return
     */
    List<String> getNamesByTypeAndCodes(String preCode, List<String> idList);

    /**
     * Entity-returning counterpart of getNamesByTypeAndCodes, taking the same type prefix and code
     * list.
     */
    List<SysParam> getByTypeAndCodes(String preCode, List<String> codes);
    /**
     * Takes a code and a keyword together, returning every matching parameter entity as a list.
     */
    List<SysParam> getByTypeAndKeyword(String code, String keyword);

    /**
     *
     * @param idList
     * @return
     */
    List<String> getNamesByCodes(List<String> idList);

    /**
     * Entity form of getNamesByCodes with no type prefix; getByCode and getNameByCode below are
     * its single-code forms.
     */
    List<SysParam> getByCodes(List<String> idList);
    SysParam getByCode(String code);

    String getNameByCode(String code);

    /**
     * 根据name获取单个code，如果name存在，就返回code；否则，返回null
     */
    String getCodesByNames(List<String> names);

    /**
     * Resolves one code, passed as posCode, to a single String result.
     */
    String getOccExpCodeByPcode(String posCode);
}

/*
 * Declares the occupational hazard factor and test item service on top of MyBatis-Plus IService,
 * covering lookups by name, code or code list, a name-to-code map, hazard level by code, paged and
 * tree queries, and descendant counts.
 */
package cn.belrilia.radiationTraining.modules.sys.service.sys;

import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.modules.sys.entity.sys.SysOccupationalHazards;
import cn.belrilia.radiationTraining.modules.sys.param.sys.OccHazardsQueryParam;
import cn.belrilia.radiationTraining.modules.sys.vo.sys.OccHazardsVo;

import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;
import java.util.Map;

/**
 * <p>
 *      职业危害因子/职业卫生检测项
 * </p>
 *
 */
public interface ISysOccupationalHazardsService extends IService<SysOccupationalHazards> {
    //获取全部职业危害因子/检测项

    List<SysOccupationalHazards> getAllHazards();


    //添加职业危害因素
    void addHazards(SysOccupationalHazards hazards);

    //根据职业危害因素的名称查询
    SysOccupationalHazards getByName(String name);

    //根据职业危害因素的code查询
    SysOccupationalHazards getByCode(String code);

    //根据职业危害因素的codes查询
    List<SysOccupationalHazards> getByCodes(List<String> codes);

    //名称到code的映射
    Map<String, String> nameToCodeMap();

    //根据code获取危害因子等级
    Integer getHazardsLevel(String code);

    List<String> getNamesByCodes(List<String> split);


    /**
     * String-valued counterpart of getNamesByCodes: takes one code string and returns one name
     * string rather than lists.
     */
    String getNameStrByCodeStr(String codeStr);

    /**
     * Returns a single String for a list of names, unlike nameToCodeMap, which returns a whole
     * map.
     */
    String getCodesByNames(List<String> names);

    /**
     * Paged form of the same OccHazardsQueryParam that queryTree takes, returning Layui grid rows
     * instead of a tree list.
     */
    LayuiGridData<OccHazardsVo> queryPage(OccHazardsQueryParam qParam);

    /**
     * 职业危害因素查询
     *
     * @param param 查询参数
     * @return 职业危害因素
     */
    List<OccHazardsVo> queryTree(OccHazardsQueryParam param);

    /**
     * 获取后代分类的数量
     *
     * @param code      编码
     * @param hazLevel 职业病危害因子级别
     * @return 后代分类的数量
     */
    public Long getProgenyNum(String code, Integer hazLevel);
}

package cn.belrilia.radiationTraining.modules.question.provider;

import cn.belrilia.radiationTraining.core.framework.model.IdsParam;
import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.modules.question.entity.PaperStructure;
import cn.belrilia.radiationTraining.modules.question.param.PaperStructureParam;
import cn.belrilia.radiationTraining.modules.question.param.PaperStructureSearchParam;
import cn.belrilia.radiationTraining.modules.question.vo.PaperStructureVo;

import java.util.List;

/**
 * 试卷结构 服务类
 *
 */
public interface IPaperStructureProviderService {
    /**
     * 获取试卷结构列表
     * @param param 筛选参数
     * @return PaperStructureVo
     */
    LayuiGridData<PaperStructureVo> getPaperStructureList(PaperStructureSearchParam param);

    /**
     * 根据id获取试卷结构内容
     * @param id 试卷结构id
     * @return PaperStructure
     */
    PaperStructure getPaperStructureDetailById(Long id);

    /**
     * 添加试卷结构
     * @param paperStructure 试卷结构
     */
    void addPaperStructure(PaperStructure paperStructure);

    /**
     * 修改试卷结构
     * @param paperStructure 试卷结构
     */
    void updatePaperStructure(PaperStructure paperStructure);

    /**
     * 修改试卷结构状态
     * @param id 试卷结构id
     * @param status 状态值
     * @return boolean
     */
    boolean updateStatus(Long id, Integer status);

    /**
     * 根据试卷结构id修改是否为特殊考试状态
     * @param paperStructureParam 修改参数
     * @return boolean
     */
    boolean updateIsSpecial(PaperStructureParam paperStructureParam);

    /**
     * 根据id批量删除试卷结构
     * @param idsParam
     */
    void deleteBatch(IdsParam idsParam);

    /**
     * 根据id批量查询试卷结构
     * @param ids
     * @return
     */
    List<PaperStructure> selectBatchIds(List<Long> ids);

    /**
     * Returns one paper structure as the same PaperStructureVo view that getPaperStructureList
     * pages. getPaperStructureDetailById returns the PaperStructure entity instead, so pick this
     * method when the caller needs the list's view shape.
     */
    PaperStructureVo getVoById(Long id);
}

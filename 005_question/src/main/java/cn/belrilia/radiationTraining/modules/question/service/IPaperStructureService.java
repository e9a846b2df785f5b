package cn.belrilia.radiationTraining.modules.question.service;

import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.modules.question.entity.PaperStructure;
import cn.belrilia.radiationTraining.modules.question.param.PaperStructureParam;
import cn.belrilia.radiationTraining.modules.question.param.PaperStructureSearchParam;
import cn.belrilia.radiationTraining.modules.question.vo.PaperStructureVo;

import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;

/**
 * <p>
 * 试卷结构模板表 服务类
 * </p>
 *
 */
public interface IPaperStructureService extends IService<PaperStructure> {

    /**
     * 获取试卷结构列表
     * @param searchParam
     * @return
     */
    LayuiGridData<PaperStructureVo> getPaperStructureList(PaperStructureSearchParam searchParam);

    /**
     * 更新试卷结构使用状态
     * @param id
     * @param status
     * @return
     */
    boolean updateStatus(Long id, Integer status);

    /**
     * 更新试卷特殊作业通知
     * @param param
     * @return
     */
    boolean updateIsSpecial(PaperStructureParam param);

    /**
     * Batch lookup of paper structures by a list of ids. It shares its name with the MyBatis-Plus
     * BaseMapper.selectBatchIds method, but it is declared separately here alongside the inherited
     * IService.listByIds.
     */
    List<PaperStructure> selectBatchIds(List<Long> paperStructureIds);

    /**
     * 判断试卷结构是否关联课程项目
     * @param paperStructureId
     * @return
     */
    boolean isSelectedInCourseItem(Long paperStructureId);

    /**
     * 判断试卷结构是否关联开班
     * @param id
     * @return
     */
    boolean isSelectedInTrain(Long id);

    /**
     * 获取试卷结构详情
     * @param id
     * @return
     */
    PaperStructureVo getVoById(Long id);



}

/*
 * Exposes paper-structure management over Dubbo, adding argument checks and usage guards before
 * handing calls to the paper-structure service. Reads pass straight through. Status changes and
 * deletions first ask whether a course item uses the structure, then whether a listed training
 * uses it. If either is true, a ServiceException is thrown and the write does not happen.
 */
package cn.belrilia.radiationTraining.modules.question.provider;

import cn.belrilia.radiationTraining.core.framework.model.IdsParam;
import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.core.framework.utils.FieldCheckUtils;
import cn.belrilia.radiationTraining.modules.question.entity.PaperStructure;
import cn.belrilia.radiationTraining.modules.question.param.PaperStructureParam;
import cn.belrilia.radiationTraining.modules.question.param.PaperStructureSearchParam;
import cn.belrilia.radiationTraining.modules.question.service.IPaperStructureService;
import cn.belrilia.radiationTraining.modules.question.vo.PaperStructureVo;

import java.util.List;

import javax.smarthse.framework.exception.ServiceException;

import lombok.AllArgsConstructor;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.util.CollectionUtils;

@AllArgsConstructor
@DubboService
public class PaperStructureProviderServiceImpl implements IPaperStructureProviderService {

    private final IPaperStructureService paperStructureService;

    @Override
    public LayuiGridData<PaperStructureVo> getPaperStructureList(PaperStructureSearchParam searchParam) {
        return paperStructureService.getPaperStructureList(searchParam);
    }

    @Override
    public PaperStructure getPaperStructureDetailById(Long id) {
        // A null id is rejected before lookup. An id with no matching row yields null from
        // getById.
        if (id==null){
            throw new ServiceException("id 不能为空！");
        }
        return paperStructureService.getById(id);
    }

    @Override
    public void addPaperStructure(PaperStructure paperStructure) {
        // Creation requires only structName, and update below checks only the id, so other fields
        // are not validated here.
        FieldCheckUtils.checkEmptyFields(paperStructure, new String[]{"structName"});
        paperStructureService.save(paperStructure);
    }

    @Override
    public void updatePaperStructure(PaperStructure paperStructure) {
        FieldCheckUtils.checkEmptyFields(paperStructure, new String[]{"id"});
        paperStructureService.updateById(paperStructure);
    }

    @Override
    public boolean updateStatus(Long id, Integer isValid) {
        if (id==null || isValid==null){
            throw new ServiceException("必要参数缺失！");
        }
        // The usage checks run for every isValid value, including a request to re-enable. Course
        // usage is checked first, so a structure used by both a course and a training reports the
        // course message.
        boolean isSelected = paperStructureService.isSelectedInCourseItem(id);
        if (isSelected) {
            throw new ServiceException("试卷结构已被课程选中！无法禁用！");
        }
        boolean isSelectedByTrain = paperStructureService.isSelectedInTrain(id);
        if (isSelectedByTrain) {
            throw new ServiceException("试卷结构已被上架培训选中！无法禁用！");
        }
        return paperStructureService.updateStatus(id,isValid);
    }

    @Override
    public boolean updateIsSpecial(PaperStructureParam searchParam) {
        // Both id and isSpecial must be present; the rest of the parameter is left to the service.
        if (searchParam.getId()==null || searchParam.getIsSpecial()==null){
            throw new ServiceException("必要参数缺失！");
        }
        return paperStructureService.updateIsSpecial(searchParam);
    }

    @Override
    public void deleteBatch(IdsParam ids) {
        List<Long> idList = ids.getIdList();
        if (CollectionUtils.isEmpty(idList)) {
            throw new ServiceException("请至少选择一条数据！");
        }
        // Each id is checked and then removed in turn, and the first referenced id throws and
        // stops the loop. For example, with [1, 2, 3] where 2 is used by a course: removeById has
        // already run for 1, 2 throws, and 3 is never checked.
        idList.stream().forEach(id->{
            boolean isSelected = paperStructureService.isSelectedInCourseItem(id);
            if (isSelected) {
                throw new ServiceException("试卷结构已被课程选中！无法删除！");
            }
            boolean isSelectedByTrain = paperStructureService.isSelectedInTrain(id);
            if (isSelectedByTrain) {
                throw new ServiceException("试卷结构已被上架培训选中！无法删除！");
            }
            paperStructureService.removeById(id);
        });
    }

    @Override
    public List<PaperStructure> selectBatchIds(List<Long> structIds) {
        return paperStructureService.selectBatchIds(structIds);
    }

    @Override
    public PaperStructureVo getVoById(Long id) {
        return paperStructureService.getVoById(id);
    }
}

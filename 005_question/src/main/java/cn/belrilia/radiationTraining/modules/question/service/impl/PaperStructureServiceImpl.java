/*
 * Paper-structure service that lists structures a page at a time, updates single columns (status,
 * special flag), loads structures by an id list or a single id, and counts references from course
 * items and trainings. The class defaults to read-only transactions, and the two update methods
 * declare writable ones. The paged list depends on PageHelper being armed immediately before the
 * mapper query.
 */
package cn.belrilia.radiationTraining.modules.question.service.impl;

import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.modules.question.dao.PaperStructureMapper;
import cn.belrilia.radiationTraining.modules.question.entity.PaperStructure;
import cn.belrilia.radiationTraining.modules.question.param.PaperStructureParam;
import cn.belrilia.radiationTraining.modules.question.param.PaperStructureSearchParam;
import cn.belrilia.radiationTraining.modules.question.service.IPaperStructureService;
import cn.belrilia.radiationTraining.modules.question.vo.PaperStructureVo;

import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.util.List;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * 试卷构成 服务实现类
 */
@Service
@Transactional(readOnly = true)
public class PaperStructureServiceImpl extends ServiceImpl<PaperStructureMapper, PaperStructure> implements IPaperStructureService {
    
    @Override
    public LayuiGridData<PaperStructureVo> getPaperStructureList(PaperStructureSearchParam param){
        // PageHelper applies to the next query run on this thread, so this call must directly
        // precede the mapper call. For example, page 2 with limit 10 returns rows 11–20.
        PageHelper.startPage(param.getPage(), param.getLimit());
        List<PaperStructureVo> list = baseMapper.getPaperStructureList(param);
        // The cast to Page only holds because startPage was called before the query, which makes
        // the mapper return a PageHelper Page that carries the total count for the grid.
        return new LayuiGridData<>((Page<PaperStructureVo>) list, param);
    }

    @Override
    @Transactional(readOnly = false)
    public boolean updateStatus(Long id, Integer status) {
        // Only the status column of the row matching the id is changed, and the result is false
        // when no row matched.
        UpdateWrapper<PaperStructure> updateWrapper = new UpdateWrapper<>();
        updateWrapper.eq("id",id).set("status",status);
        return this.update(updateWrapper);
    }

    @Override
    @Transactional
    public boolean updateIsSpecial(PaperStructureParam param) {
        UpdateWrapper<PaperStructure> updateWrapper = new UpdateWrapper<>();
        // Besides is_special, update_by is set to the logged-in user, and no other columns are
        // touched.
        updateWrapper.eq("id",param.getId()).set("is_special",param.getIsSpecial())
                .set("update_by",param.getLoginUserId());

        return this.update(updateWrapper);
    }

    @Override
    public List<PaperStructure> selectBatchIds(List<Long> ids) {
        // A null or empty id list returns null rather than an empty list, so callers must check
        // for null before using the result.
        if(CollectionUtils.isEmpty(ids)){
            return null;
        }

        return baseMapper.selectBatchIds(ids);
    }

    @Override
    public boolean isSelectedInCourseItem(Long paperStructureId) {
        // Any count other than zero means at least one course item references this structure.
        int num = baseMapper.getCourseNumByStructId(paperStructureId);
        if(num == 0){
            return false;
        }
        return true;
    }

    @Override
    public boolean isSelectedInTrain(Long paperStructureId) {
        // Follows the same rule as the course-item check, but counts trainings that reference the
        // structure.
        int num = baseMapper.getTrainNumByStructId(paperStructureId);
        if(num == 0){
            return false;
        }
        return true;
    }

    @Override
    public PaperStructureVo getVoById(Long paperStructureId) {
        // A missing row gives null instead of an empty view object.
        PaperStructure ps = baseMapper.selectById(paperStructureId);
        if(ps == null){
            return null;
        }
        PaperStructureVo vo = new PaperStructureVo();
        vo.setId(ps.getId());
        vo.setStructName(ps.getStructName());
        // The view holds the way as text, so it is converted here, while the per-kind counts,
        // scores, total and special flag are copied unchanged.
        vo.setWay(String.valueOf(ps.getWay()));
        vo.setSingleNum(ps.getSingleNum());
        vo.setMultipleNum(ps.getMultipleNum());
        vo.setCompletionNum(ps.getCompletionNum());
        vo.setJudgeNum(ps.getJudgeNum());
        vo.setSingleScore(ps.getSingleScore());
        vo.setMultipleScore(ps.getMultipleScore());
        vo.setCompletionScore(ps.getCompletionScore());
        vo.setJudgeScore(ps.getJudgeScore());
        vo.setTotalScore(ps.getTotalScore());
        vo.setIsSpecial(ps.getIsSpecial());
        return vo;
    }
}

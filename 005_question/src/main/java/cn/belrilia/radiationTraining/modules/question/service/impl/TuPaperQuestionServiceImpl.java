/*
 * Reads and toggles the validity flag on question rows that belong to papers keyed by tu_paper_id.
 * It returns the valid rows of one paper, sets the flag for several papers at once, and fetches
 * rows already removed. The class defaults to read-only transactions, and the flag update and the
 * deleted-row lookup declare their own @Transactional.
 */
package cn.belrilia.radiationTraining.modules.question.service.impl;

import cn.hutool.core.collection.CollectionUtil;
import cn.belrilia.radiationTraining.core.framework.Constant;
import cn.belrilia.radiationTraining.modules.question.dao.TuPaperQuestionMapper;
import cn.belrilia.radiationTraining.modules.question.entity.TuPaperQuestion;
import cn.belrilia.radiationTraining.modules.question.service.ITuPaperQuestionService;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.List;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(readOnly = true)
public class TuPaperQuestionServiceImpl extends ServiceImpl<TuPaperQuestionMapper, TuPaperQuestion> implements ITuPaperQuestionService {

    
    @Override
    public List<TuPaperQuestion> getByPaperId(Long paperId){
        
        QueryWrapper<TuPaperQuestion> wrapper= Wrappers.query();
        
        // Only rows whose is_valid equals Constant.YES are returned, so rows switched off through
        // setIsValidByTuPaperId drop out of this list.
        wrapper.eq("tu_paper_id", paperId)
                .eq("is_valid",Constant.YES);
        return baseMapper.selectList(wrapper);
    }

    @Transactional
    @Override
    public void setIsValidByTuPaperId(Boolean isValid, List<Long> tuPaperIds) {
        // A null or empty id list returns before the mapper is called, so nothing is updated.
        if(CollectionUtil.isEmpty(tuPaperIds)){
            return;
        }
        baseMapper.setIsValidByTuPaperId(isValid,tuPaperIds);
    }

    /**
     * 根据试卷id获取已删除的试题数据
     */
    @Override
    @Transactional
    public List<TuPaperQuestion> getDeletedDataByTuPaperId(Long tuPaperId) {
        // Delegates to a mapper query keyed by the same paper id, and unlike the class default it
        // runs in a writable transaction.
        return baseMapper.getDeletedDataByTuPaperId(tuPaperId);
    }


}

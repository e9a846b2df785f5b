/*
 * Lists user feedback for a grid view, paged with PageHelper around a single mapper query.
 */
package cn.belrilia.radiationTraining.modules.sys.service.sys.impl;

import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.modules.sys.dao.sys.SysFeedbackMapper;
import cn.belrilia.radiationTraining.modules.sys.entity.sys.SysFeedback;
import cn.belrilia.radiationTraining.modules.sys.param.sys.QueryFeedBackParam;
import cn.belrilia.radiationTraining.modules.sys.service.sys.ISysFeedbackService;
import cn.belrilia.radiationTraining.modules.sys.vo.sys.SysFeedBackVo;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import lombok.RequiredArgsConstructor;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 用户反馈 服务实现类
 * </p>
 *
 */
@Service
@RequiredArgsConstructor
public class SysFeedbackServiceImpl extends ServiceImpl<SysFeedbackMapper, SysFeedback> implements ISysFeedbackService {
    @Override
    public LayuiGridData<SysFeedBackVo> getFeedBackList(QueryFeedBackParam param) {
        // The page set here applies to the very next query on this thread, so the mapper call must
        // follow directly; the list it returns is a PageHelper Page, which makes the cast valid.
        PageHelper.startPage(param.getPage(), param.getLimit());
        return new LayuiGridData<>((Page<SysFeedBackVo>) baseMapper.getFeedBackList(param), param);
    }
}

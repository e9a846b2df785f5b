/*
 * Reads the change records of a training, matched on the tid column. One overload returns them as
 * a PageHelper-paged grid and the other as a full unpaged list. Both query through the inherited
 * list(wrapper), and only the first starts a page.
 */
package cn.belrilia.radiationTraining.modules.training.service.training.impl;

import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.modules.training.dao.training.TrainingChangeRecordMapper;
import cn.belrilia.radiationTraining.modules.training.entity.training.TrainingChangeRecord;
import cn.belrilia.radiationTraining.modules.training.param.training.TidParam;
import cn.belrilia.radiationTraining.modules.training.service.training.ITrainingChangeRecordService;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.github.pagehelper.PageHelper;

import java.util.List;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(readOnly = true)
public class TrainingChangeRecordServiceImpl extends ServiceImpl<TrainingChangeRecordMapper, TrainingChangeRecord>
		implements ITrainingChangeRecordService {

	@Override
	public LayuiGridData<TrainingChangeRecord> listTrainChangeRecord(TidParam param) {
		// startPage binds only to the next query, which is list(wrapper) below. The result is
		// therefore a PageHelper Page, and the cast holds.
		PageHelper.startPage(param.getPage(), param.getLimit());
		QueryWrapper<TrainingChangeRecord> wrapper = new QueryWrapper<>();
		wrapper.eq("tid", param.getTid());
		return new LayuiGridData<TrainingChangeRecord>((com.github.pagehelper.Page<TrainingChangeRecord>) list(wrapper),
				param);
	}

	@Override
	public List<TrainingChangeRecord> listTrainChangeRecord(Long tid) {
		QueryWrapper<TrainingChangeRecord> wrapper = new QueryWrapper<>();
		// No page is started here, so every record for the tid is returned in one list.
		wrapper.eq("tid", tid);
		return list(wrapper);
	}
}

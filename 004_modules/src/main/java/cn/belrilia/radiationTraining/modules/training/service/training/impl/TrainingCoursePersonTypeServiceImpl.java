/*
 * Reads and soft-deletes the person-type rows attached to a training's courses, keyed by a
 * training-course id or by the training id. The queries return matching rows regardless of their
 * validity flag. delListByTid marks valid rows invalid instead of removing them.
 */
package cn.belrilia.radiationTraining.modules.training.service.training.impl;

import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.radiationTraining.core.framework.Constant;
import cn.belrilia.radiationTraining.modules.training.dao.training.TrainingCoursePersonTypeMapper;
import cn.belrilia.radiationTraining.modules.training.entity.training.TrainingCoursePersonType;
import cn.belrilia.radiationTraining.modules.training.service.training.ITrainingCoursePersonTypeService;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;

import java.util.List;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 培训担任的岗位工种 服务实现类
 * </p>
 */
@Service
@Transactional(readOnly = true)
public class TrainingCoursePersonTypeServiceImpl extends ServiceImpl<TrainingCoursePersonTypeMapper, TrainingCoursePersonType> implements ITrainingCoursePersonTypeService {

    @Override
    public List<TrainingCoursePersonType> getListByTrainCourseId(Long trainingCourseId) {
        return baseMapper.selectListByTrainCourseId(trainingCourseId);
    }

    @Override
    public List<TrainingCoursePersonType> getListByTrainCourseIds(List<Long> trainingCourseIds) {
        QueryWrapper<TrainingCoursePersonType> wrapper = new QueryWrapper<>();
        // A single IN query covers all of the given training-course ids.
        wrapper.lambda().in(TrainingCoursePersonType::getTrainingCourseId, trainingCourseIds);
        return baseMapper.selectList(wrapper);
    }

    @Override
    public List<TrainingCoursePersonType> getListByTid(Long tid) {
        QueryWrapper<TrainingCoursePersonType> wrapper = new QueryWrapper<>();
        // An IN with a single tid acts as an equality match on that training.
        wrapper.lambda().in(TrainingCoursePersonType::getTid, tid);
        return baseMapper.selectList(wrapper);
    }

    @Override
    @Transactional(readOnly = false, rollbackFor = Exception.class)
    public void delListByTid(Long tid) {
        // This is a soft delete. Only this training's rows still marked Constant.YES are set to
        // Constant.NO, so a repeated call changes nothing further. Any Exception, checked ones
        // included, rolls the change back, whereas Spring by default rolls back only on unchecked
        // exceptions.
        UpdateWrapper<TrainingCoursePersonType> wrapper = new UpdateWrapper<>();
        wrapper.lambda().eq(TrainingCoursePersonType::getTid, tid)
                .eq(TrainingCoursePersonType::getIsValid, Constant.YES)
                .set(TrainingCoursePersonType::getIsValid, Constant.NO);
        update(wrapper);
    }
}

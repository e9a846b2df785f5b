/*
 * Keeps the set of industries that apply to a training, stored as rows keyed by tid. Reads return
 * entities, VOs built by TrainIndustryConverter, or a comma-joined name string. Updates replace
 * the whole set by deleting and then re-adding rows. Cloning copies one training's rows under a
 * new tid. The converter is injected optionally, so the methods that call it depend on a converter
 * bean being present.
 */
package cn.belrilia.radiationTraining.modules.training.service.training.impl;

import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.radiationTraining.modules.training.converter.TrainIndustryConverter;
import cn.belrilia.radiationTraining.modules.training.dao.training.TrainingIndustryMapper;
import cn.belrilia.radiationTraining.modules.training.entity.training.TrainingIndustry;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainIndustryAddParam;
import cn.belrilia.radiationTraining.modules.training.service.training.ITrainingIndustryService;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingIndustryVo;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 培训适用行业表 服务实现类
 * </p>
 */
@Service
@Transactional(readOnly = true)
public class TrainingIndustryServiceImpl extends ServiceImpl<TrainingIndustryMapper, TrainingIndustry> implements ITrainingIndustryService {

    /**
     * With required=false the service starts even without a converter bean, and this field is then
     * null.
     */
    @Autowired(required = false)
    private TrainIndustryConverter trainIndustryConverter;

    @Override
    public List<TrainingIndustry> getTrainIndustryListByTid(Long tid) {
        QueryWrapper<TrainingIndustry> wrapper = new QueryWrapper<>();
        wrapper.eq("tid", tid);
        return list(wrapper);
    }

    @Override
    public List<TrainingIndustryVo> getTrainIndustryVoList(Long tid) {
        return trainIndustryConverter.entityToVo(getTrainIndustryListByTid(tid));
    }

    @Override
    public String getTrainIndustryName(Long tid) {
        List<TrainingIndustry> list = getTrainIndustryListByTid(tid);
        // For example, rows named X and Y give "X,Y", and no rows give an empty string.
        return list.stream().map(TrainingIndustry::getIndustryCodeName).collect(Collectors.joining(","));
    }

    @Override
    public void addTrainIndustry(Long tid, List<TrainIndustryAddParam> paramList) {
        paramList.stream().forEach(item -> {
            TrainingIndustry entity = trainIndustryConverter.addParamToEntity(item);
            // The id is cleared so that save inserts a new row with a generated key instead of
            // reusing any id carried over from the parameter.
            entity.setId(null);
            entity.setTid(tid);
            // Each item is saved with its own insert; nothing is batched.
            save(entity);
        });
    }

    /**
     * The training's industries are replaced wholesale: existing rows are removed first, then
     * every parameter is inserted. An empty list therefore leaves the training with no industries.
     */
    @Override
    public void updateTrainIndustry(Long tid, List<TrainIndustryAddParam> paramList) {
        //del
        delTrainIndustry(tid);
        //insert
        addTrainIndustry(tid, paramList);
    }

    @Override
    public void delTrainIndustry(Long tid) {
        QueryWrapper<TrainingIndustry> wrapper = new QueryWrapper<>();
        wrapper.eq("tid", tid);
        // Removes every row that carries this tid.
        remove(wrapper);
    }

    @Override
    public void cloneTrainIndustry(Long oldTid, Long newTid) {
        List<TrainingIndustry> trainIndustryList = getTrainIndustryListByTid(oldTid);
        trainIndustryList.stream().forEach(trainIndustry -> {
            // The loaded entities are reused as new rows. Their id is cleared for fresh keys, tid
            // is switched to the new training, creation time is reset to now and update time is
            // cleared. All of them are then inserted in one saveBatch.
            trainIndustry.setId(null);
            trainIndustry.setTid(newTid);
            trainIndustry.setCreateTime(new Date());
            trainIndustry.setUpdateTime(null);
        });
        saveBatch(trainIndustryList);
    }
}

/*
 * Keeps the set of work-type codes linked to each training, one TrainingWorkType row per (tid,
 * work_type_code). Reads are cached in TRAINING:WORKTYPE:VOLIST by training id and
 * TRAINING:WORKTYPE:SEARCH by status. Each annotated write clears all of SEARCH and the changed
 * training's VOLIST entry. addTrainingWorkType replaces a training's codes. removeTrainingWorkType
 * deletes the given codes. modifyTrainingWorkType compares the stored codes with the requested
 * ones and removes the missing codes, then inserts the new ones.
 */
package cn.belrilia.radiationTraining.modules.training.service.training.impl;

import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.radiationTraining.modules.sys.provider.sys.ISysParamProviderService;
import cn.belrilia.radiationTraining.modules.training.dao.training.TrainingWorkTypeMapper;
import cn.belrilia.radiationTraining.modules.training.entity.training.TrainingWorkType;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainWorkTypeParam;
import cn.belrilia.radiationTraining.modules.training.service.training.ITrainingWorkTypeService;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingWorkTypeVo;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.cache.annotation.Caching;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <P> Description: 培训与岗位类型服务实现 </P>
 */
@Service
@Transactional(readOnly = true)
public class TrainingWorkTypeServiceImpl extends ServiceImpl<TrainingWorkTypeMapper, TrainingWorkType> implements ITrainingWorkTypeService {

    /**
     * Remote Dubbo reference to the system parameter provider.
     */
    @DubboReference
    private ISysParamProviderService sysParamProviderService;

    /**
     * A non-null result is cached, and an empty list counts as non-null, so a training with no
     * codes is cached too.
     */
    @Override
    @Cacheable(cacheNames = "TRAINING:WORKTYPE:VOLIST", key = "#tid", unless = "#result == null ")
    public List<TrainingWorkTypeVo> getTrainingWorkType(Long tid) {
        return baseMapper.getTrainingWorkType(tid);
    }

    /**
     * Cached per status. The add, remove and modify methods evict every entry of this cache.
     * With it they evict the changed training's entry of TRAINING:WORKTYPE:VOLIST.
     */
    @Cacheable(cacheNames = "TRAINING:WORKTYPE:SEARCH", key = "#status")
    @Override
    public List<TrainingWorkTypeVo> getTrainWorkTypeByStatus(Integer status) {
        return baseMapper.getTrainWorkTypeByStatus(status);
    }

    /**
     * Not cached, so it always queries the mapper.
     */
    @Override
    public List<TrainingWorkTypeVo> getTrainingWorkTypeForCorp(Long cid) {
        return baseMapper.getTrainingWorkTypeForCorp(cid);
    }

    @Override
    public List<TrainingWorkTypeVo> getTrainingWorkTypeForUser(Long uid) {
        return baseMapper.getTrainingWorkTypeForUser(uid);
    }

    /**
     * Delegates to the overload by trainId and returns 1 even when that overload does nothing.
     */
    @Override
    @Transactional
    @Caching(evict = {@CacheEvict(cacheNames = "TRAINING:WORKTYPE:SEARCH", allEntries = true), @CacheEvict(cacheNames = "TRAINING:WORKTYPE:VOLIST", key = "#param.trainId")})
    public Integer addTrainingWorkType(TrainWorkTypeParam param) {
        addTrainingWorkType(param.getTrainId(), param.getWorkTypeCodeList());
        return 1;
    }

    @Override
    @Transactional
    @Caching(evict = {@CacheEvict(cacheNames = "TRAINING:WORKTYPE:SEARCH", allEntries = true), @CacheEvict(cacheNames = "TRAINING:WORKTYPE:VOLIST", key = "#trainId")})
    public Integer addTrainingWorkType(Long trainId, List<String> workTypeCodeList) {
        // A null or empty list returns before the delete, so existing codes are left in place
        // rather than cleared.
        if (null == workTypeCodeList || workTypeCodeList.isEmpty()) {
            return null;
        }
        // Every row for the training is deleted first, so the result holds exactly the listed
        // codes.
        baseMapper.delete(new QueryWrapper<TrainingWorkType>().eq("tid", trainId));
        workTypeCodeList.stream().forEach(item -> {
            TrainingWorkType trainingWorkType = new TrainingWorkType();
            List<String> stringList = new ArrayList<>();
            stringList.add(item);
            trainingWorkType.setTid(trainId);
            trainingWorkType.setWorkTypeCode(item);
            // An existing (trainId, code) row is updated, and otherwise a new row is inserted. If
            // a code appears twice in the list, the second pass finds the row inserted by the
            // first and updates it.
            if (baseMapper.getTrainWorkType(trainId, item)) {
                baseMapper.updateTrainWorkType(trainId, item);
            } else {
                baseMapper.insert(trainingWorkType);
            }
        });
        return null;
    }


    //新增岗位类型，不删除已有内容
    public void addTrainWorkTypeWithNoDel(Long trainId, List<String> workTypeCodeList) {
        if (null == workTypeCodeList || workTypeCodeList.isEmpty()) {
            return;
        }
        workTypeCodeList.stream().forEach(item -> {
            TrainingWorkType trainingWorkType = new TrainingWorkType();
            trainingWorkType.setTid(trainId);
            trainingWorkType.setWorkTypeCode(item);
            baseMapper.insert(trainingWorkType);
        });
    }


    @Transactional
    @Override
    @Caching(evict = {@CacheEvict(cacheNames = "TRAINING:WORKTYPE:SEARCH", allEntries = true), @CacheEvict(cacheNames = "TRAINING:WORKTYPE:VOLIST", key = "#param.trainId")})
    public Integer removeTrainingWorkType(TrainWorkTypeParam param) {
        // Returns 1 even when the inner call returns -1 for an empty list.
        removeTrainingWorkType(param.getTrainId(), param.getWorkTypeCodeList());
        return 1;
    }
    @Transactional
    @Caching(evict = {@CacheEvict(cacheNames = "TRAINING:WORKTYPE:SEARCH", allEntries = true), @CacheEvict(cacheNames = "TRAINING:WORKTYPE:VOLIST", key = "#trainId")})
    @Override
    public Integer removeTrainingWorkType(Long trainId, List<String> workTypeCodeList) {
        // Returns -1 for a null or empty list without deleting anything.
        if (null == workTypeCodeList || workTypeCodeList.isEmpty()) {
            return -1;
        }
        // Deletes each code by training id and code, and a code with no stored row deletes
        // nothing.
        workTypeCodeList.stream().forEach(item -> {
            QueryWrapper<TrainingWorkType> wrapper = new QueryWrapper<>();
            wrapper.eq("tid", trainId).eq("work_type_code", item);
            baseMapper.delete(wrapper);
        });
        return 1;
    }

    @Transactional
    @Caching(evict = {@CacheEvict(cacheNames = "TRAINING:WORKTYPE:SEARCH", allEntries = true), @CacheEvict(cacheNames = "TRAINING:WORKTYPE:VOLIST", key = "#tid")})
    @Override
    public Integer removeTrainWorkTypeByTid(Long tid) {
        QueryWrapper<TrainingWorkType> wrapper = new QueryWrapper<>();
        wrapper.eq("tid", tid);
        return baseMapper.delete(wrapper);
    }

    @Transactional
    @Caching(evict = {@CacheEvict(cacheNames = "TRAINING:WORKTYPE:SEARCH", allEntries = true), @CacheEvict(cacheNames = "TRAINING:WORKTYPE:VOLIST", key = "#trainId")})
    @Override
    public Integer modifyTrainingWorkType(Long trainId, List<String> workTypeCodeList) {
        //根据 trainId 查询现有的岗位类型，与传入列表比较找出delGroup和addGroup
        List<TrainingWorkTypeVo> trainWorkTypeList = getTrainingWorkType(trainId);
        // The stored codes are read through a call inside the class, which under proxy-based
        // caching goes to the mapper instead of the VOLIST cache.
        List<String> curGroup = trainWorkTypeList.stream().map(TrainingWorkTypeVo::getWorkTypeCode).collect(Collectors.toList());
        List<String> addGroup = workTypeCodeList.stream().filter(v -> !curGroup.contains(v)).collect(Collectors.toList());
        List<String> delGroup = curGroup.stream().filter(v -> !workTypeCodeList.contains(v)).collect(Collectors.toList());
        // Removals run before insertions. An empty delGroup makes this call return -1 without
        // deleting anything.
        removeTrainingWorkType(trainId, delGroup); // 删除del部分
        addTrainWorkTypeWithNoDel(trainId, addGroup); // 添加add部分
        return 1;
    }
}

/*
 * Read-through cache for training data in two Redis hashes. One holds a field per training id with
 * its course catalogue list as a JSON array, and the other holds a field per training course with
 * the TrainingCourse as JSON. Getters rebuild a missing field through ITrainingCourseService. The
 * del methods drop single fields, a separately keyed training info object, or both hashes whole.
 */
package cn.belrilia.radiationTraining.modules.training.service.redis.impl;

import cn.belrilia.framework.oss.bean.OssClientBean;
import cn.belrilia.framework.redis.utils.RedisUtils;
import cn.belrilia.radiationTraining.core.framework.RedisKey;
import cn.belrilia.radiationTraining.modules.training.entity.training.TrainingCourse;
import cn.belrilia.radiationTraining.modules.training.service.redis.ITrainingRedisService;
import cn.belrilia.radiationTraining.modules.training.service.training.ITrainingCourseService;
import cn.belrilia.radiationTraining.modules.training.vo.training.CourseGroupCatalogueVo;

import com.alibaba.fastjson2.JSON;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TrainingRedisServiceImpl implements ITrainingRedisService {

    @Autowired
    private OssClientBean ossClientBean;

    @Autowired
    private ITrainingCourseService trainingCourseService;

    @Override
    public List<CourseGroupCatalogueVo> getBaseCourseCataLogue(Long tid) {
        String hashCache = RedisUtils.getCacheMapValue(RedisKey.getCatalogue(null), RedisKey.getCatalogue(tid));
        List<CourseGroupCatalogueVo> courseGroupCatalogueVos;
        if (hashCache == null) {
            // No null check is made here, unlike in getTrainingCourse, so whatever the database
            // call returns is cached; e.g. an empty list is stored as "[]" and served from Redis
            // afterwards.
            courseGroupCatalogueVos = addOrUpBaseCataLogueHashCache(tid);
        } else {
            courseGroupCatalogueVos = JSON.parseArray(hashCache, CourseGroupCatalogueVo.class);
        }
        return courseGroupCatalogueVos;
    }

    @Override
    public void rmBaseCourseCataLogue(Long tid) {
        RedisUtils.delCacheMapValue(RedisKey.getCatalogue(null), RedisKey.getCatalogue(tid));
    }

    @Override
    public List<CourseGroupCatalogueVo> addOrUpBaseCataLogueHashCache(Long tid) {
        List<CourseGroupCatalogueVo> baseInfoList = trainingCourseService.getBaseCourseCataLogueFromDB(tid);
        // The list is written to Redis before it is returned, so the caller gets the same list
        // that was cached.
        addOrUpBaseCataLogueHashCache(baseInfoList, tid);
        return baseInfoList;
    }

    @Override
    public void addOrUpBaseCataLogueHashCache(List<CourseGroupCatalogueVo> baseInfoList, Long tid) {
        RedisUtils.setCacheMapValue(RedisKey.getCatalogue(null), RedisKey.getCatalogue(tid), JSON.toJSONString(baseInfoList));
    }

    @Override
    public TrainingCourse getTrainingCourse(Long trainingCourseId) {
        String hashCache = RedisUtils.getCacheMapValue(RedisKey.getTrainCourse(null), RedisKey.getTrainCourse(trainingCourseId));
        if (hashCache == null) {
            TrainingCourse trainingCourse = trainingCourseService.getById(trainingCourseId);
            if (trainingCourse == null) {
                return null;
            }
            addOrUpTrainCourseHashCache(trainingCourse);
            return trainingCourse;
        }
        // A cached field is used without any database check until delTrainCourseHashCache or
        // delTrainCourseAndCatalogue removes it.
        return JSON.parseObject(hashCache, TrainingCourse.class);
    }

    @Override
    public void addOrUpTrainCourseHashCache(TrainingCourse trainingCourse) {
        RedisUtils.setCacheMapValue(RedisKey.getTrainCourse(null), RedisKey.getTrainCourse(trainingCourse.getId()), JSON.toJSONString(trainingCourse));
    }

    @Override
    public void delTrainCourseHashCache(Long trainCourseId) {
        RedisUtils.delCacheMapValue(RedisKey.getTrainCourse(null), RedisKey.getTrainCourse(trainCourseId));
    }

    @Override
    public void delTrainingById(Long tid) {
        // The key is built by concatenation, not through RedisKey, e.g. tid 7 gives
        // "TRAINING:INFO::7", and it is deleted as a whole object, not as a hash field.
        RedisUtils.deleteObject("TRAINING:INFO::" + tid);
    }

    @Override
    public void delTrainCourseAndCatalogue() {
        // Drops both whole hashes, so every catalogue and training course is reloaded from the
        // database on its next read.
        RedisUtils.deleteObject(RedisKey.getCatalogue(null));
        RedisUtils.deleteObject(RedisKey.getTrainCourse(null));
    }
}

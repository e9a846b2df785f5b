/*
 * Read-through cache over three Redis hashes: enrollment-detail/course-item pair to TuCourse id,
 * TuCourse records as JSON, and CourseItemVo views as JSON. Each getter reads its hash field, and
 * on a miss loads from the database service and writes the result back. A null from the database
 * is returned without being cached, so a missing record is queried again on every call. Hash names
 * come from RedisKey methods called with null arguments, and field names come from the same
 * methods called with real ids.
 */
package cn.belrilia.radiationTraining.modules.training.service.redis.impl;

import cn.belrilia.framework.redis.utils.RedisUtils;
import cn.belrilia.radiationTraining.core.framework.RedisKey;
import cn.belrilia.radiationTraining.modules.training.entity.course.TuCourse;
import cn.belrilia.radiationTraining.modules.training.service.course.ICourseItemService;
import cn.belrilia.radiationTraining.modules.training.service.course.ITuCourseService;
import cn.belrilia.radiationTraining.modules.training.service.redis.ICourseRedisService;
import cn.belrilia.radiationTraining.modules.training.vo.course.CourseItemVo;

import com.alibaba.fastjson2.JSON;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Slf4j
@Service
public class CourseRedisServiceImpl implements ICourseRedisService {

    @Autowired
    private ITuCourseService tuCourseService;

    @Autowired
    private ICourseItemService courseItemService;

    @Override
    public Long getTuCourseId(Long enrollDetailId, Long courseItemId) {
        // The hash key is RedisKey.getTuCourseId with nulls and the field is the same method with
        // the real pair, so every writer and remover must build keys the same way.
        String hashCache = RedisUtils.getCacheMapValue(RedisKey.getTuCourseId(null, null), RedisKey.getTuCourseId(enrollDetailId, courseItemId));
        if (hashCache == null) {
            TuCourse tuCourse = tuCourseService.getByDetailIdAndCourseItemId(enrollDetailId, courseItemId);
            if (tuCourse == null) {
                return null;
            }
            // The whole record is cached along with its id, so a later getTuCourse for this id is
            // served from Redis.
            addOrUpTuCourse(tuCourse);
            addOrUpTuCourseId(tuCourse);
            return tuCourse.getId();
        }
        // The cached value is the decimal string written by String.valueOf, e.g. "42" parses back
        // to 42L.
        return Long.parseLong(hashCache);
    }

    @Override
    public void addOrUpTuCourseId(TuCourse tuCourse) {
        RedisUtils.setCacheMapValue(RedisKey.getTuCourseId(null, null), RedisKey.getTuCourseId(tuCourse.getEnrollDetailId(), tuCourse.getCourseItemId()), String.valueOf(tuCourse.getId()));
    }

    @Override
    public void rmTuCourseId(Long enrollDetailId, Long courseItemId) {
        RedisUtils.delCacheMapValue(RedisKey.getTuCourseId(null, null), RedisKey.getTuCourseId(enrollDetailId, courseItemId));
    }

    @Override
    public TuCourse getTuCourse(Long id) {
        String hashCache = RedisUtils.getCacheMapValue(RedisKey.getTuCourse(null), RedisKey.getTuCourse(id));
        if (hashCache == null) {
            TuCourse tuCourseDB = tuCourseService.getById(id);
            if (tuCourseDB == null) {
                return null;
            }
            addOrUpTuCourse(tuCourseDB);
            return tuCourseDB;
        }
        return JSON.parseObject(hashCache, TuCourse.class);
    }

    @Override
    public void rmTuCourse(Long tuCourseId) {
        RedisUtils.delCacheMapValue(RedisKey.getTuCourse(null), RedisKey.getTuCourse(tuCourseId));
    }

    @Override
    public void addOrUpTuCourse(TuCourse tuCourse) {
        // Writes the record and its pair-to-id mapping together so both hashes point at the same
        // id; the record is stored as fastjson2 JSON and read back by getTuCourse.
        RedisUtils.setCacheMapValue(RedisKey.getTuCourse(null), RedisKey.getTuCourse(tuCourse.getId()), JSON.toJSONString(tuCourse));
        RedisUtils.setCacheMapValue(RedisKey.getTuCourseId(null, null), RedisKey.getTuCourseId(tuCourse.getEnrollDetailId(), tuCourse.getCourseItemId()), String.valueOf(tuCourse.getId()));
    }

    @Override
    public void rmTuCourse(TuCourse tuCourse) {
        // Removes both the record and its id mapping. rmTuCourse(Long) leaves the mapping in
        // place, so after it getTuCourseId still answers from Redis and getTuCourse reloads the
        // record.
        RedisUtils.delCacheMapValue(RedisKey.getTuCourse(null), RedisKey.getTuCourse(tuCourse.getId()));
        RedisUtils.delCacheMapValue(RedisKey.getTuCourseId(null, null), RedisKey.getTuCourseId(tuCourse.getEnrollDetailId(), tuCourse.getCourseItemId()));
    }

    @Override
    public void cleanStuiedRecord() {
        // Deletes the whole TuCourse record hash but keeps the pair-to-id hash; records are
        // reloaded from the database one by one on later reads.
        RedisUtils.deleteObject(RedisKey.getTuCourse(null));
    }

    @Override
    public CourseItemVo getCourseItemVo(Long courseItemId) {
        // Same read-through pattern as getTuCourse, using the course item service's database
        // loader.
        String itemCache = RedisUtils.getCacheMapValue(RedisKey.getCourseItemVo(null), RedisKey.getCourseItemVo(courseItemId));
        if (itemCache == null) {
            CourseItemVo courseItemVo = courseItemService.getCourseItemByIdFromDB(courseItemId);
            if (courseItemVo == null) {
                return null;
            }
            addOrUpCourseItemVo(courseItemVo);
            return courseItemVo;
        }
        return JSON.parseObject(itemCache, CourseItemVo.class);
    }

    @Override
    public void addOrUpCourseItemVo(CourseItemVo courseItemVo) {
        RedisUtils.setCacheMapValue(RedisKey.getCourseItemVo(null), RedisKey.getCourseItemVo(courseItemVo.getId()), JSON.toJSONString(courseItemVo));
    }

    @Override
    public void rmCourseItemVo(CourseItemVo courseItemVo) {
        RedisUtils.delCacheMapValue(RedisKey.getCourseItemVo(null), RedisKey.getCourseItemVo(courseItemVo.getId()));
    }

    @Override
    public void rmCourseItemVo(Long courseItemId) {
        RedisUtils.delCacheMapValue(RedisKey.getCourseItemVo(null), RedisKey.getCourseItemVo(courseItemId));
    }
}

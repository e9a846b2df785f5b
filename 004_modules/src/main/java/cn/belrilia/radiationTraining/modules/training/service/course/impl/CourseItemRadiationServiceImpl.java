/*
 * Holds the radiation-type codes suited to each course item and answers membership and bulk
 * queries about them. Rows are matched by course item id, by code within an item, by a list of
 * item ids with IN, or by group in a mapper statement. Reads are read-only, and deletion runs
 * writable.
 */
package cn.belrilia.radiationTraining.modules.training.service.course.impl;

import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.radiationTraining.modules.training.dao.course.CourseItemRadiationMapper;
import cn.belrilia.radiationTraining.modules.training.entity.course.CourseItemRadiation;
import cn.belrilia.radiationTraining.modules.training.service.course.ICourseItemRaditaionService;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import java.util.List;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * 课程适合辐射类型
 */
@Service
@Transactional(readOnly = true)
public class CourseItemRadiationServiceImpl extends ServiceImpl<CourseItemRadiationMapper, CourseItemRadiation> implements ICourseItemRaditaionService {
    @Override
    public boolean exist(String code, Long courseItemId) {
        QueryWrapper<CourseItemRadiation> wrapper = new QueryWrapper<>();
        // Returns true only when a row holds both this code and this course item id.
        wrapper.lambda()
                .eq(CourseItemRadiation::getCode, code)
                .eq(CourseItemRadiation::getCourseItemId, courseItemId);
        return baseMapper.selectOne(wrapper) != null;
    }

    @Override
    @Transactional
    public void deleteByCourseItemId(Long courseItemId) {
        QueryWrapper<CourseItemRadiation> wrapper = new QueryWrapper<>();
        wrapper.lambda()
                .eq(CourseItemRadiation::getCourseItemId, courseItemId);
        baseMapper.delete(wrapper);
    }

    @Override
    public List<CourseItemRadiation> getByCourseItemIdList(List<Long> courseItemIdList) {

        // Stops early with null, not an empty list, when the id list is null or empty.
        if(CollectionUtils.isEmpty(courseItemIdList)) {
            return null;
        }

        QueryWrapper<CourseItemRadiation> wrapper = new QueryWrapper<>();
        wrapper.lambda()
                .in(CourseItemRadiation::getCourseItemId, courseItemIdList);

        return baseMapper.selectList(wrapper);
    }

    @Override
    public List<CourseItemRadiation> getByGroupId(Long courseGroupId) {
        return baseMapper.getByGroupId(courseGroupId);
    }
}

/*
 * Stores and queries the industry codes linked to course items, one row per item and code. Lookups
 * filter by a single course item id, by a list of ids, or by group through the mapper's own
 * statement. Reads run in read-only transactions, and the delete opens a writable one.
 */
package cn.belrilia.radiationTraining.modules.training.service.course.impl;

import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.radiationTraining.modules.training.dao.course.CourseItemIndustryMapper;
import cn.belrilia.radiationTraining.modules.training.entity.course.CourseItemIndustry;
import cn.belrilia.radiationTraining.modules.training.service.course.ICourseItemIndustryService;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import java.util.List;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@Service
@Transactional(readOnly = true)
public class CourseItemIndustryServiceImpl extends ServiceImpl<CourseItemIndustryMapper, CourseItemIndustry> implements ICourseItemIndustryService {
    @Override
    public List<CourseItemIndustry> getByGroupId(Long groupId) {
        return baseMapper.getByGroupId(groupId);
    }

    @Override
    public boolean exist(String code, Long courseItemId) {
        // Both conditions must match, so code X counts as existing on item 5 but not on item 6.
        QueryWrapper<CourseItemIndustry> wrapper = new QueryWrapper<>();
        wrapper.lambda()
                .eq(CourseItemIndustry::getCourseItemId, courseItemId)
                .eq(CourseItemIndustry::getCode, code);
        return baseMapper.selectOne(wrapper) != null;
    }

    @Override
    public List<CourseItemIndustry> getByCourseItemId(Long courseItemId) {
        QueryWrapper<CourseItemIndustry> wrapper = new QueryWrapper<>();
        wrapper.lambda()
                .eq(CourseItemIndustry::getCourseItemId, courseItemId);
        return baseMapper.selectList(wrapper);
    }

    @Override
    @Transactional
    public void removeByCourseItemId(Long courseItemId) {
        // The method-level annotation replaces the class-level read-only setting so the delete can
        // write. It removes every row for the item and deletes nothing if the item has none.
        QueryWrapper<CourseItemIndustry> wrapper = new QueryWrapper<>();
        wrapper.lambda()
                .eq(CourseItemIndustry::getCourseItemId, courseItemId);
        baseMapper.delete(wrapper);
    }

    @Override
    public List<CourseItemIndustry> getByCourseItemIdList(List<Long> courseItemIdList) {
        // A null or empty id list returns null, not an empty list, so callers must check for null
        // before iterating.
        if (CollectionUtils.isEmpty(courseItemIdList)) {
            return null;
        }


        QueryWrapper<CourseItemIndustry> wrapper = new QueryWrapper<>();
        wrapper.lambda()
                .in(CourseItemIndustry::getCourseItemId, courseItemIdList);
        return baseMapper.selectList(wrapper);
    }
}

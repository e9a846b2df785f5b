/*
 * Keeps the person-type codes linked to course items, one row per item and code. It checks whether
 * a code is linked, removes all rows of an item, and fetches rows for several items at once or for
 * a whole group through the mapper. Reads are read-only, and the delete runs in a writable
 * transaction.
 */
package cn.belrilia.radiationTraining.modules.training.service.course.impl;

import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.radiationTraining.modules.training.dao.course.CourseItemPersonTypeMapper;
import cn.belrilia.radiationTraining.modules.training.entity.course.CourseItemPersonType;
import cn.belrilia.radiationTraining.modules.training.service.course.ICourseItemPersonTypeService;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;

import java.util.List;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 人员服务类型
 */
@Service
@Transactional(readOnly = true)
public class CourseItemPersonTypeServiceImpl extends ServiceImpl<CourseItemPersonTypeMapper, CourseItemPersonType> implements ICourseItemPersonTypeService {
    @Override
    public boolean exist(String code, Long courseItemId) {
        QueryWrapper<CourseItemPersonType> wrapper = new QueryWrapper<>();
        // Code and item id are combined with AND, so the same code on another item does not count
        // as a match.
        wrapper.lambda()
                .eq(CourseItemPersonType::getCode, code)
                .eq(CourseItemPersonType::getCourseItemId, courseItemId);
        return baseMapper.selectOne(wrapper) != null;
    }

    @Override
    @Transactional
    public void deleteByCourseItemId(Long courseItemId) {
        QueryWrapper<CourseItemPersonType> wrapper = new QueryWrapper<>();
        wrapper.lambda()
                .eq(CourseItemPersonType::getCourseItemId, courseItemId);
        baseMapper.delete(wrapper);
    }

    @Override
    public List<CourseItemPersonType> getByCourseItemIdList(List<Long> courseItemIdList) {
        // Null or empty input yields null instead of an empty list, so callers must handle null.
        if (CollectionUtils.isEmpty(courseItemIdList)) {
            return null;
        }

        QueryWrapper<CourseItemPersonType> wrapper = new QueryWrapper<>();
        wrapper.lambda()
                .in(CourseItemPersonType::getCourseItemId, courseItemIdList);
        return baseMapper.selectList(wrapper);
    }

    @Override
    public List<CourseItemPersonType> getByGroupId(Long courseGroupId) {
        // Group filtering happens inside the mapper's own statement, not in a wrapper built here.
        return baseMapper.getByGroupId(courseGroupId);
    }
}

/*
 * Keeps the link rows that tie course items to course groups, with each row also holding a
 * sequence and a validity flag. Reads and updates mostly go through custom mapper queries; deletes
 * and the item-based lookups build MyBatis-Plus query wrappers on the course_group_id and
 * course_item_id columns. The class-level transaction is read-only, so each method that writes
 * carries its own @Transactional to get a writable transaction.
 */
package cn.belrilia.radiationTraining.modules.training.service.course.impl;

import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.radiationTraining.modules.training.dao.course.CourseGroupItemMapper;
import cn.belrilia.radiationTraining.modules.training.entity.course.CourseGroupItem;
import cn.belrilia.radiationTraining.modules.training.service.course.ICourseGroupItemService;
import cn.belrilia.radiationTraining.modules.training.vo.course.CourseWorkTypeVo;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import javax.annotation.Resource;

import java.util.List;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 课程组课程项表（内部中间表） 服务实现类
 * </p>
 */
@Service
@Transactional(readOnly = true)
public class CourseGroupItemServiceImpl extends ServiceImpl<CourseGroupItemMapper, CourseGroupItem> implements ICourseGroupItemService {
    @Resource
    private CourseGroupItemMapper courseGroupItemMapper;

    @Override
    public CourseGroupItem getLast(Long courseGroupId) {
        return courseGroupItemMapper.getLast(courseGroupId);
    }

    /**
     * Removes the item's link rows in every group that contains it. The result is true whatever
     * the row count, including when no row matched.
     */
    @Override
    @Transactional
    public boolean deleteByCourseItemId(Long courseItemId) {
        QueryWrapper<CourseGroupItem> courseGroupItemQueryWrapper = new QueryWrapper<>();
        // The string must match the table's column name, because a plain QueryWrapper does not
        // check it against the entity.
        courseGroupItemQueryWrapper.eq("course_item_id", courseItemId);
        courseGroupItemMapper.delete(courseGroupItemQueryWrapper);
        return true;
    }

    @Override
    public List<Long> getCourseGroupIdsByCourseItemId(Long courseItemId) {
        return courseGroupItemMapper.getCourseGroupIdsByCourseItemId(courseItemId);
    }

    @Override
    @Transactional
    public void updateIsValidByCourseItemId(Long courseItemId, Integer isValid) {
        courseGroupItemMapper.updateIsValidByCourseItemId(courseItemId, isValid);
    }

    @Override
    @Transactional
    public void updateSequence(Long courseGroupId, Long courseItemId, Long pageSequence) {
        courseGroupItemMapper.updateSequence(courseGroupId, courseItemId, pageSequence);
    }

    @Override
    public List<CourseGroupItem> getByGroupId(Long groupId) {
        return courseGroupItemMapper.getByGroupId(groupId);
    }

    /**
     * Removes every link of the group in one statement; a group with no links deletes nothing and
     * does not fail.
     */
    @Override
    @Transactional
    public void deleteByCourseGroupId(Long groupId) {
        QueryWrapper<CourseGroupItem> courseGroupItemQueryWrapper = new QueryWrapper<>();
        courseGroupItemQueryWrapper.eq("course_group_id", groupId);
        courseGroupItemMapper.delete(courseGroupItemQueryWrapper);
    }

    @Override
    public CourseGroupItem getByGroupIdAndItemIdInIsValidEq0Or1(Long courseGroupId, Long courseItemId) {
        return courseGroupItemMapper.getByGroupIdAndItemIdInIsValidEq0Or1(courseGroupId, courseItemId);
    }

    @Override
    @Transactional
    public void updateIsValidByGroupIdAndItemId(Long courseGroupId, Long courseItemId, int isValid) {
        courseGroupItemMapper.updateIsValidByGroupIdAndItemId(courseGroupId, courseItemId, isValid);
    }

    @Override
    @Transactional
    public void removeByGroupoIdAndItemId(Long courseGroupId, Long courseItemId) {
        QueryWrapper<CourseGroupItem> courseGroupItemQueryWrapper = new QueryWrapper<>();
        // The two conditions are joined with AND, so only the pairing of this group and this item
        // is removed and the item's links to other groups stay.
        courseGroupItemQueryWrapper.eq("course_group_id", courseGroupId).eq("course_item_id", courseItemId);
        courseGroupItemMapper.delete(courseGroupItemQueryWrapper);
    }

    @Override
    public List<CourseWorkTypeVo> getWorkTypeByCourseItemId(String id) {
        // getBaseMapper() returns the same mapper as the injected field, and the string id is
        // passed to it unchanged.
        return getBaseMapper().getWorkTypeByCourseItemId(id);
    }

    /**
     * Returns whole link rows through the generic selectList, whereas
     * getCourseGroupIdsByCourseItemId returns only group ids from a custom query.
     */
    @Override
    public List<CourseGroupItem> getByCourseItemId(Long itemId) {
        QueryWrapper<CourseGroupItem> courseGroupItemQueryWrapper = new QueryWrapper<>();
        courseGroupItemQueryWrapper.eq("course_item_id", itemId);
        return getBaseMapper().selectList(courseGroupItemQueryWrapper);
    }

    @Override
    public boolean exist(Long gourpId, Long courseItemId) {
        QueryWrapper<CourseGroupItem> wrapper = new QueryWrapper<>();
        wrapper.lambda().eq(CourseGroupItem::getCourseGroupId, gourpId)
                .eq(CourseGroupItem::getCourseItemId, courseItemId);
        // MyBatis selectOne expects at most one row, so a duplicated group and item pairing makes
        // it throw instead of returning true.
        return getBaseMapper().selectOne(wrapper) != null;
    }
}

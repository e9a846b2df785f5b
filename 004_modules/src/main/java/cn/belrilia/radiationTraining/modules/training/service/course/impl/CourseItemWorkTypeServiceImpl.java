/*
 * Manages the work-type codes attached to course items. Rows can be deleted outright or have their
 * isValid value changed through custom mapper statements. Some queries use a lambda wrapper, some
 * use string column names such as course_item_id, and some delegate to named mapper statements
 * that return work-type views by group or as a set. No transaction settings are declared in this
 * class.
 */
package cn.belrilia.radiationTraining.modules.training.service.course.impl;

import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.radiationTraining.modules.training.dao.course.CourseItemWorkTypeMapper;
import cn.belrilia.radiationTraining.modules.training.entity.course.CourseItemWorkType;
import cn.belrilia.radiationTraining.modules.training.service.course.ICourseItemWorkTypeService;
import cn.belrilia.radiationTraining.modules.training.vo.course.CourseWorkTypeVo;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import javax.annotation.Resource;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.stereotype.Service;

@Service
public class CourseItemWorkTypeServiceImpl extends ServiceImpl<CourseItemWorkTypeMapper, CourseItemWorkType> implements ICourseItemWorkTypeService {

    /**
     * Injected mapper of the same type as the inherited baseMapper. Methods here use either one
     * for their queries.
     */
    @Resource
    private CourseItemWorkTypeMapper courseItemWorkTypeMapper;

    @Override
    public List<String> getCodesByCourseItemId(Long courseItemId) {


        // Reuses the item lookup and then keeps only each row's work type code, in row order. A
        // null list from the lookup is passed on as null.
        List<CourseItemWorkType> courseItemByCourseItemId = getCourseItemByCourseItemId(courseItemId);
        if (courseItemByCourseItemId == null) {
            return null;
        }

        return courseItemByCourseItemId.stream().map(v -> v.getWorkTypeCode()).collect(Collectors.toList());

    }

    @Override
    public List<CourseItemWorkType> getCourseItemByCourseItemId(Long courseItemId) {
        QueryWrapper<CourseItemWorkType> courseItemWorkTypeQueryWrapper = new QueryWrapper<>();
        // Filters on the raw column name, so renaming that column means editing this string as
        // well as the one in getByCourseItemId.
        courseItemWorkTypeQueryWrapper.eq("course_item_id", courseItemId);


        return courseItemWorkTypeMapper.selectList(courseItemWorkTypeQueryWrapper);

    }

    @Override
    public Integer deleteByCourseItemId(Long courseItemId) {

        QueryWrapper<CourseItemWorkType> courseItemWorkTypeQueryWrapper = new QueryWrapper<>();
        courseItemWorkTypeQueryWrapper.eq("course_item_id", courseItemId);
        // Returns the number of deleted rows, so zero means the item had no work types.
        return courseItemWorkTypeMapper.delete(courseItemWorkTypeQueryWrapper);
    }


    @Override
    public void updateIsValidByCourseItemId(Long courseItemId, Integer isValid) {
        // Changes the isValid value for every row of the item through the mapper's statement
        // instead of deleting the rows.
        courseItemWorkTypeMapper.updateIsValidByCourseItemId(courseItemId, isValid);
    }

    @Override
    public CourseItemWorkType getByGroupIdAndWorkTypeCodeInIsValidEq0Or1(Long courseItemId, String workTypeCode) {
        // Passes the course item id and code straight to the mapper statement of the same name;
        // the isValid filtering is inside that statement.
        return courseItemWorkTypeMapper.getByGroupIdAndWorkTypeCodeInIsValidEq0Or1(courseItemId, workTypeCode);
    }


    @Override
    public void updateIsValidByItemIdAndWorkTypeCode(Long courseItemId, String workTypeCode, int isValid) {
        // Same as the item-wide update, but limited to one work type code on the item.
        courseItemWorkTypeMapper.updateIsValidByItemIdAndWorkTypeCode(courseItemId, workTypeCode, isValid);
    }

    @Override
    public void removeByItemIdAndWorkTypeCode(Long courseItemId, String workTypeCode) {
        QueryWrapper<CourseItemWorkType> courseItemWorkTypeQueryWrapper = new QueryWrapper<>();
        // Both conditions apply, so only the row for this code on this item is deleted; other
        // items keep the code.
        courseItemWorkTypeQueryWrapper.eq("work_type_code", workTypeCode).eq("course_item_id", courseItemId);
        courseItemWorkTypeMapper.delete(courseItemWorkTypeQueryWrapper);
    }


    @Override
    public List<CourseItemWorkType> getByCourseItemId(Long itemId) {
        QueryWrapper<CourseItemWorkType> workTypeQueryWrapper = new QueryWrapper<>();
        workTypeQueryWrapper.eq("course_item_id", itemId);

        return baseMapper.selectList(workTypeQueryWrapper);
    }

    @Override
    public Set<CourseWorkTypeVo> getWorkTypeSet() {
        return baseMapper.getWorkTypeSet();
    }

    @Override
    public List<CourseWorkTypeVo> getWorkTypeByGroupId(Long courseGroupId) {
        return baseMapper.getWorkTypeByGroupId(courseGroupId);
    }

    @Override
    public boolean exist(String code, Long courseItemId) {
        QueryWrapper<CourseItemWorkType> wrapper = new QueryWrapper<>();
        wrapper.lambda()
                .eq(CourseItemWorkType::getCourseItemId, courseItemId)
                .eq(CourseItemWorkType::getWorkTypeCode, code);
        // True when a row links this work type code to this item. Here the code is compared with
        // the workTypeCode column.
        return baseMapper.selectOne(wrapper) != null;
    }


}

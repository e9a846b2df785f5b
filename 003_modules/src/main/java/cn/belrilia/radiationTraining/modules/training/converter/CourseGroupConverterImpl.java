/*
 * Copies a CourseGroup entity into a new CourseGroupVo field by field, turning the editor into its
 * string form on the way; this Spring component is the implementation injected wherever
 * CourseGroupConverter is requested.
 */
package cn.belrilia.radiationTraining.modules.training.converter;

import cn.belrilia.radiationTraining.modules.training.entity.course.CourseGroup;
import cn.belrilia.radiationTraining.modules.training.vo.course.CourseGroupVo;

import org.springframework.stereotype.Component;

@Component
public class CourseGroupConverterImpl implements CourseGroupConverter {
    @Override
    public CourseGroupVo courseGroup2Vo(CourseGroup courseGroup) {
        // A null entity gives a null view rather than an empty one, so callers must check the
        // result.
        if (courseGroup == null) {
            return null;
        }

        CourseGroupVo courseGroupVo = new CourseGroupVo();

        courseGroupVo.setId(courseGroup.getId());
        courseGroupVo.setName(courseGroup.getName());
        courseGroupVo.setStatus(courseGroup.getStatus());
        courseGroupVo.setType(courseGroup.getType());
        courseGroupVo.setTrainingTargetType(courseGroup.getTrainingTargetType());
        courseGroupVo.setUpdateDate(courseGroup.getUpdateDate());
        courseGroupVo.setCreateDate(courseGroup.getCreateDate());
        // Skipping a null editor leaves the view's editor unset; String.valueOf on a null object
        // would otherwise store the text "null".
        if (courseGroup.getEditor() != null) {
            courseGroupVo.setEditor(String.valueOf(courseGroup.getEditor()));
        }

        return courseGroupVo;
    }
}

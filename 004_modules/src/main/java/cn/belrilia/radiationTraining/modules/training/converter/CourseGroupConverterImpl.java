/*
 * Copies a CourseGroup entity into a CourseGroupVo field by field. A null entity yields null, and
 * any field not listed here stays unset on the result.
 */
package cn.belrilia.radiationTraining.modules.training.converter;

import cn.belrilia.radiationTraining.modules.training.entity.course.CourseGroup;
import cn.belrilia.radiationTraining.modules.training.vo.course.CourseGroupVo;

import org.springframework.stereotype.Component;

@Component
public class CourseGroupConverterImpl implements CourseGroupConverter {

    @Override
    public CourseGroupVo courseGroup2Vo(CourseGroup courseGroup) {
        if ( courseGroup == null ) {
            return null;
        }

        CourseGroupVo courseGroupVo = new CourseGroupVo();

        courseGroupVo.setId( courseGroup.getId() );
        courseGroupVo.setName( courseGroup.getName() );
        courseGroupVo.setStatus( courseGroup.getStatus() );
        courseGroupVo.setType( courseGroup.getType() );
        courseGroupVo.setType2( courseGroup.getType2() );
        courseGroupVo.setTrainingTargetType( courseGroup.getTrainingTargetType() );
        courseGroupVo.setUpdateDate( courseGroup.getUpdateDate() );
        courseGroupVo.setCreateDate( courseGroup.getCreateDate() );
        // The guard keeps a missing editor null instead of turning it into the text "null". A
        // present value is stored in its String.valueOf form.
        if ( courseGroup.getEditor() != null ) {
            courseGroupVo.setEditor( String.valueOf( courseGroup.getEditor() ) );
        }

        return courseGroupVo;
    }
}

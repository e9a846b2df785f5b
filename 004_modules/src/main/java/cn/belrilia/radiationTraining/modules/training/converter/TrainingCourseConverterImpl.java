/*
 * Implements the course conversions as a Spring component. Both collection methods send each
 * element through the protected helper trainingNewCourseVoToTrainingCourse, which copies every
 * view property to the same-named entity setter, so a field added to both types needs one change
 * there to reach lists and sets alike. The update-request method is separate and copies only five
 * fields. No method keeps state between calls.
 */
package cn.belrilia.radiationTraining.modules.training.converter;

import cn.belrilia.radiationTraining.modules.training.entity.training.TrainingCourse;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainCourseUpdateParam;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingNewCourseVo;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.springframework.stereotype.Component;

@Component
public class TrainingCourseConverterImpl implements TrainingCourseConverter {

    @Override
    public TrainingCourse updateParamToTrainingCourse(TrainCourseUpdateParam trainCourseUpdateParam) {
        // A null request returns null, not an empty course.
        if ( trainCourseUpdateParam == null ) {
            return null;
        }

        TrainingCourse trainingCourse = new TrainingCourse();

        // Only tid (taken from trainingId), trainCourseGroupId, courseId, isTest and isPass are
        // set. id and the descriptive course fields stay at their constructor values.
        trainingCourse.setTid( trainCourseUpdateParam.getTrainingId() );
        trainingCourse.setTrainCourseGroupId( trainCourseUpdateParam.getTrainCourseGroupId() );
        trainingCourse.setCourseId( trainCourseUpdateParam.getCourseId() );
        trainingCourse.setIsTest( trainCourseUpdateParam.getIsTest() );
        trainingCourse.setIsPass( trainCourseUpdateParam.getIsPass() );

        return trainingCourse;
    }

    @Override
    public List<TrainingCourse> newCourseVoListToEntityList(List<TrainingNewCourseVo> newCourseVo) {
        // A null list returns null, while an empty list returns a new empty ArrayList.
        if ( newCourseVo == null ) {
            return null;
        }

        // Presizing to the input size avoids regrowth while adding. The output keeps the input's
        // order and length, with one entity per element.
        List<TrainingCourse> list = new ArrayList<TrainingCourse>( newCourseVo.size() );
        for ( TrainingNewCourseVo trainingNewCourseVo : newCourseVo ) {
            // A null element maps to null and is added as is, so the result holds nulls at the
            // same positions.
            list.add( trainingNewCourseVoToTrainingCourse( trainingNewCourseVo ) );
        }

        return list;
    }

    @Override
    public Set<TrainingCourse> addNewParamToEntity(Set<TrainingNewCourseVo> courseVo) {
        if ( courseVo == null ) {
            return null;
        }

        // Capacity is size/0.75+1, with a floor of 16, so the set takes every element under the
        // default 0.75 load factor without rehashing. For 30 views, 30/0.75 is 40 and adding 1
        // gives 41; for 5 views the result is 7, raised to 16. LinkedHashSet keeps the source
        // set's iteration order.
        Set<TrainingCourse> set = new LinkedHashSet<TrainingCourse>( Math.max( (int) ( courseVo.size() / .75f ) + 1, 16 ) );
        for ( TrainingNewCourseVo trainingNewCourseVo : courseVo ) {
            // Set.add skips an entity equal to one already present, so the result is smaller than
            // the input when two views convert to equal courses; null views collapse into a single
            // null entry.
            set.add( trainingNewCourseVoToTrainingCourse( trainingNewCourseVo ) );
        }

        return set;
    }

    /**
     * This is the element mapping shared by both collection methods; because it is protected,
     * overriding it in a subclass changes lists and sets together.
     */
    protected TrainingCourse trainingNewCourseVoToTrainingCourse(TrainingNewCourseVo trainingNewCourseVo) {
        if ( trainingNewCourseVo == null ) {
            return null;
        }

        TrainingCourse trainingCourse = new TrainingCourse();

        // Every property, including id and tid, is copied unchanged from the view, so the entity
        // keeps any id the view already carries.
        trainingCourse.setId( trainingNewCourseVo.getId() );
        trainingCourse.setTid( trainingNewCourseVo.getTid() );
        trainingCourse.setTrainCourseGroupId( trainingNewCourseVo.getTrainCourseGroupId() );
        trainingCourse.setCourseGroupId( trainingNewCourseVo.getCourseGroupId() );
        trainingCourse.setCourseId( trainingNewCourseVo.getCourseId() );
        trainingCourse.setCourseIndex( trainingNewCourseVo.getCourseIndex() );
        trainingCourse.setClassHour( trainingNewCourseVo.getClassHour() );
        trainingCourse.setIsTest( trainingNewCourseVo.getIsTest() );
        trainingCourse.setIsPass( trainingNewCourseVo.getIsPass() );
        trainingCourse.setCourseDuration( trainingNewCourseVo.getCourseDuration() );
        trainingCourse.setTestDuration( trainingNewCourseVo.getTestDuration() );
        trainingCourse.setPassingScore( trainingNewCourseVo.getPassingScore() );
        trainingCourse.setPaperStructureId( trainingNewCourseVo.getPaperStructureId() );
        trainingCourse.setTotalScore( trainingNewCourseVo.getTotalScore() );
        trainingCourse.setCourseName( trainingNewCourseVo.getCourseName() );
        trainingCourse.setCourseType( trainingNewCourseVo.getCourseType() );
        trainingCourse.setLecturer( trainingNewCourseVo.getLecturer() );
        trainingCourse.setDescription( trainingNewCourseVo.getDescription() );
        trainingCourse.setCoverId( trainingNewCourseVo.getCoverId() );
        trainingCourse.setCoverUrl( trainingNewCourseVo.getCoverUrl() );
        trainingCourse.setVideoDurationSec( trainingNewCourseVo.getVideoDurationSec() );
        trainingCourse.setVideoUrl( trainingNewCourseVo.getVideoUrl() );
        trainingCourse.setVideoId( trainingNewCourseVo.getVideoId() );
        trainingCourse.setIndustry( trainingNewCourseVo.getIndustry() );
        trainingCourse.setRiskFactor( trainingNewCourseVo.getRiskFactor() );
        trainingCourse.setPersonTypeCode( trainingNewCourseVo.getPersonTypeCode() );
        trainingCourse.setMajorStudyStatus( trainingNewCourseVo.getMajorStudyStatus() );
        trainingCourse.setManagerStudyStatus( trainingNewCourseVo.getManagerStudyStatus() );
        trainingCourse.setDeletable( trainingNewCourseVo.getDeletable() );

        return trainingCourse;
    }
}

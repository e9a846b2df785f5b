/*
 * Implements the course-group conversions as a stateless Spring component. The single-request
 * method copies three fields, renaming trainId to tid. The list method sends each element through
 * a protected helper that copies nine properties, id included.
 */
package cn.belrilia.radiationTraining.modules.training.converter;

import cn.belrilia.radiationTraining.modules.training.entity.training.TrainingCourseGroup;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainNewCourseGroupParam;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainingAddCourseGroupParam;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class TrainingCourseGroupConverterImpl implements TrainingCourseGroupConverter {

	@Override
	public TrainingCourseGroup addParamToTrainingCourse(TrainingAddCourseGroupParam param) {
		// A null request returns null rather than an empty group.
		if ( param == null ) {
			return null;
		}

		TrainingCourseGroup trainingCourseGroup = new TrainingCourseGroup();

		// Only tid, courseGroupId and courseGroupName are filled; id, groupIndex and the
		// classification fields stay at their constructor values.
		trainingCourseGroup.setTid( param.getTrainId() );
		trainingCourseGroup.setCourseGroupId( param.getCourseGroupId() );
		trainingCourseGroup.setCourseGroupName( param.getCourseGroupName() );

		return trainingCourseGroup;
	}

	@Override
	public List<TrainingCourseGroup> newAddParamToEntity(List<TrainNewCourseGroupParam> param) {
		// A null list returns null, and an empty list returns an empty ArrayList.
		if ( param == null ) {
			return null;
		}

		List<TrainingCourseGroup> list = new ArrayList<TrainingCourseGroup>( param.size() );
		for ( TrainNewCourseGroupParam trainNewCourseGroupParam : param ) {
			// Elements are converted in order, and a null element is added to the result as null.
			list.add( trainNewCourseGroupParamToTrainingCourseGroup( trainNewCourseGroupParam ) );
		}

		return list;
	}

	protected TrainingCourseGroup trainNewCourseGroupParamToTrainingCourseGroup(TrainNewCourseGroupParam trainNewCourseGroupParam) {
		if ( trainNewCourseGroupParam == null ) {
			return null;
		}

		TrainingCourseGroup trainingCourseGroup = new TrainingCourseGroup();

		// id and tid pass straight through from the parameter, so group ids already present carry
		// over to the entities.
		trainingCourseGroup.setId( trainNewCourseGroupParam.getId() );
		trainingCourseGroup.setTid( trainNewCourseGroupParam.getTid() );
		trainingCourseGroup.setCourseGroupId( trainNewCourseGroupParam.getCourseGroupId() );
		trainingCourseGroup.setGroupIndex( trainNewCourseGroupParam.getGroupIndex() );
		trainingCourseGroup.setCourseGroupName( trainNewCourseGroupParam.getCourseGroupName() );
		trainingCourseGroup.setIndustry( trainNewCourseGroupParam.getIndustry() );
		trainingCourseGroup.setRiskFactor( trainNewCourseGroupParam.getRiskFactor() );
		trainingCourseGroup.setPersonTypeCode( trainNewCourseGroupParam.getPersonTypeCode() );
		trainingCourseGroup.setIsSystem( trainNewCourseGroupParam.getIsSystem() );

		return trainingCourseGroup;
	}
}

/*
 * Copies a user's exam record into its view object field by field: scores, correct and incorrect
 * counts, status flags and times. A null entity gives null.
 */
package cn.belrilia.radiationTraining.modules.wqxx.converter;

import cn.belrilia.radiationTraining.modules.wqxx.entity.SUserExam;
import cn.belrilia.radiationTraining.modules.wqxx.model.vo.answerExercise.SUserExamVo;

import org.springframework.stereotype.Component;

@Component
public class SUserExamConverterImpl implements SUserExamConverter {
	@Override
	public SUserExamVo entity2Vo(SUserExam entity) {
		if ( entity == null ) {
			return null;
		}

		SUserExamVo sUserExamVo = new SUserExamVo();

		sUserExamVo.setId( entity.getId() );
		sUserExamVo.setUserId( entity.getUserId() );
		sUserExamVo.setExamId( entity.getExamId() );
		sUserExamVo.setType( entity.getType() );
		sUserExamVo.setTotalScore( entity.getTotalScore() );
		sUserExamVo.setStatus( entity.getStatus() );
		sUserExamVo.setDoneType( entity.getDoneType() );
		sUserExamVo.setScoreStatus( entity.getScoreStatus() );
		sUserExamVo.setObtainDate( entity.getObtainDate() );
		sUserExamVo.setRightNum( entity.getRightNum() );
		sUserExamVo.setIncorrectNum( entity.getIncorrectNum() );
		sUserExamVo.setBeginTime( entity.getBeginTime() );
		sUserExamVo.setEndTime( entity.getEndTime() );
		sUserExamVo.setCreateDate( entity.getCreateDate() );

		return sUserExamVo;
	}
}

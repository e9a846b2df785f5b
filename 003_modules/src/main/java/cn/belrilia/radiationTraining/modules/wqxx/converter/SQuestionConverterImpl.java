/*
 * Turns question inputs into SQuestion entities, from either the admin edit form or imported rows.
 * The list method sends each row through the single-row import method, so both share one field
 * mapping. Every method returns null for null input.
 */
package cn.belrilia.radiationTraining.modules.wqxx.converter;

import cn.belrilia.radiationTraining.modules.wqxx.entity.SQuestion;
import cn.belrilia.radiationTraining.modules.wqxx.param.SQuestion.ImportSQuestionData;
import cn.belrilia.radiationTraining.modules.wqxx.param.SQuestion.SQuestionEditParam;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class SQuestionConverterImpl implements SQuestionConverter {

	@Override
	public SQuestion editParam2Entity(SQuestionEditParam param) {
		if ( param == null ) {
			return null;
		}

		SQuestion sQuestion = new SQuestion();

		sQuestion.setId(param.getId());
		sQuestion.setType(param.getType());
		sQuestion.setStem(param.getStem());
		sQuestion.setState(param.getState());
		sQuestion.setOptionA(param.getOptionA());
		sQuestion.setOptionB(param.getOptionB());
		sQuestion.setOptionC(param.getOptionC());
		sQuestion.setOptionD(param.getOptionD());
		sQuestion.setOptionE(param.getOptionE());
		sQuestion.setOptionF(param.getOptionF());
		sQuestion.setOptionG(param.getOptionG());
		sQuestion.setAnswer(param.getAnswer());
		sQuestion.setAnalysis(param.getAnalysis());

		return sQuestion;
	}

	@Override
	public List<SQuestion> importDataList2EntityList(List<ImportSQuestionData> importList) {
		if ( importList == null ) {
			return null;
		}

		List<SQuestion> list = new ArrayList<SQuestion>( importList.size() );
		for ( ImportSQuestionData importSQuestionData : importList ) {
			list.add( importData2Entity( importSQuestionData ) );
		}

		return list;
	}

	@Override
	public SQuestion importData2Entity(ImportSQuestionData param) {
		if ( param == null ) {
			return null;
		}

		SQuestion sQuestion = new SQuestion();

		sQuestion.setType( param.getType() );
		sQuestion.setStem( param.getStem() );
		sQuestion.setOptionA( param.getOptionA() );
		sQuestion.setOptionB( param.getOptionB() );
		sQuestion.setOptionC( param.getOptionC() );
		sQuestion.setOptionD( param.getOptionD() );
		sQuestion.setOptionE( param.getOptionE() );
		sQuestion.setOptionF( param.getOptionF() );
		sQuestion.setOptionG( param.getOptionG() );
		sQuestion.setAnswer( param.getAnswer() );
		sQuestion.setAnalysis( param.getAnalysis() );
		sQuestion.setCreateBy( param.getCreateBy() );
		sQuestion.setUpdateBy( param.getUpdateBy() );

		return sQuestion;
	}
}

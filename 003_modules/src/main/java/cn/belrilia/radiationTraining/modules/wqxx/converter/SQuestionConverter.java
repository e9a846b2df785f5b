package cn.belrilia.radiationTraining.modules.wqxx.converter;

import cn.belrilia.radiationTraining.modules.wqxx.entity.SQuestion;
import cn.belrilia.radiationTraining.modules.wqxx.param.SQuestion.ImportSQuestionData;
import cn.belrilia.radiationTraining.modules.wqxx.param.SQuestion.SQuestionEditParam;

import java.util.List;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

/**
 * The list method maps each element through importData2Entity. The two paths copy different field
 * sets, so check both when fields change.
 */
@Mapper(componentModel = "spring")
public interface SQuestionConverter {
	/**
	 * This is for use outside Spring; it loads SQuestionConverterImpl by name.
	 */
	SQuestionConverter INSTANCE = Mappers.getMapper(SQuestionConverter.class);

	/**
	 * param to entity
	 *
	 * @param param SQuestionEditParam
	 * @return SQuestion
	 */
	SQuestion editParam2Entity(SQuestionEditParam param);

	/**
	 * from import dataList to save new entity list
	 * @param importList List<ImportSQuestionData>
	 * @return List<SQuestion>
	 */
	List<SQuestion> importDataList2EntityList(List<ImportSQuestionData> importList);

	/**
	 * from import data to save new entity
	 * @param param ImportSQuestionData
	 * @return SQuestion
	 */
	SQuestion importData2Entity(ImportSQuestionData param);
}

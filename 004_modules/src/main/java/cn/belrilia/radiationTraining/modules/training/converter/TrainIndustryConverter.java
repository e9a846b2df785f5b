/*
 * Declares the conversions between training-industry entities, their view objects and the add
 * parameter.
 */
package cn.belrilia.radiationTraining.modules.training.converter;

import cn.belrilia.radiationTraining.modules.training.entity.training.TrainingIndustry;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainIndustryAddParam;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingIndustryVo;

import java.util.List;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

@Mapper(componentModel = "spring")
public interface TrainIndustryConverter {

    TrainIndustryConverter INSTANCE = Mappers.getMapper(TrainIndustryConverter.class);

    /**
     * Maps a list rather than a single entity; each element becomes one view object, in the same
     * order.
     */
    List<TrainingIndustryVo> entityToVo(List<TrainingIndustry> entity);


    /**
     * Builds a new entity from the add request.
     */
    TrainingIndustry addParamToEntity(TrainIndustryAddParam addParam);
}

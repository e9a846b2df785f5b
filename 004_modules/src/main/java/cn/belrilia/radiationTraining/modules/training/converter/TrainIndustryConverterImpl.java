/*
 * Maps training-industry records in both directions. A list of entities becomes a list of view
 * objects through a per-item helper, and an add parameter becomes a new entity. Null inputs give
 * null at both the list and the item level.
 */
package cn.belrilia.radiationTraining.modules.training.converter;

import cn.belrilia.radiationTraining.modules.training.entity.training.TrainingIndustry;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainIndustryAddParam;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingIndustryVo;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class TrainIndustryConverterImpl implements TrainIndustryConverter {

    @Override
    public List<TrainingIndustryVo> entityToVo(List<TrainingIndustry> entity) {
        if ( entity == null ) {
            return null;
        }

        List<TrainingIndustryVo> list = new ArrayList<TrainingIndustryVo>( entity.size() );
        for ( TrainingIndustry trainingIndustry : entity ) {
            list.add( trainingIndustryToTrainingIndustryVo( trainingIndustry ) );
        }

        return list;
    }

    /**
     * Only tid, industryCode and industryCodeName are copied; every other entity field keeps the
     * value a new entity starts with.
     */
    @Override
    public TrainingIndustry addParamToEntity(TrainIndustryAddParam addParam) {
        if ( addParam == null ) {
            return null;
        }

        TrainingIndustry trainingIndustry = new TrainingIndustry();

        trainingIndustry.setTid( addParam.getTid() );
        trainingIndustry.setIndustryCode( addParam.getIndustryCode() );
        trainingIndustry.setIndustryCodeName( addParam.getIndustryCodeName() );

        return trainingIndustry;
    }

    /**
     * The view carries only the industry code and its name; tid is dropped.
     */
    protected TrainingIndustryVo trainingIndustryToTrainingIndustryVo(TrainingIndustry trainingIndustry) {
        if ( trainingIndustry == null ) {
            return null;
        }

        TrainingIndustryVo trainingIndustryVo = new TrainingIndustryVo();

        trainingIndustryVo.setIndustryCode( trainingIndustry.getIndustryCode() );
        trainingIndustryVo.setIndustryCodeName( trainingIndustry.getIndustryCodeName() );

        return trainingIndustryVo;
    }
}

/*
 * Implements the learning-record mappings by copying the same seven fields, id, userId,
 * businessId, type, state, learnTime and learnDate, in each direction, so a record built from a
 * parameter and turned into a view carries the same seven values. Both methods return null for
 * null input, and each call creates a new target object.
 */
package cn.belrilia.radiationTraining.modules.wqxx.converter;

import cn.belrilia.radiationTraining.modules.wqxx.entity.SUserLearn;
import cn.belrilia.radiationTraining.modules.wqxx.model.vo.articleVideo.EarnIntegralVo;
import cn.belrilia.radiationTraining.modules.wqxx.param.articleVideoStudy.EarnIntegralParam;

import org.springframework.stereotype.Component;

/**
 * @Description: SUserLearn对象转换器
 */
@Component
public class SUserLearnConverterImpl implements SUserLearnConverter{

    @Override
    public SUserLearn param2Entity(EarnIntegralParam earnIntegralParam) {
        if ( earnIntegralParam == null ) {
            return null;
        }

        SUserLearn sUserLearn = new SUserLearn();

        // The id from the parameter is copied as-is, so a parameter with no id gives a record with
        // a null id.
        sUserLearn.setId( earnIntegralParam.getId() );
        sUserLearn.setUserId( earnIntegralParam.getUserId() );
        sUserLearn.setBusinessId( earnIntegralParam.getBusinessId() );
        sUserLearn.setType( earnIntegralParam.getType() );
        sUserLearn.setState( earnIntegralParam.getState() );
        sUserLearn.setLearnTime( earnIntegralParam.getLearnTime() );
        sUserLearn.setLearnDate( earnIntegralParam.getLearnDate() );

        return sUserLearn;
    }

    @Override
    public EarnIntegralVo entity2Vo(SUserLearn sUserLearn) {
        if ( sUserLearn == null ) {
            return null;
        }

        EarnIntegralVo earnIntegralVo = new EarnIntegralVo();

        // Keep this field list in step with param2Entity; a field copied in only one direction is
        // lost on the round trip.
        earnIntegralVo.setId( sUserLearn.getId() );
        earnIntegralVo.setUserId( sUserLearn.getUserId() );
        earnIntegralVo.setBusinessId( sUserLearn.getBusinessId() );
        earnIntegralVo.setType( sUserLearn.getType() );
        earnIntegralVo.setState( sUserLearn.getState() );
        earnIntegralVo.setLearnTime( sUserLearn.getLearnTime() );
        earnIntegralVo.setLearnDate( sUserLearn.getLearnDate() );

        return earnIntegralVo;
    }
}

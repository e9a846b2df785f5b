/*
 * Declares the mappings from the earn-integral parameter to a learning record and from that record
 * to its view, for use as a Spring bean or through the static instance.
 */
package cn.belrilia.radiationTraining.modules.wqxx.converter;

import cn.belrilia.radiationTraining.modules.wqxx.entity.SUserLearn;
import cn.belrilia.radiationTraining.modules.wqxx.model.vo.articleVideo.EarnIntegralVo;
import cn.belrilia.radiationTraining.modules.wqxx.param.articleVideoStudy.EarnIntegralParam;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

/**
 * @Description: SUserLearn对象转换器
 */
@Mapper(componentModel = "spring")
public interface SUserLearnConverter {

    /**
     * Mappers.getMapper loads the class named after this interface plus Impl in the same package,
     * here SUserLearnConverterImpl.
     */
    SUserLearnConverter INSTANCE = Mappers.getMapper(SUserLearnConverter.class);

    SUserLearn param2Entity(EarnIntegralParam earnIntegralParam);

    EarnIntegralVo entity2Vo(SUserLearn sUserLearn);

}

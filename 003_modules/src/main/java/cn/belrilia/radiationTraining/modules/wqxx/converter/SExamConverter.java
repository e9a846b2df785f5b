/*
 * Declares a MapStruct mapper that turns an admin exam edit parameter into an SExam entity.
 */
package cn.belrilia.radiationTraining.modules.wqxx.converter;

import cn.belrilia.radiationTraining.modules.wqxx.entity.SExam;
import cn.belrilia.radiationTraining.modules.wqxx.param.SExam.SExamEditAdminParam;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

@Mapper(componentModel = "spring")
public interface SExamConverter {

    /**
     * Static handle for callers outside Spring's injection.
     */
    SExamConverter INSTANCE = Mappers.getMapper(SExamConverter.class);

    SExam editParam2Entity(SExamEditAdminParam param);
}

/*
 * Declares the conversion of a staff draft sign-up parameter into a new TuEnrollDetail record.
 * Matching fields are copied by name, while the time, progress and audit-user fields are set by
 * the expressions below.
 */
package cn.belrilia.radiationTraining.modules.training.converter;

import cn.belrilia.radiationTraining.modules.training.entity.enroll.TuEnrollDetail;
import cn.belrilia.radiationTraining.modules.training.param.enroll.SaveStaffDraftInfoParam;

import java.util.Date;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Mappings;
import org.mapstruct.factory.Mappers;

@Mapper(componentModel = "spring", imports = {Date.class})
public interface TuEnrollDetailConverter {
    TuEnrollDetailConverter INSTANCE = Mappers.getMapper(TuEnrollDetailConverter.class);

    // The expressions call the parameter by its name cropSignUpParam, so renaming the method
    // parameter breaks them. The imports entry for Date lets java(new Date()) use the short class
    // name.
    @Mappings({
        @Mapping(target = "enrollTime", expression = "java(new Date())"),
        @Mapping(target = "createTime", expression = "java(new Date())"),
        @Mapping(target = "updateTime", expression = "java(new Date())"),
        @Mapping(target = "studiedProgress", expression = "java(0)"),
        @Mapping(target = "testedProgress", expression = "java(0)"),
        @Mapping(target = "createBy", expression = "java(cropSignUpParam.getLoginUserId())"),
        @Mapping(target = "updateBy", expression = "java(cropSignUpParam.getLoginUserId())")
    })
    TuEnrollDetail param2Entity(SaveStaffDraftInfoParam cropSignUpParam);

}

/*
 * Declares MapStruct conversions among training view objects. One copies a list view; the others
 * fill an existing list, user-training or mini-program base view from a training detail view. The
 * three methods marked @MappingTarget write into the object passed in, and target properties with
 * no source keep their prior values.
 */
package cn.belrilia.radiationTraining.modules.training.converter;

import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingBaseInfoVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingDetailVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingListVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.UserMyTrainListVo;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.MappingTarget;
import org.mapstruct.Mappings;
import org.mapstruct.factory.Mappers;

/**
 * Registered as a Spring bean so callers can inject it; INSTANCE serves code without injection.
 */
@Mapper(componentModel = "spring")
public interface TrainingListVoConverter {

    TrainingListVoConverter INSTANCE = Mappers.getMapper(TrainingListVoConverter.class);

    /**
     * 实体互拷贝
     * @param vo
     * @return
     */
    @Mappings({
            // isEnroll on the copy is read from the nested vo2 object of the source, not from the
            // source's own isEnroll.
            @Mapping(source = "vo2.isEnroll", target = "isEnroll"),
    })
    TrainingListVo entityCopyToEntity(TrainingListVo vo);

    /**
     * 详情转列表信息
     * @param detailVo
     * @param listVo
     */
    void trainDetailToListVo(TrainingDetailVo detailVo, @MappingTarget TrainingListVo listVo);

    /**
     * 详情转用户培训列表信息
     * @param detailVo
     * @param userBase
     */
    @Mapping(source = "id", target = "tid")
    void baseToUserBase(TrainingDetailVo detailVo, @MappingTarget UserMyTrainListVo userBase);

    /**
     * 详情转小程序基础信息
     * @param detailVo
     * @param baseInfo
     */
    @Mappings({
            // trainWorkTypeNameList feeds workType, and retestLimit on the target is left
            // untouched by this mapping.
            @Mapping(source = "trainWorkTypeNameList", target = "workType"),
            @Mapping(target = "retestLimit", ignore = true)
    })
    void baseToWxBase(TrainingDetailVo detailVo, @MappingTarget TrainingBaseInfoVo baseInfo);

}

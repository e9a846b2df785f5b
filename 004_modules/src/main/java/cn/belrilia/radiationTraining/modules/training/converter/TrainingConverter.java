/*
 * Declares MapStruct conversions that move a training project between its entity, its detail view,
 * its add and update requests, its change-record view and home-page export rows. MapStruct copies
 * properties whose names match. The three methods annotated with @Mapping also take the request's
 * trainingId as the target's id, while the others rely on names alone. The list conversion applies
 * one element mapping to each TrainHomeCropVo and keeps the input order.
 */
package cn.belrilia.radiationTraining.modules.training.converter;

import cn.belrilia.radiationTraining.modules.training.entity.training.Training;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainingAddParam;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainingUpdateParam;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainChangeRecordVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainHomeCropExportVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainHomeCropVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingDetailVo;

import java.util.List;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.factory.Mappers;

/**
 * componentModel spring registers the implementation as a Spring bean, so services can inject this
 * interface instead of using INSTANCE.
 */
@Mapper(componentModel = "spring")
public interface TrainingConverter {

    /**
     * INSTANCE is built by Mappers.getMapper through reflection, outside the Spring context, for
     * code that has no injected bean.
     */
    TrainingConverter INSTANCE = Mappers.getMapper(TrainingConverter.class);

    /**
     * 获取培训项目详情
     *
     * @param training
     * @return
     */
    TrainingDetailVo trainingToDetailVo(Training training);

    /**
     * 培训项目详情转实体
     *
     * @param training
     * @return
     */
    Training voToEntity(TrainingDetailVo training);

    /**
     * 培训项目编辑参数转换
     *
     * @param param
     * @return
     */
    @Mapping(source = "trainingId", target = "id")
    Training updateParamToTraining(TrainingUpdateParam param);

    /**
     * 培训项目创建参数转换
     *
     * @param param
     * @return
     */
    @Mapping(source = "trainingId", target = "id")
    Training addParamToTraining(TrainingAddParam param);

    /**
     * 培训编辑vo转换
     *
     * @param param
     * @return
     */
    @Mapping(source = "trainingId", target = "id")
    TrainingDetailVo addParamToDetailVo(TrainingAddParam param);

    /**
     * 历史变更记录vo
     *
     * @param param
     * @return
     */
    TrainChangeRecordVo addParamToChangeRecordVo(TrainingUpdateParam param);

    /**
     * 编辑参数转创建参数
     * @param param
     * @return
     */
    TrainingAddParam updateParamToAddParam(TrainingUpdateParam param);

    /**
     * 首页企业培训列表转导出vo
     * @param param
     * @return
     */
    List<TrainHomeCropExportVo> homeCropVoToExportVo(List<TrainHomeCropVo> param);
}

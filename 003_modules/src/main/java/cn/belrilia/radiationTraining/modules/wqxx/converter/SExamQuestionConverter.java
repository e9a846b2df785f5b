/*
 * Declares a MapStruct mapper whose one method turns an article/video admin edit parameter into an
 * SArticleVideo entity.
 */
package cn.belrilia.radiationTraining.modules.wqxx.converter;

import cn.belrilia.radiationTraining.modules.wqxx.entity.SArticleVideo;
import cn.belrilia.radiationTraining.modules.wqxx.param.SArticle.SArticleVideoEditAdminParam;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

@Mapper(componentModel = "spring")
public interface SExamQuestionConverter {
    SExamQuestionConverter INSTANCE = Mappers.getMapper(SExamQuestionConverter.class);

    /**
     * Takes and returns the same types as SArticleVideoConverter.editParam2Entity.
     */
    SArticleVideo editParam2Entity(SArticleVideoEditAdminParam param);
}

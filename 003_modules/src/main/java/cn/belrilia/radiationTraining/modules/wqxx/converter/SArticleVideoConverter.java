/*
 * Declares a MapStruct mapper for articles/videos: an admin edit parameter becomes an
 * SArticleVideo entity, and an entity becomes the detail view object.
 */
package cn.belrilia.radiationTraining.modules.wqxx.converter;

import cn.belrilia.radiationTraining.modules.wqxx.entity.SArticleVideo;
import cn.belrilia.radiationTraining.modules.wqxx.model.vo.articleVideo.ArticleVideoVo;
import cn.belrilia.radiationTraining.modules.wqxx.param.SArticle.SArticleVideoEditAdminParam;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

@Mapper(componentModel = "spring")
public interface SArticleVideoConverter {
    /**
     * Static handle for code outside Spring; Spring code can inject the bean, because
     * componentModel is spring.
     */
    SArticleVideoConverter INSTANCE = Mappers.getMapper(SArticleVideoConverter.class);

    SArticleVideo editParam2Entity(SArticleVideoEditAdminParam param);

    ArticleVideoVo entity2DetailVo(SArticleVideo entity);
}

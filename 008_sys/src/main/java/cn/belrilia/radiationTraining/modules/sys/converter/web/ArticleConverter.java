/*
 * MapStruct generates the implementation of these Article mappings at build time. They cover
 * entity to web view, app view and page-turn object, and save parameters to entity. Both
 * entity-to-view mappings leave files unset, so callers must fill attachments themselves.
 */
package cn.belrilia.radiationTraining.modules.sys.converter.web;

import cn.belrilia.radiationTraining.modules.sys.entity.web.Article;
import cn.belrilia.radiationTraining.modules.sys.param.web.article.SaveArticleParam;
import cn.belrilia.radiationTraining.modules.sys.vo.web.vo.ArticleApiVo;
import cn.belrilia.radiationTraining.modules.sys.vo.web.vo.ArticleTurnPage;
import cn.belrilia.radiationTraining.modules.sys.vo.web.vo.ArticleVo;

import java.util.List;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.factory.Mappers;

/**
 * Spring componentModel makes the generated class a Spring bean, so services can inject this
 * converter.
 */
@Mapper(componentModel = "spring")
public interface ArticleConverter {

    /**
     * Mappers.getMapper loads the generated implementation class directly, for code that runs
     * outside Spring injection.
     */
    ArticleConverter INSTANCE = Mappers.getMapper(ArticleConverter.class);

    /**
     * 文章实体转VO
     *
     * @param article
     * @return
     */
    @Mapping(target = "files", ignore = true)
    ArticleVo article2ArticleVo(Article article);

    /**
     * 文章实体转VO（列表）
     *
     * @param articles
     * @return
     */
    List<ArticleVo> article2ArticleVoList(List<Article> articles);

    /**
     * 文章保存参数转文章对象
     *
     * @param saveArticleParam
     * @return
     */
    Article saveArticleParam2Article(SaveArticleParam saveArticleParam);

    /**
     * 文章对象转app文章VO
     *
     * @param article
     * @return
     */
    @Mapping(target = "files", ignore = true)
    ArticleApiVo article2ArticleApiVo(Article article);

    /**
     * 文章对象转ArticleTurnPage对象
     * @param articles
     * @return
     */
    ArticleTurnPage article2ArticleTurnPage(Article articles);

}

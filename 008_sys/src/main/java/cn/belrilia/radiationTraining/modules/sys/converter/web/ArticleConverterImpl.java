/*
 * Copies article data between the entity, the save request and three view shapes, field by field
 * with no conversion. Each method returns null for a null input and otherwise fills a new target
 * object, so the input is never changed. The views differ only in which fields they take.
 */
package cn.belrilia.radiationTraining.modules.sys.converter.web;

import cn.belrilia.radiationTraining.modules.sys.entity.web.Article;
import cn.belrilia.radiationTraining.modules.sys.param.web.article.SaveArticleParam;
import cn.belrilia.radiationTraining.modules.sys.vo.web.vo.ArticleApiVo;
import cn.belrilia.radiationTraining.modules.sys.vo.web.vo.ArticleTurnPage;
import cn.belrilia.radiationTraining.modules.sys.vo.web.vo.ArticleVo;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class ArticleConverterImpl implements ArticleConverter {

    /**
     * Admin view of one article, with the state, top and home flags, click count and release date,
     * but without the attached files or the releasing user's id.
     */
    @Override
    public ArticleVo article2ArticleVo(Article article) {
        if ( article == null ) {
            return null;
        }

        ArticleVo articleVo = new ArticleVo();

        articleVo.setId( article.getId() );
        articleVo.setType( article.getType() );
        articleVo.setTitle( article.getTitle() );
        articleVo.setSummary( article.getSummary() );
        articleVo.setImageUrl( article.getImageUrl() );
        articleVo.setContent( article.getContent() );
        articleVo.setState( article.getState() );
        articleVo.setIsTop( article.getIsTop() );
        articleVo.setIsHome( article.getIsHome() );
        articleVo.setClick( article.getClick() );
        articleVo.setReleaser( article.getReleaser() );
        articleVo.setReleaseDate( article.getReleaseDate() );

        return articleVo;
    }

    @Override
    public List<ArticleVo> article2ArticleVoList(List<Article> articles) {
        if ( articles == null ) {
            return null;
        }

        // Sized to the input so the list does not grow while filling; an empty input gives an
        // empty list, not null.
        List<ArticleVo> list = new ArrayList<ArticleVo>( articles.size() );
        // Order is kept, and a null element maps to a null element through the single-article
        // method instead of being skipped.
        for ( Article article : articles ) {
            list.add( article2ArticleVo( article ) );
        }

        return list;
    }

    /**
     * Builds the entity to save from the request; click count and release date are not in the
     * request, so they stay null on the returned entity.
     */
    @Override
    public Article saveArticleParam2Article(SaveArticleParam saveArticleParam) {
        if ( saveArticleParam == null ) {
            return null;
        }

        Article article = new Article();

        article.setId( saveArticleParam.getId() );
        article.setType( saveArticleParam.getType() );
        article.setTitle( saveArticleParam.getTitle() );
        article.setSummary( saveArticleParam.getSummary() );
        article.setImageUrl( saveArticleParam.getImageUrl() );
        article.setContent( saveArticleParam.getContent() );
        // Files and the releasing user's id are copied only in this direction; none of the view
        // methods carries them back out.
        article.setFiles( saveArticleParam.getFiles() );
        article.setState( saveArticleParam.getState() );
        article.setIsTop( saveArticleParam.getIsTop() );
        article.setIsHome( saveArticleParam.getIsHome() );
        article.setReleaseBy( saveArticleParam.getReleaseBy() );
        article.setReleaser( saveArticleParam.getReleaser() );

        return article;
    }

    /**
     * Same as the admin view but without the state, top and home flags.
     */
    @Override
    public ArticleApiVo article2ArticleApiVo(Article article) {
        if ( article == null ) {
            return null;
        }

        ArticleApiVo articleApiVo = new ArticleApiVo();

        articleApiVo.setId( article.getId() );
        articleApiVo.setType( article.getType() );
        articleApiVo.setTitle( article.getTitle() );
        articleApiVo.setSummary( article.getSummary() );
        articleApiVo.setImageUrl( article.getImageUrl() );
        articleApiVo.setContent( article.getContent() );
        articleApiVo.setClick( article.getClick() );
        articleApiVo.setReleaser( article.getReleaser() );
        articleApiVo.setReleaseDate( article.getReleaseDate() );

        return articleApiVo;
    }

    /**
     * Keeps only id and title; the parameter is one article despite its plural name.
     */
    @Override
    public ArticleTurnPage article2ArticleTurnPage(Article articles) {
        if ( articles == null ) {
            return null;
        }

        ArticleTurnPage articleTurnPage = new ArticleTurnPage();

        articleTurnPage.setId( articles.getId() );
        articleTurnPage.setTitle( articles.getTitle() );

        return articleTurnPage;
    }
}

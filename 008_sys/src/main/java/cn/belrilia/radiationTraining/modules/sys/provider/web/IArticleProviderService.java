/*
 * Declares article operations: carousel and pinned lists for the home page, a paged admin grid,
 * and two views of one article by id. It also declares saving content, pin and publish state
 * through separate parameter objects, bulk delete, and click updates. The display lists return
 * plain lists, or a map keyed by String in the second carousel form.
 */
package cn.belrilia.radiationTraining.modules.sys.provider.web;

import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.modules.sys.param.web.article.QueryArticleParam;
import cn.belrilia.radiationTraining.modules.sys.param.web.article.SaveArticleIsTopParam;
import cn.belrilia.radiationTraining.modules.sys.param.web.article.SaveArticleParam;
import cn.belrilia.radiationTraining.modules.sys.param.web.article.SaveArticleUpOrDownParam;
import cn.belrilia.radiationTraining.modules.sys.vo.web.vo.ArticleApiVo;
import cn.belrilia.radiationTraining.modules.sys.vo.web.vo.ArticleListVo;
import cn.belrilia.radiationTraining.modules.sys.vo.web.vo.ArticleVo;

import java.util.List;
import java.util.Map;

public interface IArticleProviderService {
    /**
     * 首页获取文章轮播列表
     *
     * @return {@code List<ArticleListVo>}
     */
    List<ArticleListVo> getHomeArticleList();

    /**
     * 获取轮播列表
     *
     * @return {@code Map<String, List<ArticleListVo>>}
     */
    Map<String, List<ArticleListVo>> getHomeArticleList2();

    /**
     * 获取置顶的文章列表
     *
     * @return top article list
     */
    List<ArticleListVo> getTopArticleList();

    /**
     * Returns one page of ArticleListVo rows for the Layui grid, filtered by the query parameter.
     */
    LayuiGridData<ArticleListVo> getArticleList(QueryArticleParam param);

    /**
     * Returns the ArticleVo view, while getArticleApi returns an ArticleApiVo for the same id.
     */
    ArticleVo getArticle(Long id);

    ArticleApiVo getArticleApi(Long id);

    void saveArticle(SaveArticleParam param);

    /**
     * Pinning is saved on its own through SaveArticleIsTopParam, apart from the full article save.
     */
    void saveIsTop(SaveArticleIsTopParam param);

    void saveUpOrDown(SaveArticleUpOrDownParam param);

    /**
     * Deletes every article whose id is in the list.
     */
    void del(List<Long> ids);

    /**
     * Takes the article id and an int flag named yesOrNo, and the implementation decides how the
     * flag changes the click record.
     */
    void updateClick(Long id, int yesOrNo);
}
